/*
 * Click handler that passes the clicked item's toString() to onClick and only then dismisses the
 * dialog.
 */
package com.renvovo.checkclock.helper

import android.app.AlertDialog

internal class ShowOptionItemClick(private val onClick: (String) -> Unit, private val alertDialog: AlertDialog): (Any)->Unit {
    override fun invoke(itemClicked: Any) {
        onClick(itemClicked.toString())
        alertDialog.dismiss()
    }
}
