/*
 * No-argument callback whose invoke does nothing, for use where a () -> Unit is required.
 */
package com.renvovo.checkclock.ui.main

internal object MainAbsentButtonUpdated : () -> Unit {
    override fun invoke() {}
}
