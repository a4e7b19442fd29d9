/*
 * A Boolean result handler that accepts any result and performs no action.
 */
package com.renvovo.checkclock.helper

object LocationPermissionResultNoOp : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
}
