package com.renvovo.checkclock

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.service.MyFirebaseMessagingService
import com.renvovo.checkclock.service.NotificationService
import com.renvovo.checkclock.service.TrackerReceiver
import com.renvovo.checkclock.service.TrackerService
import com.renvovo.checkclock.ui.login.LoginActivity
import com.renvovo.checkclock.ui.main.MainActivity
import com.renvovo.checkclock.ui.main.MyMapFragment
import com.renvovo.checkclock.ui.storelist.MapActivity
import com.renvovo.checkclock.ui.storelist.StoreListActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 29, 31, 32, 33. Login and check-in/out through the app: Phone (UserSteps.kt) — home button, store list, DoAbsentActivity. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    @Before
    fun setUp() {
        // Read only for its side effect: the backend exists before the first step.
        Harness.backend
    }

    /**
     * Must match the seeded promoter's id used in the tracking and history paths.
     */
    private val uid = "u-promoter-001"

    /** Fires the tracking alarm the app set, as AlarmManager would. */
    private fun fireTrackingAlarm() {
        val alarms = shadowOf(Field.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // lastOrNull: if several tracking alarms are set, the newest is fired.
        val alarm = alarms.lastOrNull { shadowOf(it.operation).savedIntent.component?.className == TrackerReceiver::class.java.name }
        assertNotNull("no tracking alarm set; alarms: $alarms", alarm)
        // send() delivers the PendingIntent as the alarm would; settle lets the receiver finish.
        alarm!!.operation!!.send()
        Harness.settle(5000)
    }

    /** Job 31: after check-in the tracker service runs with its notification, the alarm records a point and the worker sends it. */
    @Test
    fun locationTracking() {
        Phone.login()
        Phone.checkedIn()
        // Drains every started service so the check sees all of them.
        val started = generateSequence { shadowOf(Field.app).nextStartedService }.toList()
        assertTrue(started.toString(), started.any { it.component?.className == TrackerService::class.java.name })
        // A separate instance is built only to read its foreground notification.
        val service = Robolectric.buildService(TrackerService::class.java).create().get()
        assertEquals(Field.app.getString(R.string.notif_checkin),
            shadowOf(shadowOf(service).lastForegroundNotification).contentText.toString())
        // Requests after this mark are the ones the alarm causes.
        val mark = Field.mark()
        Phone.gpsFix(Phone.INDOMARET_LAT, Phone.INDOMARET_LNG)
        fireTrackingAlarm()
        // the receiver queued the sending work (no constraints): WorkManager runs it at once, starting it on the main thread
        fun work() = WorkManager.getInstance(Field.app).getWorkInfosForUniqueWork(Configurations.WORKER_SEND_TRACKING).get(10, TimeUnit.SECONDS)
        Phone.until { work().any { it.state.isFinished } && Field.since(mark).any { it.path == "/api/v1/trackings/$uid" } }
        assertEquals(WorkInfo.State.SUCCEEDED, work().single().state)
        val sent = Field.since(mark).filter { it.path == "/api/v1/trackings/$uid" }
        // One alarm must give exactly one send.
        assertEquals(1, sent.size)
        // The body must carry the latitude of the location fed before the alarm.
        assertTrue(sent[0].bodyText(), sent[0].bodyText().contains("-6.225"))
    }

    /** Rule of tracking: after check-out the alarm records nothing and sends nothing. */
    @Test
    fun noTrackingAfterCheckOut() {
        Phone.login()
        Phone.checkedIn()
        Phone.checkedOut()
        val mark = Field.mark()
        // Sent straight to the receiver, so the rule holds even without a set alarm.
        Field.app.sendBroadcast(Intent(Field.app, TrackerReceiver::class.java))
        Harness.settle(3000)
        // An empty list means nothing was recorded.
        assertEquals("[]", Field.app.getSharedPreferences(Configurations.spName, Context.MODE_PRIVATE).getString(Configurations.SP_TRACK_DATA, "[]"))
        assertTrue(Field.since(mark).none { it.path.startsWith("/api/v1/trackings") })
    }

    /** Job 32: a payslip push refreshes the history and shows a notice that opens the payslip tab. */
    @Test
    fun pushNotification() {
        Phone.login()
        val mark = Field.mark()
        // Drains services started by login so the search below finds the notice service.
        generateSequence { shadowOf(Field.app).nextStartedService }.toList()
        val push = Intent("com.google.firebase.MESSAGING_EVENT").setClass(Field.app, MyFirebaseMessagingService::class.java)
            .putExtra("type", "payslip").putExtra("title", "Slip gaji").putExtra("body", "Slip gaji bulan ini sudah terbit")
        // The messaging service is built directly and handed the push intent.
        Robolectric.buildService(MyFirebaseMessagingService::class.java, push).create().startCommand(0, 1)
        Harness.settle()
        // The notice service is only requested, so it is built and started here.
        val notice = generateSequence { shadowOf(Field.app).nextStartedService }.first { it.component?.className == NotificationService::class.java.name }
        Robolectric.buildService(NotificationService::class.java, notice).create().startCommand(0, 1)
        assertTrue(Field.since(mark).any { it.path == "/api/v1/users/$uid/histories" })
        val nm = Field.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val n = shadowOf(nm).getNotification(Configurations.PAYSLIP_NOTIFICATION_ID)
        assertNotNull(n)
        assertEquals("Slip gaji bulan ini sudah terbit", shadowOf(n).contentText.toString())
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component?.className)
        // The extra holds MAIN_PAYSLIPS as text, which makes the notice open the payslip tab.
        assertEquals(Configurations.MAIN_PAYSLIPS.toString(), open.getStringExtra("menu"))
    }

    /** Job 29: the store list's map opens and follows the phone's position. */
    @Test
    fun map() {
        Phone.login()
        Phone.tap(R.id.fragMain_btnAbsent)
        assertTrue(Phone.follow() is StoreListActivity)
        Phone.standAt(Phone.INDOMARET_LAT, Phone.INDOMARET_LNG) { Phone.rows(R.id.rvStores).any { it.contains(Phone.INDOMARET) } }
        Phone.tap(R.id.actStoreList_imgMap)
        val map = Phone.follow()
        assertTrue(map is MapActivity)
        assertTrue(Phone.sees(map.getString(R.string.title_btn_map)))
        val fragment = (map as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MyMapFragment>().first()
        // The map arrives asynchronously; nothing below works before mMap is set.
        Phone.until { fragment.mMap != null }
        // the map follows the phone's own position
        Phone.standAt(-6.2260, 106.8100) { fragment.mMap!!.cameraPosition.target.latitude == -6.2260 }
        assertEquals(-6.2260, fragment.mMap!!.cameraPosition.target.latitude, 1e-6)
        assertEquals(106.8100, fragment.mMap!!.cameraPosition.target.longitude, 1e-6)
        assertTrue(fragment.mMap!!.isMyLocationEnabled)
    }

    /** Job 33: when the data server refuses the account after the API login, the error is reported and the user told so. */
    @Test
    fun errorReporting() {
        val state = Harness.backend.state()
        val user = state.userByEmail(backend.Backend.SEED_EMAIL)
        // customTokens is private, so reflection swaps it.
        val tokensField = state.javaClass.getDeclaredField("customTokens").apply { isAccessible = true }
        val tokens = tokensField.get(state)
        // the server issues the data-server token, then that account stops being accepted (token unknown, password changed)
        val refusing = object : HashSet<String>() {
            // Adding a token changes the password and reports it as not added, so the later
            // data-server sign-in is refused.
            override fun add(element: String): Boolean { user["password"] = "berubah"; return false }
        }
        tokensField.set(state, refusing)
        val mark = Field.mark()
        try {
            val front = Phone.login()
            assertTrue(front is LoginActivity)
            Phone.until { Phone.sees("Laporan kesalahan ini telah dikirimkan") }
            val report = Field.since(mark).last { it.path == "/api/v1/notif" }
            assertEquals("Gagal masuk ke Data Server.", report.fields["message"])
            assertTrue(Phone.screen().toString(), Phone.sees("Gagal masuk ke Data Server. Laporan kesalahan ini telah dikirimkan."))
        } finally {
            // The shared backend state is restored even when an assert fails.
            tokensField.set(state, tokens)
            user["password"] = backend.Backend.SEED_PASSWORD
        }
    }
}
