/*
 * Object that can be called as a no-argument function and does nothing when invoked.
 */
package com.renvovo.checkclock.ui.do_absent

internal object DoAbsentCheckOutCancel : () -> Unit {
    override operator fun invoke() {
        //do nothing
    }
}
