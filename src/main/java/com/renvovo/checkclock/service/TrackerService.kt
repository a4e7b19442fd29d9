/*
 * Runs a foreground service that keeps a check-in notification visible while
 * localModel.mustTrack() is true, and stops itself otherwise. All setup happens in onCreate: it
 * creates the notification channel on Android O and later, promotes the service to the foreground,
 * then registers a receiver for location provider changes. That receiver reuses the same
 * notification id, so the check-in and no-GPS notifications replace each other in place. The
 * receiver is kept in gpsReceiver so that onDestroy can unregister it.
 */
package com.renvovo.checkclock.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.location.Location
import android.location.LocationManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.RandomString
import com.renvovo.checkclock.repository.FirebaseRepository
import com.renvovo.checkclock.repository.LocalRepository
import com.renvovo.checkclock.ui.main.MainActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import com.google.gson.Gson

class TrackerService : Service(){

    private var TAG = Configurations.TAG + "_SERVICETRACKER"
    private val viewModel: FirebaseModel by lazy { FirebaseModel(FirebaseRepository()) }
    private val localModel: LocalModel by lazy { LocalModel(LocalRepository()) }
    private val sp: SharedPreferences by lazy { localModel.getSharedPreferences() }
    private val context: Context by lazy { applicationContext }
    private val gson: Gson by lazy { localModel.localRepository.gson }

    // Notification Service
    private val contentTitle: String by lazy { context.resources.getString(R.string.app_name) }
    /**
     * The same id is passed to startForeground and to both notify calls, so each notify replaces
     * the foreground notification instead of adding a second one.
     */
    private val SERVICE_NUMBER: Int = Configurations.TRACKER_NOTIFICATION_ID
    private val notificationManager: NotificationManager by lazy { getSystemService(NOTIFICATION_SERVICE) as NotificationManager }

    /**
     * Built lazily on first use, which is the startForeground call in onCreate. Tapping it opens
     * MainActivity with the extra "menu" set to "0" and clears any activities above it.
     */
    private val notification: Notification by lazy {
        val contentText = context.getString(R.string.notif_checkin)
        val intentDetails = Intent(this, MainActivity::class.java)
        intentDetails.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intentDetails.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intentDetails.putExtra("menu", "0")
        val pendingIntent = PendingIntent.getActivity(context, 0, intentDetails , Configurations.FLAG_DEFAULT)
        Functions.createNotification(
            context = context,
            title = contentTitle,
            content = contentText,
            pendingIntent = pendingIntent,
            icon = R.drawable.ic_notification,
            autoCancel = true,
            colorRes = R.color.greenColor,
            progress = false
        )
    }

    /**
     * Used when the receiver finds GPS off. Tapping it opens the system location settings screen
     * rather than the app.
     */
    private val notificationNoGPS: Notification by lazy {
        val intentDetails = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        val pendingIntent = PendingIntent.getActivity(context, 0, intentDetails , Configurations.FLAG_DEFAULT)
        Functions.createNotification(
            context = context,
            title = contentTitle,
            content = "Anda sedang checkin/visit. Silahkan nyalakan sinyal GPS anda",
            pendingIntent = pendingIntent,
            icon = R.drawable.close,
            autoCancel = true,
            colorRes = R.color.redColor,
            progress = false,
            progressValue = 1,
            progressMax = -1
        )
    }

    private var lastLocation: Location? = null
    /**
     * Starts as true and is updated only by the provider-change receiver, so it reflects the last
     * broadcast rather than the state at creation.
     */
    private var gpsStatus = true
    private var mLocationPermissionGranted = false
    private val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1
    private val mBinder = LocalBinder()
    /**
     * Only ever raised from 0 to 1, in onCreate, when tracking is required.
     */
    private var total = 0
    private var gpsReceiver: BroadcastReceiver? = null

    private val rs: RandomString by lazy { RandomString(8) }

    /**
     * Class used for the client Binder.
     */
    inner class LocalBinder : Binder() {
        internal fun getService(): TrackerService{
            return this@TrackerService
        }
    }

    override fun onCreate(){
        super.onCreate()
        Log.i(TAG, "On Create Service")



            // Create channel id to add notification tracker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before startForeground posts to it on API 26 and later.
            // Passing null to setSound makes the channel silent.
            val channel = NotificationChannel(Configurations.CHANNEL_ID, "Tracking TimeTrack", NotificationManager.IMPORTANCE_HIGH)
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }
        // If startForeground throws, the error is logged and onCreate continues, so the receiver
        // is still registered and the tracking check still runs.
        try {
            Log.d(TAG, "Show notification GPS track")
            startForeground(SERVICE_NUMBER, notification)
        }catch (e: Exception){
            Log.e(TAG, "Error service: " + e.message, e)
        }

        // Read once and captured by the receiver, so the log shows the value from service
        // creation, not the current preference.
        val status = sp.getString("statusDescription", "")
        // Swaps the tracking notification when the GPS provider is switched on or off
        val mGpsSwitchStateReceiver = object : BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                // Uses the service context rather than the context parameter of the broadcast.
                gpsStatus = Functions.checkGPSStatus(context = this@TrackerService.context)
                Log.d(TAG, "GPS Status: $gpsStatus, Status Absent: $status")
                // The notification is swapped only when both mustTrack and
                // EnvironmentSettings.tracking are true; otherwise the broadcast changes nothing
                // except gpsStatus.
                if(localModel.mustTrack()){
                    if(EnvironmentSettings.tracking){
                        if(!gpsStatus){
                            notificationManager.notify(SERVICE_NUMBER, notificationNoGPS)
                        }else{
                            notificationManager.notify(SERVICE_NUMBER, notification)
                        }
                    }
                }
            }
        }
        // Registered on the application context; onDestroy unregisters it through the same context
        // using gpsReceiver.
        context.registerReceiver(mGpsSwitchStateReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        gpsReceiver = mGpsSwitchStateReceiver

        // If tracking is not required, the service drops its notification and stops right after
        // creation, which leads to onDestroy unregistering the receiver.
        if(localModel.mustTrack()){
            Functions.activateTrackingReceiver(context, localModel.mustTrack())
            if(total == 0) total ++
        }else{
            stopForeground(true)
            stopSelf()
        }
    }

    /**
     * No work is done here because setup lives in onCreate, so later start requests only log.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(TAG, "On Start Command")
        // START_STICKY lets the system restart the service after it is killed.
        return START_STICKY
    }

    /**
     * Binding is not supported; always returns null.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Called when the user removes the app's task from the Recents screen.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        Log.d(TAG, "Hey, service on task removed caled")
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        Log.d(TAG, "Hey, service destroyed called")
        // Clearing the field after unregistering means a second onDestroy call does not try to
        // unregister the receiver again.
        gpsReceiver?.let { context.unregisterReceiver(it) }
        gpsReceiver = null
        super.onDestroy()
    }
}
