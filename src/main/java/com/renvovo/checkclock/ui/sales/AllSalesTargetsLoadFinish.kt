/*
 * Callback run when loading all sales targets ends; it stops the refresh spinner of
 * fragSales_swipeContainer under root.
 */
package com.renvovo.checkclock.ui.sales

import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.renvovo.checkclock.R

internal class AllSalesTargetsLoadFinish(private val root: View) : () -> Unit {
    override fun invoke() {
        root.findViewById<SwipeRefreshLayout>(R.id.fragSales_swipeContainer).isRefreshing = false
    }
}
