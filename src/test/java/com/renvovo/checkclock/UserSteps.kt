package com.renvovo.checkclock

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import backend.Received
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.renvovo.checkclock.ui.login.LoginActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The user's phone in the tests: the activity stack as Android keeps it (a screen that finishes brings the one below back),
 * the GPS (Robolectric's ShadowLocationManager), the camera (the image-picker stand-in) and what the screen shows.
 */
object Phone {
    val app: App get() = RuntimeEnvironment.getApplication() as App

    private class Screen(val controller: ActivityController<out Activity>, var resumed: Boolean = true) {
        val activity: Activity get() = controller.get()
    }

    private val stack = ArrayList<Screen>()

    /** Intents for other apps (Play Store, browser, settings) the app asked Android to open. */
    val outside = ArrayList<Intent>()

    // Store coordinates of the seeded stores (backend seed.json)
    const val INDOMARET_LAT = -6.2250
    const val INDOMARET_LNG = 106.8090
    const val INDOMARET = "Indomaret Sudirman"
    const val ALFAMART = "Alfamart Senayan"
    const val HYPERMART = "Hypermart Kuningan"
    const val UID = "u-promoter-001"

    /** A phone as a promoter keeps it: automatic date & time, location on, permissions given, not rooted. */
    fun prepare() {
        // Read only for its effect; the value is dropped.
        Harness.backend
        stack.clear()
        outside.clear()
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS
        )
        // This is the "not rooted" part of the phone.
        ShadowBuild.setTags("release-keys")
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    // ------------------------------------------------------------------ activity stack

    val front: Activity get() = stack.last().activity

    /** Taps the launcher icon. */
    fun launch(): Activity {
        // Intents left from an earlier test would otherwise be followed after the launch.
        shadowOf(app).clearNextStartedActivities()
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return follow()
    }

    /** Opens every screen the app asked for, drops finished ones, and returns the screen in front. */
    fun follow(): Activity {
        val opened = ArrayList<String>()
        while (true) {
            // More than 12 screens opened in one call fails the test, so screens that keep
            // starting each other cannot hang it.
            check(opened.size < 12) { "screens keep opening each other: $opened" }
            // Finished screens are dropped before the next intent is read, so the screen below is
            // resumed first and then paused again when the next one starts.
            dropFinished()
            val next = shadowOf(app).nextStartedActivity ?: break
            // An intent with no component, or one this package cannot resolve, counts as another
            // app's and is only recorded in outside.
            val ours = next.component?.let {
                try { app.packageManager.getActivityInfo(it, 0); true } catch (e: Exception) { false }
            } ?: false
            if (ours) { opened.add(next.component!!.shortClassName); start(next) } else outside.add(next)
        }
        // The last screen started may finish itself while starting, so finished screens are
        // dropped once more.
        dropFinished()
        // Throws NoSuchElementException when every screen has finished.
        return front
    }

    /** The system back key. */
    fun back(): Activity {
        front.onBackPressed()
        Harness.settle()
        return follow()
    }

    private fun start(intent: Intent) {
        // FLAG_ACTIVITY_CLEAR_TASK closes every screen, top first, before the new one opens.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.reversed().forEach { close(it) }
            stack.clear()
        } else {
            // A finishing screen is not paused here; dropFinished closes it later.
            stack.lastOrNull()?.let { if (it.resumed && !it.activity.isFinishing) { it.controller.pause().stop(); it.resumed = false } }
        }
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() takes the activity through create, start and resume, so the new Screen starts as
        // resumed.
        stack.add(Screen(Robolectric.buildActivity(cls, intent).setup()))
        Harness.settle()
    }

    private fun close(s: Screen) {
        try {
            if (s.resumed) s.controller.pause().stop()
            s.controller.destroy()
        } catch (e: Exception) {
        }
        s.resumed = false
    }

    private fun dropFinished() {
        var dropped = false
        // filter works on a copy, so removing from stack inside forEach is allowed.
        stack.filter { it.activity.isFinishing || it.activity.isDestroyed }.forEach {
            close(it)
            stack.remove(it)
            dropped = true
        }
        val top = stack.lastOrNull()
        // The new top is brought back only if something was dropped and it is stopped; restart()
        // is needed because it was stopped, not just paused.
        if (dropped && top != null && !top.resumed) {
            top.controller.restart().resume()
            top.resumed = true
            Harness.settle()
        }
    }

    // ------------------------------------------------------------------ waiting

    /** Lets the app run (main looper, network, background work) until what() holds; false after the timeout. */
    fun until(millis: Long = 15000, what: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            looper.idle()
            if (what()) return true
            Thread.sleep(25)
        }
        // One more check after the deadline, so a condition that became true during the last sleep
        // still counts.
        looper.idle()
        return what()
    }

    /**
     * Peeks without taking the intent, so a later follow() still opens the screen.
     */
    fun startedScreen(): Boolean = shadowOf(app).peekNextStartedActivity() != null

    // ------------------------------------------------------------------ touching the screen

    fun <T : View> view(id: Int): T = front.findViewById<T>(id) ?: error("no view ${app.resources.getResourceEntryName(id)} on ${front.javaClass.simpleName}")

    fun type(id: Int, text: String) {
        // Sets the text directly; no key events are sent.
        view<TextView>(id).text = text
    }

    fun tap(id: Int) {
        view<View>(id).performClick()
        Harness.settle()
    }

    /** Taps the row of a list that shows the given text. */
    fun tapRow(listId: Int, text: String) {
        val rv = view<RecyclerView>(listId)
        val count = rv.adapter?.itemCount ?: 0
        for (pos in 0 until count) {
            // Scrolling to each position and laying out makes its holder exist; rows that still
            // have none are skipped.
            rv.scrollToPosition(pos)
            layOut(rv)
            val row = rv.findViewHolderForAdapterPosition(pos)?.itemView ?: continue
            // Case-insensitive substring match, and the first matching row wins.
            if (textsOf(row).any { it.contains(text, ignoreCase = true) }) {
                row.performClick()
                Harness.settle()
                return
            }
        }
        error("no row showing \"$text\" in ${app.resources.getResourceEntryName(listId)}: ${rows(listId)}")
    }

    /** Taps a button (visible) inside the first row of a list that shows the given text and has that button shown. */
    fun tapInRow(listId: Int, text: String, buttonId: Int) {
        val rv = view<RecyclerView>(listId)
        for (pos in 0 until (rv.adapter?.itemCount ?: 0)) {
            rv.scrollToPosition(pos)
            layOut(rv)
            val row = rv.findViewHolderForAdapterPosition(pos)?.itemView ?: continue
            val button = row.findViewById<View>(buttonId)
            // A row that shows the text but has the button hidden or missing is skipped, and the
            // search goes on.
            if (textsOf(row).any { it.contains(text, ignoreCase = true) } && button != null && button.visibility == View.VISIBLE) {
                button.performClick()
                Harness.settle()
                return
            }
        }
        error("no row showing \"$text\" with ${app.resources.getResourceEntryName(buttonId)}: ${rows(listId)}")
    }

    /** The texts of every row of a list. */
    fun rows(listId: Int): List<String> {
        // Gives an empty list when the front screen has no such list, unlike view(), which throws,
        // so it can be polled inside until.
        val rv = front.findViewById<RecyclerView>(listId) ?: return emptyList()
        val out = ArrayList<String>()
        val count = rv.adapter?.itemCount ?: 0
        for (pos in 0 until count) {
            rv.scrollToPosition(pos)
            layOut(rv)
            // Each row becomes one string, for example texts "Indomaret Sudirman" and "1.2 km"
            // give "Indomaret Sudirman | 1.2 km".
            rv.findViewHolderForAdapterPosition(pos)?.itemView?.let { out.add(textsOf(it).joinToString(" | ")) }
        }
        return out
    }

    private fun layOut(v: View) {
        shadowOf(Looper.getMainLooper()).idle()
        // A list with no size binds no rows, so it is measured at 1080 px wide and up to 1920 px
        // high, but only when it has no width yet or asks for layout.
        if (v.width == 0 || v.isLayoutRequested) {
            v.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)
            )
            v.layout(v.left, v.top, v.left + v.measuredWidth, v.top + v.measuredHeight)
        }
    }

    fun textsOf(v: View): List<String> {
        val out = ArrayList<String>()
        fun walk(x: View) {
            // Hidden and gone views are skipped together with their children, and blank texts are
            // left out.
            if (x.visibility != View.VISIBLE) return
            if (x is TextView && x.text.isNotBlank()) out.add(x.text.toString())
            if (x is ViewGroup) for (i in 0 until x.childCount) walk(x.getChildAt(i))
        }
        walk(v)
        return out
    }

    /** Everything the user sees now: the screen in front and the dialogs over it. */
    fun screen(): List<String> = textsOf(front.window.decorView) + dialogs().flatMap { textsOf(it.window!!.decorView) }

    /**
     * Kept only while still showing.
     */
    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /**
     * Case-sensitive, unlike the row matching.
     */
    fun sees(text: String): Boolean = screen().any { it.contains(text) }

    fun toasted(text: String): Boolean = ShadowToast.showedToast(text)

    /** Taps a button of the open dialog that shows the given text (OK / Batal ...). */
    fun answer(dialogText: String, button: Int = AlertDialog.BUTTON_POSITIVE) {
        // The last matching dialog is the topmost one. This throws if there is none, and fails the
        // cast if it is not an AlertDialog.
        val d = dialogs().last { d -> textsOf(d.window!!.decorView).any { it.contains(dialogText) } } as AlertDialog
        d.getButton(button).performClick()
        Harness.settle()
    }

    /** Taps a view inside the open dialog. */
    fun tapInDialog(id: Int) {
        val d = dialogs().last { it.findViewById<View>(id) != null }
        d.findViewById<View>(id).performClick()
        Harness.settle()
    }

    // ------------------------------------------------------------------ GPS and camera

    /** One GPS fix at the position. */
    fun gpsFix(lat: Double, lng: Double) {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = Location(LocationManager.GPS_PROVIDER)
        fix.latitude = lat
        fix.longitude = lng
        // Both the wall time and the elapsed-realtime time are set to now, so the fix is current
        // by either clock.
        fix.accuracy = 8f
        fix.time = System.currentTimeMillis()
        fix.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        shadowOf(lm).simulateLocation(fix)
    }

    /** The GPS keeps reporting the position (as a phone standing there does) until what() holds. */
    fun standAt(lat: Double, lng: Double, what: () -> Boolean): Boolean = until { gpsFix(lat, lng); what() }

    /** Taps a photo field, chooses "Kamera" and waits until the taken photo is shown in the form. */
    fun takePhoto(photoFieldId: Int) {
        val field = view<View>(photoFieldId)
        // The photo count before the tap, used to notice a new one.
        val shown = field.findViewById<ViewGroup>(R.id.compPhoto_linearMultiple).childCount
        field.performClick()
        Harness.settle()
        val chooser = ShadowDialog.getLatestDialog() as MaterialDialog
        val list = chooser.getRecyclerView()
        layOut(list)
        // The camera item is taken to be the first one in the chooser.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue("the taken photo is shown", until {
            val single = field.findViewById<View>(R.id.compPhoto_photoView)
            // A photo is counted as shown if the multiple-photo row gained a child, or if the
            // single photo view is visible with an image in it.
            field.findViewById<ViewGroup>(R.id.compPhoto_linearMultiple).childCount > shown ||
                (single.visibility == View.VISIBLE && (single as android.widget.ImageView).drawable != null)
        })
        Harness.settle()
    }

    // ------------------------------------------------------------------ the promoter's routine

    /** Launcher -> login form -> seeded account; returns the screen in front once the app has moved on. */
    fun login(email: String = Backend.SEED_EMAIL, password: String = Backend.SEED_PASSWORD): Activity {
        prepare()
        val form = launch()
        assertTrue("login form in front, not ${form.javaClass.simpleName}", form is LoginActivity)
        type(R.id.textEmail, email)
        type(R.id.textPassword, password)
        tap(R.id.btnLogin)
        // An AlertDialog showing only one text does not count here, but any other dialog does. A
        // timeout does not fail the login at this step.
        until { startedScreen() || dialogs().any { d -> d !is AlertDialog || textsOf(d.window!!.decorView).size > 1 } }
        follow()
        // Screens requested while settling are opened by the second follow().
        Harness.settle()
        return follow()
    }

    /** The label under the home tab's presence button: CHECK IN, CHECK OUT or VISIT OUT. */
    fun homeButton(): String = view<TextView>(R.id.fragMain_txtBtnAbsent).text.toString()

    /** Home button -> store list at the store's position -> tap the store; returns the screen in front. */
    fun openStore(store: String, lat: Double = INDOMARET_LAT, lng: Double = INDOMARET_LNG): Activity {
        tap(R.id.fragMain_btnAbsent)
        follow()
        // The result is ignored; if the store never appears, tapRow fails and lists the rows it
        // found.
        standAt(lat, lng) { rows(R.id.rvStores).any { it.contains(store) } }
        tapRow(R.id.rvStores, store)
        return follow()
    }

    /** On the presence screen: (photo,) tap the button, confirm check-out, and stand at the store until the app goes home. */
    fun sendPresence(button: Int, photo: Boolean, lat: Double = INDOMARET_LAT, lng: Double = INDOMARET_LNG): Activity {
        if (photo) takePhoto(R.id.doAbsent_compPhoto)
        tap(button)
        // The check-out confirmation is answered only when it is shown.
        if (sees(app.getString(R.string.notif_checkout_prompt))) answer(app.getString(R.string.notif_checkout_prompt))
        standAt(lat, lng) { startedScreen() }
        return follow()
    }

    /** Brings the account to "checked in at Indomaret" through the app, whatever an earlier test left. */
    fun checkedIn() {
        // A pending visit is closed first, because the label is checked again right after.
        if (homeButton() == "VISIT OUT") {
            openStore(INDOMARET); sendPresence(R.id.doAbsent_btnVisitOut, photo = true)
        }
        if (homeButton() == "CHECK IN") {
            openStore(INDOMARET); sendPresence(R.id.doAbsent_btnIn, photo = true)
        }
    }

    /** Brings the account to "checked out" through the app. */
    fun checkedOut() {
        if (homeButton() == "VISIT OUT") {
            openStore(INDOMARET); sendPresence(R.id.doAbsent_btnVisitOut, photo = true)
        }
        if (homeButton() == "CHECK OUT") {
            // Check-out uses the same button as check-in, without a photo.
            openStore(INDOMARET); sendPresence(R.id.doAbsent_btnIn, photo = false)
        }
    }

    // ------------------------------------------------------------------ the server's side

    fun count(path: String): Int = Harness.backend.received(path).size

    /** Requests that arrived at the path after the given count. */
    fun since(path: String, before: Int): List<Received> = Harness.backend.received(path).drop(before)
}
