/*
 * Shared do-nothing callback for callers that require a () -> Unit.
 */
package com.renvovo.checkclock.helper

internal object UpdateButtonDoneNoOp: () -> Unit {
    override fun invoke() {}
}
