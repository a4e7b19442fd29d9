/*
 * A Runnable that only dismisses the given loading dialog when run.
 */
package com.renvovo.checkclock.helper

import android.app.AlertDialog

internal class PhotoLoadingDismissNoBitmap(private val loading: AlertDialog) : Runnable {

    override fun run() {
        loading.dismiss()
    }

}
