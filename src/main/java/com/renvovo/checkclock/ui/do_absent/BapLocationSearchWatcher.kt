/*
 * Debounces typing in the location box. Each change made while the shared isSelect flag is not
 * true restarts a 500 ms timer. When the timer fires, a store search runs on the box's current
 * text and its results fill the suggestion adapter.
 */
package com.renvovo.checkclock.ui.do_absent

import android.text.Editable
import android.text.TextWatcher
import android.widget.ProgressBar
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.Text
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference

class BapLocationSearchWatcher internal constructor(
    private val isSelect: AtomicReference<Boolean?>,
    private val timer: AtomicReference<Timer?>,
    private val activity: BapAbsentActivity,
    private val adapter: LocationAutoCompleteAdapter
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        // A true flag makes this change schedule no search.
        if (isSelect.get() != true) {
            // Cancelling the previous timer drops its pending search, so a burst of edits searches
            // once: edits at 0 ms and 300 ms give a single search at 800 ms.
            timer.get()!!.cancel()
            timer.set(Timer())
            timer.get()!!.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on a background thread, so the view access and the search
                    // call are moved to the UI thread.
                    activity.runOnUiThread {
                        activity.findViewById<ProgressBar>(R.id.bapAbsent_loadingStore).Show()
                        activity.localRepo.searchStore(activity.findViewById<MaterialAutoCompleteTextView>(R.id.bapAbsent_txtAutoLocation).Text()) { stores: ArrayList<StoreData> ->
                            activity.findViewById<ProgressBar>(R.id.bapAbsent_loadingStore).Hide()
                            adapter.setData(stores)
                        }
                    }
                }
            }, 500)
        }
        // The flag is cleared after every change, so a true value suppresses only one change.
        isSelect.set(false)
    }
}
