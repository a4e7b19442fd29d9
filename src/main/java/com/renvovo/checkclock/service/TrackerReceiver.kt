/*
 * On each broadcast, while the local repository says tracking is needed, builds one TrackData
 * point from the last known location and the last presence stored in shared preferences. It
 * appends that point to a JSON array kept in the same preferences and schedules SendTrackingWorker
 * under a unique work name. The worker picks up the points from that array.
 */
package com.renvovo.checkclock.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.renvovo.checkclock.App
import com.renvovo.checkclock.data.TrackData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Installation
import com.renvovo.checkclock.repository.FirebaseRepository
import com.renvovo.checkclock.repository.LocalRepository
import com.renvovo.checkclock.worker.SendTrackingWorker
import javax.inject.Inject

/**
 * Records one tracking point while the user is checked in or visiting, then lets SendTrackingWorker send the points.
 */
class TrackerReceiver : BroadcastReceiver() {
    @Inject
    lateinit var localRepo: LocalRepository
    @Inject
    lateinit var firebaseRepo: FirebaseRepository
    private var TAG: String = Configurations.TAG + "_TRACKER_RECEIVER"

    override fun onReceive(context: Context, intent: Intent) {
        // Injection runs on every call, since the system may create a new receiver instance for
        // each broadcast.
        App.graph.inject(this)
        Log.d(TAG, "ON RECEIVE CALLED: ${intent.action}")

        if (localRepo.mustTrack()) {
            val sp = localRepo.sp
            val location = localRepo.sl.lastLocation
            // The current coordinates and accuracy stay null when no last location is known. The
            // presence coordinates are stored as strings and default to 0.0 when absent.
            val trackData = TrackData(
                sp.getInt(Configurations.SHARED_PREFERENCES_LAST_ABSENT + "-locale_id", 0),
                null,
                "${System.currentTimeMillis()}",
                location?.latitude,
                location?.longitude,
                sp.getString(Configurations.SHARED_PREFERENCES_LAST_ABSENT + "-latitude", null)?.toDouble() ?: 0.0,
                sp.getString(Configurations.SHARED_PREFERENCES_LAST_ABSENT + "-longitude", null)?.toDouble() ?: 0.0,
                Installation.id(context),
                Functions.rs.nextString(),
                Functions.isTimeAutomatic(context),
                Functions.timezoneID,
                location?.accuracy
            )
            val trackList = localRepo.gson.fromJson(sp.getString(Configurations.SP_TRACK_DATA, "[]"), Array<TrackData>::class.java)
            // commit writes synchronously, so the appended point is stored before the worker is
            // enqueued. For example, a stored array of 2 points becomes 3.
            sp.edit().putString(Configurations.SP_TRACK_DATA, localRepo.gson.toJson(trackList + trackData)).commit()

            val sendTracking = OneTimeWorkRequest.Builder(SendTrackingWorker::class.java)
                .addTag(Configurations.WORKER_ALL_TAG)
                .build()
            // REPLACE cancels a still-pending send and enqueues this one, so repeated broadcasts
            // do not pile up send requests.
            WorkManager.getInstance(context).enqueueUniqueWork(Configurations.WORKER_SEND_TRACKING, ExistingWorkPolicy.REPLACE, sendTracking)
        }
    }
}
