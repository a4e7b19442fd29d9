/*
 * Receives a broadcast, checks GPS status through Functions.checkGPSStatus and logs the result.
 */
package com.renvovo.checkclock.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions

class GPSReceiver : BroadcastReceiver() {

    private var TAG: String = Configurations.TAG + "_BROADCASTGPS"
    override fun onReceive(context: Context, intent: Intent) {
        // When the check returns false, the private preferences file named by
        // Configurations.spName is fetched; otherwise only a log line is written.
        if (!Functions.checkGPSStatus(context)) {
            Log.i(TAG, "GPS False, Change mock location=false")
            context.getSharedPreferences(
                Configurations.spName,
                Context.MODE_PRIVATE
            )
        } else {
            Log.i(TAG, "GPS True")
        }
    }
}
