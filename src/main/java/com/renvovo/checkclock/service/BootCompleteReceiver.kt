/*
 * Whenever a broadcast arrives, this receiver injects its repository and starts DataService and
 * NotificationService if either is not already running. It then handles TrackerService only when
 * that service is not running: it starts it through Functions.startService if
 * localRepo.mustTrack() is true, and otherwise calls stopService. Any exception raised during
 * these steps is caught and ignored.
 */
package com.renvovo.checkclock.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.renvovo.checkclock.App
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.repository.LocalRepository
import javax.inject.Inject

class BootCompleteReceiver : BroadcastReceiver() {
    @Inject
    lateinit var localRepo: LocalRepository
    private var TAG: String = Configurations.TAG + "_SERVICE_RECEIVER"
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // Injection must happen before mustTrack() is read below, because the lateinit field is
        // unset until then.
        App.graph.inject(this)
        Log.d(TAG, "ON RECEIVE CALLED: ${intent.action}")

        try {
            // If service is not running => start it
            if (!Functions.isMyServiceRunning(context, DataService::class.java)) {
                context.startService(Intent(context, DataService::class.java))
            }
            if (!Functions.isMyServiceRunning(context, NotificationService::class.java)) {
                context.startService(Intent(context, NotificationService::class.java))
            }
            if (!Functions.isMyServiceRunning(context, TrackerService::class.java)) {
                Log.i(TAG, "Start foreground services")
                val intentService = Intent(context, TrackerService::class.java)


                if (localRepo.mustTrack()) {
                    Functions.startService(context, intentService)
                } else {
                    context.stopService(intentService)
                }
            }
        } catch (e: Exception) {

        }
    }
}
