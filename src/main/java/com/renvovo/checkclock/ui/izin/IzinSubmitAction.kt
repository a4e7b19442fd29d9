/*
 * Builds an IzinData record from the form on IzinActivity and passes it to the local repository's
 * sendIzin. On each call it sets the activity's doingIzin flag, hides the keyboard, and turns the
 * entered dates plus one shared time string into epoch-millisecond strings. It then packs these
 * with the spinner text, the description and Configurations.fileNameSuccess.
 */
package com.renvovo.checkclock.ui.izin

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.IzinData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText

internal class IzinSubmitAction(private val activity: IzinActivity) : Function0<Unit> {
    override fun invoke() {
        activity.doingIzin = true
        Functions.hideKeyboard(activity)
        // The same time string is appended to both dates, so start and end share one time of day.
        val timenow = activity.addTime()
        val dateFrom = activity.dateFormatAPI.parse(
            activity.findViewById<TextInputEditText>(R.id.txtDateFrom).text.toString() + " " + timenow
        ).time.toString()
        var dateTo: String? = null
        // When panelToDate is GONE, dateTo stays null and reaches IzinData as null.
        if (activity.findViewById<LinearLayout>(R.id.panelToDate).visibility != View.GONE) {
            dateTo = activity.dateFormatAPI.parse(
                activity.findViewById<TextInputEditText>(R.id.txtDateTo).text.toString() + " " + timenow
            ).time.toString()
        }
        Log.d(activity.TAG, "===== Add time: $timenow")
        Log.d(
            Functions.TAG, "===== Date From: " + dateFrom + " " + activity.dateFormatAPI.parse(
                activity.findViewById<TextInputEditText>(R.id.txtDateFrom).text.toString() + " " + timenow
            ).time
        )
        Log.d(
            Functions.TAG, "===== Date To: " + dateTo + " " + activity.dateFormatAPI.parse(
                activity.findViewById<TextInputEditText>(R.id.txtDateTo).text.toString() + " " + timenow
            ).time
        )
        Log.d(activity.TAG, "Photo: " + Configurations.fileNameSuccess)
        val izinData = IzinData(
            0, activity.findViewById<MaterialAutoCompleteTextView>(R.id.spinner).text.toString(),
            "new", dateFrom, dateTo,
            activity.findViewById<TextInputEditText>(R.id.txtKeterangan).text.toString(),
            Configurations.fileNameSuccess, "",
            "", Functions.timezoneID
        )
        // The record is sent together with Functions.fileUploadFromPhoto.
        activity.localModel.localRepository.sendIzin(izinData, Functions.fileUploadFromPhoto)
    }
}
