package com.renvovo.checkclock.ui.do_absent

internal object DoAbsentActivityOnCreateClosure9x1 : () -> Unit {
    override operator fun invoke() {
        //do nothing
    }
}
