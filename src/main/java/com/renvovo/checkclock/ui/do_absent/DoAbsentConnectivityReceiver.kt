/*
 * On each broadcast, reads NetworkUtil's connectivity status text using the activity's context
 * rather than the one passed in. It then shows or hides the activity's base note view to match and
 * logs the status.
 */
package com.renvovo.checkclock.ui.do_absent

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.TextView
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.NetworkUtil
import com.renvovo.checkclock.helper.Show

/**
 * DoAbsentConnectivityReceiver
 * untuk mendeteksi perubahan aktifitas internet pada activity DoAbsent
 */
class DoAbsentConnectivityReceiver internal constructor(private val activity: DoAbsentActivity) :
    BroadcastReceiver(){


    override fun onReceive(context: Context?, intent: Intent?) {
        val status = NetworkUtil.getConnectivityStatusString(activity.context)
        Log.d(activity.TAG, "Status Internet : $status")

        // Only the exact text "Not connected to Internet" counts as offline; any other status
        // hides the note.
        if (status != "Not connected to Internet") {
            activity.findViewById<TextView>(R.id.txtViewBaseNote).Hide()
        } else {
            activity.findViewById<TextView>(R.id.txtViewBaseNote).Show()
            // The offline branch refills the note with the no_connection string each time it runs.
            activity.findViewById<TextView>(R.id.txtViewBaseNote).setText(activity.resources.getString(R.string.no_connection))
        }
        Log.d(activity.TAG, "Has Internet : $status")
    }
}
