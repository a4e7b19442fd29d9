package com.renvovo.checkclock.helper

object FunctionsCompanionCheckPermissionLocationAndDialogClosure3 : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
}
