/*
 * Error callback for loading sales targets. It hides the bottom divider, sets the total to "0
 * Target", hides the target list and shows the status panel with the OData's statusDescription.
 */
package com.renvovo.checkclock.ui.sales

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show

internal class SalesTargetsLoadError(private val root: View) : (OData) -> Unit {
    override fun invoke(data: OData) {
        root.findViewById<View>(R.id.fragSales_dividerBottomTarget).Hide()
        root.findViewById<TextView>(R.id.fragSales_txtTotalTarget).text = "0 Target"
        root.findViewById<RecyclerView>(R.id.fragSales_rvTarget).Hide()
        root.findViewById<LinearLayout>(R.id.fragSales_linearStatus).Show()
        root.findViewById<TextView>(R.id.fragSales_txtStatus).text = data.statusDescription
    }
}
