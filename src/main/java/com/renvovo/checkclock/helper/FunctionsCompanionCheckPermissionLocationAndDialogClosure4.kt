package com.renvovo.checkclock.helper

class FunctionsCompanionCheckPermissionLocationAndDialogClosure4(private val onSuccess: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()
}
