package com.renvovo.checkclock.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.renvovo.checkclock.ChangeProductPriceMutation
import com.renvovo.checkclock.ChangeTypeQuery
import com.renvovo.checkclock.CratePlanogramMutation
import com.renvovo.checkclock.CreatePromoLogMutation
import com.renvovo.checkclock.GetPlanogramQuery
import com.renvovo.checkclock.GetPromoQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.SalesrecordData
import com.renvovo.checkclock.UpdateStockBatchMutation
import com.renvovo.checkclock.UpdateStockMutation
import com.renvovo.checkclock.data.MenuItemData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ProductStoreData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.sqlite.DatabaseQueueUpdateStock
import com.renvovo.checkclock.sqlite.QueueUpdateStockDao
import com.renvovo.checkclock.sqlite.QueueUpdateStockData
import com.renvovo.checkclock.type.InPhoto
import com.renvovo.checkclock.type.UpdateBatch

class LocalRepository(val context: Context) {

    private val data = MutableLiveData<List<MenuItemData>>()

    private val TAG = LocalRepository::class.java.simpleName

    private val livePromo = MutableLiveData<OData>()

    private val livePromoCount = MutableLiveData<Int>()

    // Create Promo Log
    private val liveCreatePromoLog = MutableLiveData<OData>()

