/*
 * Checks that the update-stock screen's quantity and store-price fields are filled. When both are,
 * it passes the product id and both values, parsed as integers, to the activity's local repository
 * assignProduct.
 */
package com.renvovo.checkclock.ui.sales.updatestock

import android.widget.TextView
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Text
import com.google.android.material.textfield.TextInputEditText

internal class AssignStockProduct(private val activity: UpdateStockActivity) : () -> Unit {
    override fun invoke() {
        // Set to false by either failed check, so both checks run and each empty field shows its
        // own error.
        var go = true

        // An empty quantity field gets the quantity label followed by the must-fill notice.
        if (Text(activity.findViewById(R.id.actUpStock_txtKuantitiAssign) as TextView).length == 0) {
            activity.findViewById<TextInputEditText>(R.id.actUpStock_txtKuantitiAssign)
                .setError(
                    "${activity.resources.getString(R.string.label_kuantiti)}" +
                            " ${activity.resources.getString(R.string.notif_must_fill)}"
                )
            go = false
        }

        if (Text(activity.findViewById(R.id.actUpStock_txtPriceAssign) as TextView).length == 0) {
            activity.findViewById<TextInputEditText>(R.id.actUpStock_txtPriceAssign)
                .setError(
                    "${activity.resources.getString(R.string.label_price_store)}" +
                            " ${activity.resources.getString(R.string.notif_must_fill)}"
                )
            go = false
        }

        if (go){

            // product_id must be non-null or the !! throws.
            activity.localModel.localRepository.assignProduct(
                activity.productStoreData.products.product_id!!,
                activity.findViewById<TextInputEditText>(R.id.actUpStock_txtKuantitiAssign).text.toString().toInt(),
                activity.findViewById<TextInputEditText>(R.id.actUpStock_txtPriceAssign).text.toString().toInt(),

                )

        }
    }
}
