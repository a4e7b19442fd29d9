/*
 * Opens PromoListActivity with EXTRA_DO_PROMO set to true. Root only supplies the Context for the
 * Intent, while the fragment starts the activity.
 */
package com.renvovo.checkclock.ui.sales

import android.content.Intent
import android.view.View

import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.ui.sales.promo.PromoListActivity

internal class OpenSalesPromoList(
    private val root: View,
    private val f: SalesFragment
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(root.context, PromoListActivity::class.java).apply {
            putExtra(ExtraVariable.EXTRA_DO_PROMO, true)
        }
        f.startActivity(intent)
    }
}
