/*
 * Handles push messages. Each message first refreshes the presence history, then its type field
 * picks the action. For ks, the local repository is asked for the killing status and
 * NotifKSActivity opens only for ks2. For payslip and report_location, the message is forwarded to
 * NotificationService as extras. Any other type, or a missing one, does nothing more.
 */
package com.renvovo.checkclock.service

import android.content.Context
import android.content.Intent
import android.util.Log
import com.renvovo.checkclock.App
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.ui.main.NotifKSActivity
import com.renvovo.checkclock.viewmodel.LocalModel
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var context: Context
    private var TAG: String = Configurations.TAG + "_FCM"
    private val localModel: LocalModel by lazy { LocalModel() }

    override fun onCreate() {
        super.onCreate()
        // Injects context before any message is handled, because onMessageReceived and showNotice
        // use it to start components.
        App.graph.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        Log.d(TAG, "Message data: $data")

        // Every push refreshes the presence history
        localModel.localRepository.getHistory(isFCM = true)

        when (data["type"]) {
            "ks" -> localModel.localRepository.killingStatus {
                if (it == "ks2") {
                    val intent = Intent(context, NotifKSActivity::class.java)
                    // Required because the activity is started from a service context rather than
                    // from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
            "payslip" -> showNotice(Configurations.PAYSLIP_NOTIFICATION_ID, data["menu"] ?: Configurations.MAIN_PAYSLIPS.toString(), data)
            "report_location" -> showNotice(Configurations.REPORTLOCATION_NOTIFICATION_ID, data["menu"] ?: Configurations.MAIN_MAINPAGE.toString(), data)
        }
    }

    /**
     * Maps the message keys to NotificationService extras: body becomes message, title keeps its
     * name, and menu falls back to the tab the caller passes.
     */
    private fun showNotice(id: Int, menu: String, data: Map<String, String>) {
        val intent = Intent(context, NotificationService::class.java)
        intent.putExtra("id", id)
        intent.putExtra("menu", menu)
        intent.putExtra("title", data["title"])
        intent.putExtra("message", data["body"])
        context.startService(intent)
    }
}
