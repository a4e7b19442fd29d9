/*
 * Apollo callback for a single stock update. On success it posts the updateStock result through
 * repository.onGraphQLSuccess. On failure it rebuilds the change as a SalesrecordData from the
 * presence entry and product store it was created with. It then saves that record with
 * saveQueueUpdateStock and posts QUEUE, so the change stays queued locally.
 */
package com.renvovo.checkclock.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.renvovo.checkclock.ChangeTypeData
import com.renvovo.checkclock.ChangeTypeQuery
import com.renvovo.checkclock.SalesrecordData
import com.renvovo.checkclock.StoreProductStoreData
import com.renvovo.checkclock.UpdateStockMutation
import com.renvovo.checkclock.UserData
import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ProductStoreData
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import java.util.Date

class UpdateStockCallback(
    private val historyData: HistoryData,
    private val productstore: ProductStoreData,
    private val changetype: ChangeTypeQuery.Changetype?,
    private val repository: LocalRepository,
    private val salestype: String,
    private val amount_changed: Int,
    private val liveData: MutableLiveData<OData>
) :
    ApolloCall.Callback<UpdateStockMutation.Data>() {
    override fun onFailure(e: ApolloException) {
        // Request failed: keep the stock change in the local queue
        val storeData = StoreData("")
        // Store id, address and name come from the presence entry; a missing store id becomes 0.
        storeData.id = historyData.store_id ?: 0
        storeData.address = historyData.store_address
        storeData.name = historyData.store_name
        // The local distributor price replaces the global one whenever it is set.
        var product_price = productstore.products.distributor_price_global
        if (productstore.distributor_price_local != null) {
            product_price = productstore.distributor_price_local
        }
        // The change type is copied into ChangeTypeData so the queued record keeps its name, type
        // and description.
        val changetype1: ChangeTypeData? = if (changetype != null) {
            ChangeTypeData(
                changetype.changetype_name(),
                changetype.changetype_type(),
                changetype.changetype_description()
            )
        } else null
        // The time of the failure, formatted for GraphQL; it is used below as both created and
        // updated time.
        val createdAt =
            Configurations.sdfFullDateGraphQL.format(Date(System.currentTimeMillis()))
        val salesrecordData =
            SalesrecordData(
                -1,
                productstore.product_store_id,
                salestype,
                "$product_price".toInt(),
                "${productstore.store_price}".toInt(),
                changetype?.changetype_id(),
                amount_changed,
                createdAt,
                createdAt,
                productstore,
                UserData(
                    repository.firebaseAuth.currentUser?.displayName,
                    repository.firebaseAuth.currentUser?.email
                ),
                StoreProductStoreData(
                    storeData.name,
                    storeData.address
                ),
                changetype1
            )
        repository.saveQueueUpdateStock(salesrecordData)
        // QUEUE tells observers the change is stored locally, not sent.
        liveData.postValue(OData(APIVariable.QUEUE, "Saved to queue", null))
    }

    override fun onResponse(response: Response<UpdateStockMutation.Data>) {
        // The lambda posts SUCCESS with the updateStock result; whether it runs is decided by
        // repository.onGraphQLSuccess.
        repository.onGraphQLSuccess(liveData, response) {
            Log.d(repository.TAG, "Success GRQPHQL Update Stock")

            liveData.postValue(
                OData(
                    APIVariable.SUCCESS,
                    response.data()?.updateStock()
                )
            )
        }
    }
}
