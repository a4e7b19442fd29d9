/*
 * Posts one notification for each start request that carries an id. The channel is created in
 * onCreate on Android O and later, before any notify call in onStartCommand. Each notice reuses
 * its id both as the notification id and as the PendingIntent request code.
 */
package com.renvovo.checkclock.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.ui.main.MainActivity

/**
 * Shows the notices handed over in the start intent (extras "id", "title", "message", "menu").
 * A notice opens MainActivity on the tab given by "menu".
 */
class NotificationService : Service() {

    private var TAG = Configurations.TAG + "_SERVICENOTIFICATION"
    private val notificationManager: NotificationManager by lazy { getSystemService(NOTIFICATION_SERVICE) as NotificationManager }

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "On Create Service")
        // Notification channels exist only from API 26. Creating a channel again with the same id
        // is allowed, so repeated onCreate calls do not fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(Configurations.CHANNEL_ID, "Tracking TimeTrack", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        // A request without an id posts nothing. This includes the null intent that a sticky
        // restart delivers.
        if (extras != null && extras.containsKey("id")) {
            val intentDetails = Intent(this, MainActivity::class.java)
            intentDetails.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intentDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // NEW_TASK is needed to start the activity from a service, and CLEAR_TOP clears
            // activities above an existing MainActivity. The menu extra picks the tab and defaults
            // to the main page.
            intentDetails.putExtra("menu", extras.getString("menu", Configurations.MAIN_MAINPAGE.toString()))
            val id = extras.getInt("id")
            // Using the id as request code keeps payslip and report-location notices from sharing
            // one PendingIntent. Calling notify with an id that is already shown replaces that
            // notification.
            val pendingIntent = PendingIntent.getActivity(this, id, intentDetails, Configurations.FLAG_DEFAULT)
            notificationManager.notify(id, Functions.createNotification(
                context = this,
                title = extras.getString("title") ?: resources.getString(R.string.app_name),
                content = extras.getString("message") ?: "",
                pendingIntent = pendingIntent,
                icon = R.drawable.ic_notification,
                autoCancel = true,
                colorRes = R.color.greenColor,
                progress = false
            ))
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
