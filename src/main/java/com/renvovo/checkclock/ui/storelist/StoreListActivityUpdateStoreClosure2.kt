package com.renvovo.checkclock.ui.storelist

/** Callback that does nothing. */
internal object StoreListActivityUpdateStoreClosure2 : () -> Unit {
    override fun invoke() {
    }
}
