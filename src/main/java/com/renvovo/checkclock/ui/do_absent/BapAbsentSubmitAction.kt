/*
 * Builds a BAP attendance record from the screen's inputs and posts it, with the chosen photo
 * file, through the activity's local repository. The selected store and the phone time arrive as
 * AtomicReferences shared with the activity, so each call reads whatever they hold at that moment.
 * Nothing is posted unless a store, a photo path and notes are all present.
 */
package com.renvovo.checkclock.ui.do_absent

import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.BAPAbsentData
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Installation
import com.renvovo.checkclock.helper.Text
import com.renvovo.checkclock.helper.toast
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

internal class BapAbsentSubmitAction(
    private val selectedRegisteredLocation: AtomicReference<StoreData?>,
    private val activity: BapAbsentActivity,
    private val timePhone: AtomicReference<Long?>
) : () -> Unit {
    override operator fun invoke() {
        val fileUploadFromPhoto = Functions.fileUploadFromPhoto
        // All three inputs are required: a null store, an empty Functions.fileUploadFromPhoto or
        // empty notes sends control to the toast branch instead.
        if (selectedRegisteredLocation.get() != null && fileUploadFromPhoto.isNotEmpty() &&
            activity.findViewById<TextInputEditText>(R.id.bapAbsent_etKeterangan).Text()
                .isNotEmpty()
        ) {
            // A missing user id in shared preferences falls back to "-". The type comes from the
            // dropdown text, lowercased with the default locale.
            val data = BAPAbsentData(
                Functions.rs.nextString(),
                activity.sp.getString(Configurations.SP_USER_ID, null) ?: "-",
                selectedRegisteredLocation.get()?.id.toString(),  // store id
                "",
                timePhone.get().toString(),  // clock
                activity.findViewById<TextInputEditText>(R.id.bapAbsent_etKeterangan).Text(),  // notes
                "BAP",
                activity.findViewById<MaterialAutoCompleteTextView>(R.id.bapAbsent_spinnerJenis)
                    .text.toString().lowercase(Locale.getDefault()),
                Installation.id(activity),  // installation
                "",
                activity.absent?.id  // attendance id
            )

            activity.localRepo.postBapAttendance(data, fileUploadFromPhoto)
        } else {
            // Shows a toast and posts nothing.
            activity.toast("Lengkapi semua data")
        }
    }
}
