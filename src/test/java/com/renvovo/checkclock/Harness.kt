package com.renvovo.checkclock

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.Backend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** Runs the app as Android would under Robolectric, against the backend stand-in on 127.0.0.1. */
object Harness {
    /** One server for the whole run, on the port the build's settings name (see pom.xml). */
    val backend: Backend by lazy { Backend.start(Integer.getInteger("checkclock.backend.port", 0)) }

    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** Lets the main looper, the network calls and the background work run until nothing moves. */
    fun settle(millis: Long = 3000) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + millis
        var quiet = 0
        // Stops after 8 idle checks in a row (about 400 ms with the 50 ms sleeps) or when the time
        // runs out. A busy looper sets the count back to 0.
        while (System.currentTimeMillis() < end && quiet < 8) {
            looper.idle()
            // The sleep gives network and background threads time to post their results back to
            // the main looper.
            Thread.sleep(50)
            quiet = if (looper.isIdle) quiet + 1 else 0
        }
        // One last idle runs whatever was posted during the final sleep or after the deadline.
        looper.idle()
    }

    /** Starts an activity from an intent, as the system would, and returns it once it has settled. */
    fun open(intent: Intent): Activity {
        backend
        // An intent without an explicit component fails here with a null-pointer error.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        settle()
        return activity
    }

    /** The manifest's MAIN/LAUNCHER intent. */
    fun launch(): Activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** Follows the activities each screen starts until one starts no other; returns the one in front. */
    fun follow(from: Activity): Activity {
        var front = from
        while (true) {
            val next = shadowOf(front).nextStartedActivity ?: return front
            // An intent with no component cannot be built as an activity here, so the chain stops
            // at the current screen.
            if (next.component == null) return front
            front = open(next)
        }
    }

    /** The texts a user sees on the screen. */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // isShown is false when any ancestor is hidden, so text on hidden screens is left out.
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // A view that was never laid out has width or height 0, which createBitmap rejects; the
        // minimum of 1 keeps it from throwing.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
