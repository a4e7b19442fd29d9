/*
 * Timer task that moves to the UI thread and feeds a raised retry count back into
 * MainFragment.scheduleTimer.
 */
package com.renvovo.checkclock.ui.main

import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference

class MainClockTickTask internal constructor(private val fragment: MainFragment, private val retry: AtomicReference<Int?>) : TimerTask() {
    override fun run() {
        fragment.activity?.runOnUiThread {
            // Nothing runs once the fragment has no activity. A null counter counts as 0, so null
            // becomes 1 and 1 becomes 2.
            retry.set((retry.get() ?: 0) + 1)
            MainFragment.scheduleTimer(retry, fragment)
        }
    }
}
