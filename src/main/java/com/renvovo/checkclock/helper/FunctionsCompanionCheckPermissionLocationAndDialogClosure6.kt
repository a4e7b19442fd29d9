package com.renvovo.checkclock.helper

class FunctionsCompanionCheckPermissionLocationAndDialogClosure6(private val onSuccess: () -> Unit) : () -> Unit {
    override fun invoke() = onSuccess()
}
