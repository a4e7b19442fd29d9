package com.renvovo.checkclock.helper

import android.app.AlertDialog

internal class FunctionsCompanionOnResultImagesHandlerClosure1x1x3(private val loading: AlertDialog): Runnable {
    override fun run() {
        loading.dismiss()
    }
}
