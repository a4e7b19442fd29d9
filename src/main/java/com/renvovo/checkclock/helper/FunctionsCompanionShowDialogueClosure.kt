package com.renvovo.checkclock.helper

internal object FunctionsCompanionShowDialogueClosure: () -> Unit {
    override fun invoke() {}
}
