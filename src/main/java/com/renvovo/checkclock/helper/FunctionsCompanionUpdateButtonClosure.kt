package com.renvovo.checkclock.helper

internal object FunctionsCompanionUpdateButtonClosure: () -> Unit {
    override fun invoke() {}
}
