/*
 * A no-argument callback wrapper: invoking it just forwards the call to onSuccess.
 */
package com.renvovo.checkclock.helper

class LocationPermissionGranted(private val onSuccess: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()
}
