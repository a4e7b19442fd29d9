package com.renvovo.checkclock.helper

internal object FunctionsCompanionSetPhotoAdapterClosure : () -> Unit {
    override fun invoke() {
        // no-op callback
    }
}
