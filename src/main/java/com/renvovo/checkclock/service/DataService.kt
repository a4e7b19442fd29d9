/*
 * Background service that asks the Firebase repository to send queued presence data, watches the
 * send status and stops itself once the status leaves LOADING. The observer is attached with
 * observeForever in onStartCommand and removed in onDestroy, so it is detached when the service is
 * destroyed.
 */
package com.renvovo.checkclock.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.lifecycle.Observer
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.viewmodel.FirebaseModel

/**
 * Sends the presences and photos still queued in the shared preferences, then stops.
 */
class DataService : Service() {

    private var TAG = Configurations.TAG + "_SERVICEDATA"
    private val viewModel: FirebaseModel by lazy { FirebaseModel() }

    private val sendObserver = Observer<OData> {
        if (it.status != APIVariable.LOADING) {
            Log.i(TAG, "Send absent data: ${it.status}")
            // Any status other than LOADING ends the run, whether the send succeeded or failed.
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(TAG, "On Start Command")
        viewModel.firebaseRepository.sendAbsentData()
        viewModel.firebaseRepository.liveDataSendPresences.observeForever(sendObserver)
        // The service is sticky, so the system may restart it after killing it, and each start
        // triggers another send.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        viewModel.firebaseRepository.liveDataSendPresences.removeObserver(sendObserver)
        super.onDestroy()
    }
}
