/*
 * Callback that does nothing, for wherever a () -> Unit with no effect is needed.
 */
package com.renvovo.checkclock.ui.sales

internal object ProductOrderNoOp : () -> Unit {
    override fun invoke() {
    }
}
