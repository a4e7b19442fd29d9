/*
 * Opens SalesProductItemActivity through the fragment, using root's Context to build the Intent.
 */
package com.renvovo.checkclock.ui.sales

import android.content.Intent
import android.view.View

internal class OpenSalesProductItems(
    private val root: View,
    private val f: SalesFragment
) : () -> Unit {
    override fun invoke() {
        f.startActivity(Intent(root.context, SalesProductItemActivity::class.java))
    }
}
