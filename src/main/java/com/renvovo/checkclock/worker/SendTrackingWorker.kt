/*
 * A WorkManager job that, on each run, injects its FirebaseRepository from App.graph, logs the run
 * and asks the repository to create a tracking record. It then reports success. firebaseRepo can
 * be used only after the injection in doWork.
 */
package com.renvovo.checkclock.worker

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.renvovo.checkclock.App
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.repository.FirebaseRepository
import javax.inject.Inject

class SendTrackingWorker(var context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    @Inject
    lateinit var firebaseRepo: FirebaseRepository

    val TAG = Configurations.TAG + "_SENDTRACKING"

    override fun doWork(): Result {
        App.graph.inject(this)
        Log.i(TAG, "Send tracking data with Worker")
        firebaseRepo.createTracking()
        return Result.success()
    }
}
