package com.renvovo.checkclock.helper

internal object DialogueOkNoOp: () -> Unit {
    override fun invoke() {}
}
