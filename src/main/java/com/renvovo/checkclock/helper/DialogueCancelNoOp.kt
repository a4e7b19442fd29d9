package com.renvovo.checkclock.helper

internal object DialogueCancelNoOp: () -> Unit {
    override fun invoke() {}
}
