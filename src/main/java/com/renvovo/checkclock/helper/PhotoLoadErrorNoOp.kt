/*
 * An error action that does nothing, for callers needing a no-argument callback.
 */
package com.renvovo.checkclock.helper

internal object PhotoLoadErrorNoOp : () -> Unit {
    override fun invoke() {
        // no-op callback
    }
}
