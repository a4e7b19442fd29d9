/*
 * A Boolean result callback whose invoke discards the value and does nothing.
 */
package com.renvovo.checkclock.helper

object LocationPermissionResultIgnored : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
}
