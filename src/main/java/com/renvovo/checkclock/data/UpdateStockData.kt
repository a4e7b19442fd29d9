/*
 * Bundles one stock change: a product in a store, its sales type, the amount changed and an
 * optional change type.
 */
package com.renvovo.checkclock.data

import com.renvovo.checkclock.ChangeTypeQuery
import java.io.Serializable

data class UpdateStockData(val productstore: ProductStoreData, val salestype: String, val amount_changed:Int, val store: StoreData, val changetype: ChangeTypeQuery.Changetype?) : Serializable
