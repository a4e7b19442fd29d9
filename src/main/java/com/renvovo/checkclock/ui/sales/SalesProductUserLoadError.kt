/*
 * Handles a failed product-user load by falling back to the products cached in the local
 * repository. Cached data is shown only when the store is the same; otherwise the list is cleared
 * and the error status appears.
 */
package com.renvovo.checkclock.ui.sales

import android.util.Log
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvovo.checkclock.ProductStoreUserQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show
import java.util.concurrent.atomic.AtomicReference

internal class SalesProductUserLoadError(
    private val localProduct: AtomicReference<List<ProductStoreUserQuery.ProductStoreUserByStoreId>?>,
    private val activity: SalesProductItemActivity,
    private val sameStore: AtomicReference<Boolean?>
) :
    (OData) -> Unit {
    override fun invoke(data: OData) {
        // Writes into the shared reference so that its holder also sees the cached list.
        localProduct.set(activity.localModel.localRepository.getLocalProductUser())
        // A null sameStore counts as a different store and takes the error branch.
        if (localProduct.get()!!.size > 0 && sameStore.get() == true) {
            activity.updateProduct(localProduct.get()!!)
        } else {
            activity.findViewById<RecyclerView>(R.id.actProdItem_rvData).Hide()
            Log.d(activity.TAG, "Show Status 2")
            activity.findViewById<TextView>(R.id.actProdItem_txtStatus).Show()
            // Both lists are nulled and copied into ExtraVariable so that the shared temporaries
            // match the activity.
            activity.dataProducts = null
            ExtraVariable.TEMP_LIST_PRODUCT = activity.dataProducts
            activity.dataProductsUser = null
            ExtraVariable.TEMP_LIST_PRODUCT_USER = activity.dataProductsUser
            activity.findViewById<TextView>(R.id.actProdItem_txtStatus).text =
                data.statusDescription
            activity.updateTotalItem(activity.dataProductsUser)
        }
    }

}
