/*
 * Converts the adapter's rows into ProductStoreData. ProductQuery and ProductStoreUserQuery
 * results are wrapped in a new ProductStoreData, and any other element is cast as it stands.
 */
package com.renvovo.checkclock.ui.sales

import com.renvovo.checkclock.ProductQuery
import com.renvovo.checkclock.ProductStoreUserQuery
import com.renvovo.checkclock.data.ProductStoreData

internal class ProductStoreDataListBuilder(
    private val itemsData: List<Any>,
    private val adapter: ProductItemAdapter
) : () -> List<ProductStoreData> {
    override fun invoke(): List<ProductStoreData> {
        // itemsData only decides how many entries are built, while the values come from
        // adapter.mValues at the same index. If mValues is shorter than itemsData, indexing
        // throws, and an element of any other type fails the cast.
        return itemsData.mapIndexed { index, _ ->
            if (adapter.mValues[index].javaClass == ProductQuery.ProductstoreByStoreId::class.java) {
                ProductStoreData(adapter.mValues[index] as ProductQuery.ProductstoreByStoreId)
            } else if (adapter.mValues[index].javaClass == ProductStoreUserQuery.ProductStoreUserByStoreId::class.java) {
                ProductStoreData(adapter.mValues[index] as ProductStoreUserQuery.ProductStoreUserByStoreId)
            } else {
                adapter.mValues[index] as ProductStoreData
            }
        }
    }
}
