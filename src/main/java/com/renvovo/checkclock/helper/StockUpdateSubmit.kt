/*
 * Reads the quantity field and radio choices of a stock-update view and works out a direction
 * ("in" or "out"), an amount and an optional change category. It sends them to
 * LocalRepository.updateStock only if validation passes. A missing category shows an information
 * dialogue and clears the submit flag.
 */
package com.renvovo.checkclock.helper

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.renvovo.checkclock.ChangeTypeQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.ProductStoreData
import com.renvovo.checkclock.repository.LocalRepository
import com.renvovo.checkclock.ui.modal.SearchDialogue

internal class StockUpdateSubmit(private val view: View, private val context: Context, private val searchGroupNonBarangMasuk: SearchDialogue<Any>, private val searchGroupNonSales: SearchDialogue<Any>, private val productStoreData: ProductStoreData, private val localRepository: LocalRepository): () -> Unit {
    override fun invoke() {
        var quantity = 0
        var isSubmit: Boolean
        var changeType: ChangeTypeQuery.Changetype? = null
        // Default direction; only the Penambahan branch and the fallback branch below switch it to
        // "in".
        var type = "out"

        // The call with true sets the submit flag, and the call with false gates parsing, which
        // runs only when that call returns false.
        isSubmit = Error(view.findViewById(R.id.compSalesRdoKategori_txtKuantitiUpdateStock), true, context.resources.getString(R.string.label_kuantiti))
        val isNumber = Error(view.findViewById(R.id.compSalesRdoKategori_txtKuantitiUpdateStock), false, context.resources.getString(R.string.label_kuantiti))

        if (!isNumber){
            // toInt() throws NumberFormatException for text that is not a whole number in Int
            // range.
            quantity = view.findViewById<EditText>(R.id.compSalesRdoKategori_txtKuantitiUpdateStock).text.toString().toInt()

            if (view.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPenambahan).isChecked){

                if (view.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPenambahanNonBarangMasuk).isChecked){
                    if (searchGroupNonBarangMasuk.getSelectedItem() == null){
                        Functions.showDialogue(context, context.resources.getString(R.string.notif_information), context.resources.getString(R.string.label_pilih_kategori))
                        isSubmit = false
                    } else {
                        // The cast expects ChangeTypeQuery.Changetype items; any other item type
                        // throws ClassCastException.
                        changeType = searchGroupNonBarangMasuk.getSelectedItem() as ChangeTypeQuery.Changetype
                    }
                }

                // This is set even when the category check failed; only isSubmit stops the update.
                type = "in"
            } else if (view.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPengurangan).isChecked){

                if (view.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPenguranganNonSales).isChecked){
                    if (searchGroupNonSales.getSelectedItem() != null){
                        changeType = searchGroupNonSales.getSelectedItem() as ChangeTypeQuery.Changetype
                    } else {
                        Functions.showDialogue(context, context.resources.getString(R.string.notif_information), context.resources.getString(R.string.label_pilih_kategori))
                        isSubmit = false
                    }
                }

            } else {

                // With neither radio checked, the entry is taken as the new stock level and turned
                // into a difference. With product_qty 10, entering 4 gives "out" 6, entering 10
                // gives 0, and entering 15 gives "in" 5. product_qty!! throws if it is null.
                if (productStoreData.product_qty!! > quantity){
                    quantity = productStoreData.product_qty!! - quantity
                } else if (productStoreData.product_qty!! >= quantity){
                    quantity = 0
                } else {
                    quantity -= productStoreData.product_qty!!
                    type = "in"
                }

            }

            if (isSubmit){
                localRepository.updateStock(productStoreData, type, quantity, changeType)
            }
        }

        // Logged on every call, whether or not updateStock ran.
        Log.d(ComponentFunction.TAG, "Update::$isSubmit:: ${view.findViewById<EditText>(R.id.compSalesRdoKategori_txtKuantitiUpdateStock).text} $type $changeType ${changeType?.changetype_name()}")

    }
}
