/*
 * Wraps DoAbsentActivity as a no-argument function that calls its doAbsent when invoked.
 */
package com.renvovo.checkclock.ui.do_absent

internal class DoAbsentCheckOutConfirm(private val activity: DoAbsentActivity) : () -> Unit {
    override operator fun invoke() {
        activity.doAbsent()
    }
}
