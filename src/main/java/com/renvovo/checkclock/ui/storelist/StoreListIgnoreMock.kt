package com.renvovo.checkclock.ui.storelist

/** Callback that does nothing. */
internal object StoreListIgnoreMock : () -> Unit {
    /**
     * Left empty so it can stand wherever a () -> Unit is required.
     */
    override fun invoke() {
    }
}
