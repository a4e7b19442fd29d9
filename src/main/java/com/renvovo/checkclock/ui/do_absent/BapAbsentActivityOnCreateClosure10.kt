package com.renvovo.checkclock.ui.do_absent

import android.app.AlertDialog

internal class BapAbsentActivityOnCreateClosure10(private val loading: AlertDialog) : () -> Unit {
    override operator fun invoke() {
        loading.dismiss()
    }
}
