/*
 * A WorkManager job that starts location tracking when the repository says tracking is needed. It
 * first fills `localRepo` through `App.graph`. If `mustTrack()` is true and `TrackerService` is
 * not already running, it broadcasts to `TrackerReceiver` and then starts the service. Any
 * exception from these steps is logged and ignored. The worker then reports success, so
 * WorkManager does not retry the run.
 */
package com.renvovo.checkclock.worker

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.renvovo.checkclock.App
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.repository.LocalRepository
import com.renvovo.checkclock.service.TrackerReceiver
import com.renvovo.checkclock.service.TrackerService
import javax.inject.Inject

class AutoActivateTrackingWorker(var context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    @Inject
    lateinit var localRepo: LocalRepository

    val TAG = Configurations.TAG + "_AUTOACTIVATE"

    override fun doWork(): Result {

        try {
            // Injection must come first: reading the lateinit `localRepo` before it throws, and
            // that would land in the catch below.
            App.graph.inject(this)
            Log.i(TAG, "Check track and status checkin with Worker")
            if (localRepo.mustTrack()) {
                // fire tracking service
                Log.i(TAG, "Must track: true")
                // Skips both the broadcast and the start when the service is already running, so a
                // repeated run does not trigger them again.
                if (!Functions.isMyServiceRunning(context, TrackerService::class.java)) {
                    Log.i(TAG, "Start foreground services from auto activate worker")
                    // An explicit intent aimed at the `TrackerReceiver` class, sent before the
                    // service is started.
                    val broadcastIntent = Intent(context, TrackerReceiver::class.java)
                    context.sendBroadcast(broadcastIntent)

                    val trackerService = Intent(context, TrackerService::class.java)
                    Functions.startService(context, trackerService)

                } else {
                    Log.i(TAG, "Tracker service is running")
                }
            }
        } catch (e: Exception) {
            // Only the message is logged, with no stack trace.
            Log.e(TAG, "Exception do work: ${e.message}")
        }
        // Success is also returned after a caught exception.
        return Result.success()
    }
}