    fun createPromoLog(
        notes: String,
        photo: String?,
        photo_name: String?,
        promo_status: String,
        promo_type: String,
        promo_id: Int?,
        photos: List<InPhoto>
    ) {
        liveCreatePromoLog.value = OData(APIVariable.LOADING)
        val latest_report = getLatestCheckInOrVisit()
        try {
            val store_id = latest_report?.store_id
            if (store_id != null) {
                graphql.mutate(
                    CreatePromoLogMutation.builder()
                        .promo_id(promo_id)
                        .notes(notes)
                        .photo(photo)
                        .store_id(store_id)
                        .photo_name(photo_name)
                        .photos(photos)
                        .promo_status(promo_status)
                        .promo_type(promo_type)
                        .build()
                ).enqueue(object : ApolloCall.Callback<CreatePromoLogMutation.Data>() {
                    override fun onFailure(e: ApolloException) {
                        onAPIFailure(liveCreatePromoLog, e, graphql = true)
                    }

                    override fun onResponse(response: Response<CreatePromoLogMutation.Data>) {
                        onGraphQLSuccess(liveCreatePromoLog, response) {
                            createPromoLogSuccess(response, liveCreatePromoLog)
                        }
                    }

                })
            } else {
                liveCreatePromoLog.postValue(
                    OData(
                        APIVariable.FAILURE,
                        context.resources.getString(R.string.notif_must_checkinorvisit)
                    )
                )
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    // room database queue
    val databaseQueue: QueueUpdateStockDao by lazy {
        DatabaseQueueUpdateStock.getInstance(context).queueUpdateStockDao
    }

    fun saveQueueUpdateStock(data: SalesrecordData) {
        try {
            val queueUpdateStockData = QueueUpdateStockData()
            queueUpdateStockData.created_at = data.created_at.toString()
            queueUpdateStockData.ref_id = data.productstore_id.toString()
            queueUpdateStockData.value = gson.toJson(data)
            databaseQueue.insert(queueUpdateStockData)
            Log.d(TAG, "Data:: ${databaseQueue.queue.size}")
        } catch (e: Exception) {
            Log.e(TAG, "Exception Room: ${e.message}")
        }
    }

    fun getQueueUpdateStock(
        productStoreId: Int = -1,
        isProductId: Boolean = true
    ): Array<SalesrecordData> {
        val result = arrayListOf<SalesrecordData>()
        try {
            val query = if (productStoreId != -1 && isProductId) {
                databaseQueue.getQueueSalesRecordWhereProductId(productStoreId.toString())
            } else if (productStoreId != -1 && !isProductId) {
                databaseQueue.getQueueSalesRecordWhereProductIdIsNot(productStoreId.toString())
            } else {
                databaseQueue.queueSalesRecord
            }
            query.forEach {
                val json = gson.fromJson(
                    it,
                    SalesrecordData::class.java
                )
                result.add(json)
                Log.d(TAG, "Data from get queue:: ${gson.toJson(json)}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception getqueue:: ${e.message}")
        }
        Log.d(TAG, "Total Queue:: ${result.size}")
        return result.toTypedArray()
    }

    // livedata update stock
    val liveUpdateStock = MutableLiveData<OData>()

    fun updateStock(
        productstore: ProductStoreData,
        salestype: String,
        amount_changed: Int,
        changetype: ChangeTypeQuery.Changetype? = null
    ) {
        val latest_report = getLatestCheckInOrVisit()
        Log.d(TAG, "Update Stock")
        liveUpdateStock.value = OData(APIVariable.LOADING)
        try {
            if (latest_report?.store_id != null) {
                graphqlUpdateStock.mutate(
                    UpdateStockMutation.builder()
                        .productstore_id(productstore.product_store_id)
                        .salestype(
                            salestype
                        )
                        .amount_changed(amount_changed)
                        .changetype_id(
                            changetype?.changetype_id()
                        )
                        .build()
                ).enqueue(
                    LocalRepositoryUpdateStockCallback(
                        account_storeid = latest_report,
                        productstore,
                        changetype,
                        this,
                        salestype,
                        amount_changed,
                        liveUpdateStock
                    )
                )
            } else {
                liveUpdateStock.postValue(
                    OData(
                        APIVariable.FAILURE,
                        context.resources.getString(R.string.notif_must_checkinorvisit),
                        ""
                    )
                )
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    // livedata update stock batch
    val liveUpdateStockBatch = MutableLiveData<OData>()

    fun updateStockBatch(productStoreId: Int = -1) {
        Log.d(TAG, "Update Stock")
        try {
            val getQueueUpdateStock = getQueueUpdateStock(productStoreId)
            if (getQueueUpdateStock.isNotEmpty()) {
                liveUpdateStockBatch.value = OData(APIVariable.LOADING)
                val updateStockBatch = arrayListOf<UpdateBatch>()
                getQueueUpdateStock.forEach {
                    val changetypeId = if (it.changetype_id != null && it.changetype_id != 0) {
                        it.changetype_id
                    } else null
                    val batchData = UpdateBatch.builder()
                        .productstore_id(it.productstore_id)
                        .amount_changed(it.amount_changed)
                        .changetype_id(changetypeId)
                        .device_time(it.created_at)
                        .salestype(it.salestype)
                        .build()
                    updateStockBatch.add(batchData)
                }
                graphql.mutate(
                    UpdateStockBatchMutation.builder().data(updateStockBatch).build()
                ).enqueue(object : ApolloCall.Callback<UpdateStockBatchMutation.Data>() {
                    override fun onFailure(e: ApolloException) {
                        onAPIFailure(liveUpdateStockBatch, e, graphql = true)
                    }

                    override fun onResponse(response: Response<UpdateStockBatchMutation.Data>) {
                        onGraphQLSuccess(liveUpdateStockBatch, response) {
                            updateStockBatchSuccess(response, this@LocalRepository, liveUpdateStockBatch)
                        }
                    }

                })
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    // livedata change product price
    val liveChangeProductPrice = MutableLiveData<OData>()

    fun changeProductPrice(
        productStoreId: Int,
        storePrice: Int,
        note: String?,
        photo: String,
        photo_name: String
    ) {
        Log.d(TAG, "Assign Product")
        Log.d(TAG, "Store ID : $productStoreId")
        Log.d(TAG, "Store Price: $storePrice")
        liveChangeProductPrice.value = OData(APIVariable.LOADING)
        try {
            graphql.mutate(
                ChangeProductPriceMutation.builder()
                    .productstore_id(productStoreId)
                    .photo(photo)
                    .photo_name(photo_name)
                    .price_after(storePrice)
                    .note(note)
                    .build()
            ).enqueue(object : ApolloCall.Callback<ChangeProductPriceMutation.Data>() {
                override fun onFailure(e: ApolloException) {
                    onAPIFailure(liveChangeProductPrice, e, graphql = true)
                }

                override fun onResponse(response: Response<ChangeProductPriceMutation.Data>) {
                    onGraphQLSuccess(liveChangeProductPrice, response) {
                        changeProductPriceSuccess(response, liveChangeProductPrice)
                    }
                }

            })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    // create planogram
    private val liveCreatePlanogram = MutableLiveData<OData>()

    fun getLiveCreatePlanogram(): MutableLiveData<OData> {
        return liveCreatePlanogram
    }

    fun createPlanogram(
        note: String,
        photo: String,
        photo_name: String,
        photos: List<InPhoto>
    ) {
        liveCreatePlanogram.value = OData(APIVariable.LOADING)
        val latest_report = getLatestCheckInOrVisit()
        try {
            val store_id = latest_report?.store_id
            if (store_id != null) {
                graphql.mutate(
                    CratePlanogramMutation.builder()
                        .storeId(store_id)
                        .description(note)
                        .photos(photos)
                        .photo(photo)
                        .photo_name(photo_name)
                        .build()
                ).enqueue(object : ApolloCall.Callback<CratePlanogramMutation.Data>() {
                    override fun onFailure(e: ApolloException) {
                        onAPIFailure(liveCreatePlanogram, e, graphql = true)
                    }

                    override fun onResponse(response: Response<CratePlanogramMutation.Data>) {
                        onGraphQLSuccess(liveCreatePlanogram, response) {
                            createPlanogramSuccess(response, liveCreatePlanogram)
                        }
                    }

                })
            } else {
                liveCreatePlanogram.postValue(
                    OData(
                        APIVariable.FAILURE,
                        context.resources.getString(R.string.notif_must_checkinorvisit),
                        ""
                    )
                )
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    // livedata get planogram
    private val livePlanogramData = MutableLiveData<OData>()

    fun getLivePlanogramData(): MutableLiveData<OData> {
        return livePlanogramData
    }

    fun getPlanogram() {
        livePlanogramData.value = OData(APIVariable.LOADING)
        try {
            val latest_report = getLatestCheckInOrVisit()
            if (latest_report?.store_id != null) {
                graphql.query(
                    GetPlanogramQuery.builder()
                        .storeId(latest_report.store_id)
                        .build()
                ).enqueue(object: ApolloCall.Callback<GetPlanogramQuery.Data>() {
                    override fun onFailure(e: ApolloException) {
                        onAPIFailure(livePlanogramData, e, graphql = true)
                    }

                    override fun onResponse(response: Response<GetPlanogramQuery.Data>) {
                        onGraphQLSuccess(livePlanogramData, response) {
                            getPlanogramSuccess(response, livePlanogramData, this@LocalRepository)
                        }
                    }
                })
            } else {
                livePlanogramData.postValue(
                    OData(
                        APIVariable.FAILURE,
                        context.resources.getString(R.string.notif_must_checkinorvisit),
                        ""
                    )
                )
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    // livedata get promo
    fun getLivePromo(): MutableLiveData<OData> {
        return livePromo
    }

    fun getLivePromoCount(): MutableLiveData<Int> {
        return livePromoCount
    }

    fun getPromo() {
        livePromo.value = OData(APIVariable.LOADING)
        val latest_report = getLatestCheckInOrVisit()
        try {
            if (latest_report?.store_id != null) {
                graphql.query(
                    GetPromoQuery.builder()
                        .periodCategory(SalesTypeData.BERJALAN)
                        .storeId(latest_report.store_id)
                        .build()
                ).enqueue(object : ApolloCall.Callback<GetPromoQuery.Data>() {
                    override fun onFailure(e: ApolloException) {
                        onAPIFailure(livePromo, e, graphql = true)
                    }

                    override fun onResponse(response: Response<GetPromoQuery.Data>) {
                        onGraphQLSuccess(livePromo, response) {
                            getPromoSuccess(response, livePromo, this@LocalRepository)
                        }
                    }
                })
            } else {
                livePromo.postValue(
                    OData(
                        APIVariable.FAILURE,
                        context.resources.getString(R.string.notif_must_checkinorvisit),
                        ""
                    )
                )
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    // livedata submit promo
    private val livePromoSubmisson = MutableLiveData<OData>()

    fun getLivePromoSubmisson(): MutableLiveData<OData> {
        return livePromoSubmisson
    }

}
