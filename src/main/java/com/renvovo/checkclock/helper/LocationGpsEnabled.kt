/*
 * Wraps a no-argument callback so that calling this object simply runs onSuccess.
 */
package com.renvovo.checkclock.helper

class LocationGpsEnabled(private val onSuccess: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()
}
