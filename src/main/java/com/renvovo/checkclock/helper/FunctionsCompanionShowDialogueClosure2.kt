package com.renvovo.checkclock.helper

internal object FunctionsCompanionShowDialogueClosure2: () -> Unit {
    override fun invoke() {}
}
