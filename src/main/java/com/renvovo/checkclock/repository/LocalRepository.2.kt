package com.renvovo.checkclock.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.renvovo.checkclock.AssignProductMutation
import com.renvovo.checkclock.BarcodeProductQuery
import com.renvovo.checkclock.ChangeTypeQuery
import com.renvovo.checkclock.CreateOrderMutation
import com.renvovo.checkclock.GroupQuery
import com.renvovo.checkclock.ProductStoreIdQuery
import com.renvovo.checkclock.ProductStoreUserQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.SubGroupQuery
import com.renvovo.checkclock.UpdateStockHistoriesQuery
import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.data.MenuItemData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.type.Createproductstores
import com.renvovo.checkclock.type.ProductOrderInput

class LocalRepository {
    internal val TAG = LocalRepository::class.java.simpleName
    private val data = MutableLiveData<List<MenuItemData>>()
    private val liveProductUser = MutableLiveData<OData>()
    val liveChangeType = MutableLiveData<OData>()
    val liveHistoryUpdateStock = MutableLiveData<OData>()
    val liveGroup = MutableLiveData<OData>()
    val liveSubGroup = MutableLiveData<OData>()
    val liveProductStoreId = MutableLiveData<OData>()
    val dummyStoreId: Int
    val liveBarcodeScanner = MutableLiveData<OData>()
    val liveMutationAssignProduct = MutableLiveData<OData>()
    val liveCreateOrderMutation = MutableLiveData<OData>()
    val liveCreatePromoLog = MutableLiveData<OData>()

    /**
     *
     * Get and Refresh Data
     *
     */
    fun getProductUser() {
        val liveData = liveProductUser
        val data : HistoryData? = latestCheckInOrVisit
        Log.d(TAG, "Get Product, StoreId: $data")
        if (data?.store_id != null) {
            liveData.value = OData(APIVariable.LOADING)
            graphql.query(ProductStoreUserQuery.builder().active(true).storeId(data.store_id).build())
                    .enqueue(object : ApolloCall.Callback<ProductStoreUserQuery.Data>() {
                        override fun onFailure(error: ApolloException) {
                            onAPIFailure(liveData, error, true)
                        }

                        override fun onResponse(response: Response<ProductStoreUserQuery.Data>) {
                            onGraphQLSuccess(liveData, response, ProductUserSuccess(response, this@LocalRepository, liveData))
                        }
                    })
        } else {
            liveData.postValue(OData( APIVariable.FAILURE, context.resources.getString(R.string.notif_must_checkinorvisit),""))
        }
    }

    fun getChangeType(penambahan : Boolean) : List<Any>? {
        val data = sp.getString(Configurations.SP_CHANGE_TYPE, "")
        if (data != ""){
            val changeType = gson.fromJson(data, Array<ChangeTypeQuery.Changetype>::class.java)
            Log.d(TAG, "Data Change Type:: $changeType")
            val changeList = mutableListOf<Any>()
            // keep active change types matching the requested direction (IN or OUT)
            for (data in changeType){
                if (data.active() != null && data.active()!!) {
                    if (penambahan and (data.changetype_type() == "IN")) {
                        changeList.add(data)
                    } else if (!penambahan and (data.changetype_type() == "OUT")) {
                        changeList.add(data)
                    }
                }
            }
            if (changeList.size > 0 ){
                return changeList
            }
            return null
        } else {
            return null
        }
    }


    fun refreshChangeType() {
        Log.d(TAG, "Get change type")
        val liveData = liveChangeType
        liveData.value = OData(APIVariable.LOADING)
        graphql.query(ChangeTypeQuery.builder().build())
                .enqueue(object : ApolloCall.Callback<ChangeTypeQuery.Data>() {
                    override fun onFailure(error: ApolloException) {
                        Log.d(TAG, "Failure !!! Change type")
                        onAPIFailure(liveData, error, true)
                    }

                    override fun onResponse(response: Response<ChangeTypeQuery.Data>) {
                        onGraphQLSuccess(liveData, response, ChangeTypeSuccess(response, this@LocalRepository, liveData))
                    }
                })
    }

    fun getHistoryUpdateStock(productStoreId: Int?)  {
        val liveData = liveHistoryUpdateStock
        liveData.value = OData(APIVariable.LOADING)
        if (productStoreId != null){
            graphql.query(UpdateStockHistoriesQuery.builder().productstore_id(productStoreId).build())
                    .enqueue(object : ApolloCall.Callback<UpdateStockHistoriesQuery.Data>(){
                        override fun onFailure(error: ApolloException) {
                            onAPIFailure(liveData, error, true)
                        }
                        override fun onResponse(response: Response<UpdateStockHistoriesQuery.Data>) {
                            onGraphQLSuccess(liveData, response, HistoryUpdateStockSuccess(response, liveData, this@LocalRepository))
                        }
                    })
        } else {
            liveData.postValue(OData(APIVariable.NO_DATA, context.resources.getString(R.string.no_data_found),""))
            getProfile()
        }
    }

    fun getGroup() {
        val liveData = liveGroup
        liveData.value = OData(APIVariable.LOADING)
        val principalId = getPrincipalId()
        if (principalId != null) {
            graphql.query(GroupQuery.builder().principalId(principalId).active(true).build())
                    .enqueue(object : ApolloCall.Callback<GroupQuery.Data>() {
                        override fun onFailure(error: ApolloException) {
                            onAPIFailure(liveData, error, true)

                        }

                        override fun onResponse(response: Response<GroupQuery.Data>) {
                            onGraphQLSuccess(liveData, response, GroupSuccess(response, liveData, this@LocalRepository))
                        }
                    })
        } else {
            liveData.postValue(OData(APIVariable.NO_DATA, context.resources.getString(R.string.notif_no_principal), ""))
            getProfile()

        }
    }

