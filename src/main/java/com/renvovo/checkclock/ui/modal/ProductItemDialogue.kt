/*
 * Fills a dialog with one store product's details and shows it. Each call made while the dialog is
 * hidden inflates a fresh view. Store-level values take priority over the product's global ones,
 * and missing text becomes a dash.
 */
package com.renvovo.checkclock.ui.modal

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.ProductStoreData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions

/**
 * Read-only information of a product in the store
 */
class ProductItemDialogue(val context: Context, val productStoreData: ProductStoreData) {

    /**
     * Created on the first show and then reused, so isShowing can stop a second copy from opening.
     */
    private val alertDialog: Dialog by lazy { Dialog(context, R.style.Theme_DialogTheme) }
    private val TAG = Configurations.TAG + "_PRODUCTDIALOGUE"

    fun show() {
        try {
            if (!alertDialog.isShowing) {
                alertDialog.window?.attributes?.windowAnimations = R.style.DialogTheme
                val view = LayoutInflater.from(context).inflate(R.layout.dialogue_product_item, null)
                val product = productStoreData.products

                view.findViewById<ImageView>(R.id.dialogueProduct_btnClose).setOnClickListener {
                    alertDialog.dismiss()
                }
                view.findViewById<TextView>(R.id.dialogueProduct_txtName).text = product.product_name
                view.findViewById<TextView>(R.id.dialogueProduct_txtBarcode).text = product.barcode ?: "-"
                view.findViewById<TextView>(R.id.dialogueProduct_txtSku).text = product.sku_number ?: "-"
                view.findViewById<TextView>(R.id.dialogueProduct_txtGroup).text =
                    product.subgroups?.groups?.group_name ?: "-"
                view.findViewById<TextView>(R.id.dialogueProduct_txtSubGroup).text =
                    product.subgroups?.subgroup_name ?: "-"
                // A null quantity shows as 0, formatted with the default unit.
                view.findViewById<TextView>(R.id.dialogueProduct_txtStock).text =
                    Functions.pcsFormat("${productStoreData.product_qty ?: 0}", Configurations.default_satuan)
                // Bottom stock falls back from the store value to the global one, then to 0. For
                // example, local null and global 5 shows 5.
                view.findViewById<TextView>(R.id.dialogueProduct_txtBottomStock).text =
                    Functions.pcsFormat("${productStoreData.bottomstock_local ?: product.bottomstock_global ?: 0}", Configurations.default_satuan)
                view.findViewById<TextView>(R.id.dialogueProduct_txtStorePrice).text =
                    Functions.currencyFormat("${productStoreData.store_price}", Configurations.default_currency)
                // The distributor price prefers the store-level value over the global price.
                view.findViewById<TextView>(R.id.dialogueProduct_txtDistPrice).text =
                    Functions.currencyFormat(
                        "${productStoreData.distributor_price_local ?: product.distributor_price_global}",
                        Configurations.default_currency
                    )
                // The product detail text wins over the store description. With neither, the field
                // shows a dash.
                view.findViewById<TextView>(R.id.dialogueProduct_txtDescription).text =
                    product.product_detail ?: productStoreData.description ?: "-"

                alertDialog.setContentView(view)
                alertDialog.show()
            }
        } catch (e: Exception) {
            // Inflation or binding errors are only logged, so the caller gets no signal and
            // nothing is shown.
            Log.d(TAG, "Error show dialogue : ${e.message}", e)
        }
    }
}
