package com.renvovo.checkclock.ui.sales

internal object ProductItemAdapterClosure : () -> Unit {
    override fun invoke() {
    }
}