    fun getSubGroup(groupId: Int?) {
        Log.d(TAG, "Get Sub Group")
        if (groupId != null){
            val liveData = liveSubGroup
            liveData.value = OData(APIVariable.LOADING)
            graphql.query(SubGroupQuery.builder().groupId(groupId).build())
                    .enqueue(object : ApolloCall.Callback<SubGroupQuery.Data>(){
                        override fun onFailure(error: ApolloException) {
                            onAPIFailure(liveData, error, true)
                        }

                        override fun onResponse(response: Response<SubGroupQuery.Data>) {
                            onGraphQLSuccess(liveData, response, SubGroupSuccess(response, liveData, this@LocalRepository))
                        }
                    })
        }
    }

    fun getProductStoreByStoreId(productStoreId: Int?){
        Log.d(TAG, "Get Sub Group")
        val liveData = liveProductStoreId
        if (productStoreId != null) {
            liveData.value = OData(APIVariable.LOADING)
            graphql.query(ProductStoreIdQuery.builder().productStoreId(productStoreId).build())
                    .enqueue(object : ApolloCall.Callback<ProductStoreIdQuery.Data>() {
                        override fun onFailure(error: ApolloException) {
                            onAPIFailure(liveData, error, true)
                        }

                        override fun onResponse(response: Response<ProductStoreIdQuery.Data>) {
                            onGraphQLSuccess(liveData, response, ProductStoreSuccess(response, liveData, this@LocalRepository))
                        }
                    })
        } else {
            liveData.postValue(OData(APIVariable.NO_DATA, context.resources.getString(R.string.notif_no_principal), ""))
        }
    }

    fun getPrincipalId() : String? {
        return sp.getString(Configurations.SP_PRINCIPAL_ID, null)
    }

    fun getLastStoreId() : Int? {
        return storeLastCheckIn?.id
    }

    fun getProductBarcodeScan(barcode: String){
        Log.d(TAG, "Get Sub Group")
        val liveData = liveBarcodeScanner
        val data = latestCheckInOrVisit
        liveData.value = OData(APIVariable.LOADING)

        val principalId = getPrincipalId()
        if (principalId != null) {
            if (data != null && data.store_id != null){
                graphql.query(BarcodeProductQuery.builder().barcode(barcode).principalId(principalId).storeId(data.store_id).build())
                        .enqueue(object : ApolloCall.Callback<BarcodeProductQuery.Data>() {
                            override fun onFailure(error: ApolloException) {
                                onAPIFailure(liveData, error, true)
                            }

                            override fun onResponse(response: Response<BarcodeProductQuery.Data>) {
                                onGraphQLSuccess(liveData, response, BarcodeScanSuccess(response, liveData, this@LocalRepository, barcode))
                            }
                        })
            } else {
                liveData.postValue(OData(APIVariable.FAILURE, context.resources.getString(R.string.notif_must_checkinorvisit),""))
            }
        } else {
            liveData.postValue(OData(APIVariable.NO_DATA, context.resources.getString(R.string.notif_no_principal), ""))
            getProfile()

        }
    }

    fun assignProduct(productId: Int, productQty: Int, storePrice: Int){
        val data = latestCheckInOrVisit
        Log.d(TAG, "Assign Product")
        Log.d(TAG, "Product ID: $productId")
        Log.d(TAG, "Product QTY: $productQty")
        Log.d(TAG, "Store ID : $data")
        Log.d(TAG, "Store Price: $storePrice")

        val liveData = liveMutationAssignProduct
        liveData.value = OData(APIVariable.LOADING)
        try {
            if (data != null && data.store_id != null){
                val prodStore = Createproductstores.builder()
                                .product_id(productId)
                                .product_qty(productQty)
                                .store_id(data.store_id ?: null)
                                .store_price(storePrice)
                                .build()
                Log.d(TAG, "prodStore ::" + " " + prodStore.product_id() + " " + prodStore.product_qty() + " " + prodStore.store_price() + " " + prodStore.store_id())

                graphql.mutate(AssignProductMutation
                        .builder()
                        .dataAssign(listOf(prodStore))
                        .build())
                        .enqueue(object : ApolloCall.Callback<AssignProductMutation.Data>() {
                            override fun onFailure(error: ApolloException) {
                                onAPIFailure(liveData, error, true)
                            }

                            override fun onResponse(response: Response<AssignProductMutation.Data>) {
                                onGraphQLSuccess(liveData, response, AssignProductSuccess(response, liveData))
                            }
                        })
            } else {
                liveData.postValue(OData(APIVariable.FAILURE, context.resources.getString(R.string.notif_must_checkinorvisit),""))
            }
        } catch (e : Exception){
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    fun createOrder(productOrder: List<ProductOrderInput>){
        val liveData = liveCreateOrderMutation
        liveData.value = OData(APIVariable.LOADING)
        try {
            val data = latestCheckInOrVisit
            if (data != null && data.store_id != null){
                graphql.mutate(CreateOrderMutation.builder().storeId(data.store_id!!).productOrder(productOrder)
                        .build())
                        .enqueue(object : ApolloCall.Callback<CreateOrderMutation.Data>() {
                            override fun onFailure(error: ApolloException) {
                                onAPIFailure(liveData, error, true)
                            }

                            override fun onResponse(response: Response<CreateOrderMutation.Data>) {
                                onGraphQLSuccess(liveData, response, CreateOrderSuccess(response, liveData))

                            }
                        })
            } else {
                liveData.postValue(OData(APIVariable.FAILURE, context.resources.getString(R.string.notif_must_checkinorvisit),""))
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

}
