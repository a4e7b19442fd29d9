/*
 * A WorkManager job that injects `LocalRepository` and logs the stored user status together with
 * the signed-in Firebase email. It then returns success. Its lazy properties read from the
 * repository, so they may only be touched after `doWork` has run the injection.
 */
package com.renvovo.checkclock.worker

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.renvovo.checkclock.App
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.repository.LocalRepository
import com.renvovo.checkclock.webservice.LocalAPIAccess
import javax.inject.Inject

class TrackerWorker(var context: Context, workerParams: WorkerParameters) : Worker(
    context, workerParams
) {

    @Inject
    lateinit var localRepo: LocalRepository
    /**
     * Lazy, so `localRepo.retrofit` is not read until first access, which must follow injection.
     */
    val service: LocalAPIAccess by lazy {
        localRepo.retrofit.create(
            LocalAPIAccess::class.java
        )
    }
    val sp: SharedPreferences by lazy {
        localRepo.sp
    }
    val TAG = Configurations.TAG + "_DOWNLOADWORKER"

    override fun doWork(): Result {
        App.graph.inject(this)

        // Logs an empty status when the key is missing. If no user is signed in,
        // `currentUser?.email` prints as "null".
        Log.d(TAG, "Status user: ${sp.getString("statusDescription", "")} ${localRepo.firebaseAuth.currentUser?.email}")
        return Result.success()
    }

}
