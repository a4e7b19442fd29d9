package com.renvovo.checkclock.ui.do_absent

internal class DoAbsentActivityOnCreateClosure9x2(private val activity: DoAbsentActivity) : () -> Unit {
    override operator fun invoke() {
        activity.doAbsent()
    }
}
