/*
 * Builds a StockUpdateSubmit from the same view, context, both search dialogues, product and
 * repository, and passes it with the context to Functions.checkAdt. Whether and when the stock
 * update runs is decided inside checkAdt, not here.
 */
package com.renvovo.checkclock.helper

import android.content.Context
import android.view.View
import com.renvovo.checkclock.data.ProductStoreData
import com.renvovo.checkclock.repository.LocalRepository
import com.renvovo.checkclock.ui.modal.SearchDialogue

internal class StockUpdateAfterTimeCheck(private val context: Context, private val view: View, private val searchGroupNonBarangMasuk: SearchDialogue<Any>, private val searchGroupNonSales: SearchDialogue<Any>, private val productStoreData: ProductStoreData, private val localRepository: LocalRepository): () -> Unit {
    override fun invoke() {
        Functions.checkAdt(
            context, StockUpdateSubmit(
                view,
                context,
                searchGroupNonBarangMasuk,
                searchGroupNonSales,
                productStoreData,
                localRepository
            )
        )
    }
}
