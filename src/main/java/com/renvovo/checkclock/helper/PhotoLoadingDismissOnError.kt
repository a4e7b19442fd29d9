/*
 * A Runnable that closes the held loading dialog and does nothing else.
 */
package com.renvovo.checkclock.helper

import android.app.AlertDialog

internal class PhotoLoadingDismissOnError(private val loading: AlertDialog): Runnable {
    override fun run() {
        loading.dismiss()
    }
}
