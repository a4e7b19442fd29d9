package com.renvovo.checkclock.helper

object FunctionsCompanionCheckPermissionLocationAndDialogClosure5 : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {}
}
