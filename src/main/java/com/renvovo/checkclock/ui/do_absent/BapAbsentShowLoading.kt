/*
 * Wraps a given AlertDialog as a no-argument function that shows it when called.
 */
package com.renvovo.checkclock.ui.do_absent

import android.app.AlertDialog

internal class BapAbsentShowLoading(private val loading: AlertDialog) : () -> Unit {
    override operator fun invoke() {
        loading.show()
    }
}
