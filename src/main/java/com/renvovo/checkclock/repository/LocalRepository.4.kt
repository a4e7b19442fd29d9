package com.renvovo.checkclock.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.renvovo.checkclock.GetFormRecordQuery
import com.renvovo.checkclock.GetOrderQuery
import com.renvovo.checkclock.GetPlanogramQuery
import com.renvovo.checkclock.ProductHistoriesQuery
import com.renvovo.checkclock.PromoLogQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.TargetUserQuery
import com.renvovo.checkclock.UpdateStockHistoriesQuery
import com.renvovo.checkclock.data.MenuItemData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.StatusAbsent

// LocalRepository is split over several parts. This part covers loading promo, sales,
// order, target and price-history data through GraphQL into live data, the time check
// before sales, the tracking status, and saving the last check-in and last-absent values
// in shared preferences.
// Members used here but declared in other parts:
//   val firebaseAuth: FirebaseAuth
//   val context: Context
//   val sp: SharedPreferences
//   val gson: Gson
//   val graphql: ApolloClient
//   val localPresenceHistories: List<HistoryData>
//   val latestCheckInOrVisit: HistoryData?
//   fun onAPIFailure(liveData: MutableLiveData<OData>, t: Throwable, graphql: Boolean)
//   fun onGraphQLSuccess(liveData: MutableLiveData<OData>, response: Response<*>, functionSuccess: () -> Unit)
class LocalRepository {

    /* Log History */

    lateinit var livePromoSubmisson: MutableLiveData<OData>
        private set

    lateinit var liveHistorySales: MutableLiveData<OData>
        private set
    lateinit var liveOrderSales: MutableLiveData<OData>
        private set
    lateinit var liveTargetSales: MutableLiveData<OData>
        private set
    lateinit var liveTargetSalesShowAll: MutableLiveData<OData>
        private set
    lateinit var liveHistoriesChangePrice: MutableLiveData<OData>
        private set




    /*Menu */
    private lateinit var data: MutableLiveData<List<MenuItemData>>

    private lateinit var TAG:String
    lateinit var livePromoSubmissonCount: MutableLiveData<Int>
        private set

    fun getPromoSubmission(promo_types: List<String>) {
        val liveData = livePromoSubmisson
        liveData.value = OData(APIVariable.LOADING)
        try {
            val latestCheckInOrVisit = latestCheckInOrVisit
            if(latestCheckInOrVisit?.store_id == null) {
                liveData.postValue(OData(
                    APIVariable.FAILURE,
                    context.resources.getString(R.string.notif_must_checkinorvisit),
                    ""
                ))
                return
            }
            graphql.query(PromoLogQuery.builder().promo_type(promo_types).storeId(latestCheckInOrVisit?.store_id!!).build())
                    .enqueue(object : ApolloCall.Callback<PromoLogQuery.Data>() {
                        override fun onFailure(e: ApolloException) {
                            onAPIFailure(liveData, e,true)
                        }

                        override fun onResponse(response: Response<PromoLogQuery.Data>) {
                            onGraphQLSuccess(liveData,response , PromoSubmissionSuccess(response,liveData,this@LocalRepository))
                        }
                    })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    fun checkTimeForSales(context: Context, stillSuccess: Boolean, functionSuccess: () -> Unit){
        val presenceHistories = localPresenceHistories
        var isOk = true
        var message = ""
        // Dijalankan setelah pengecekan tanggal & waktu otomatis di perangkat
        Functions.checkAdt(context) {
            val lastPresence = presenceHistories.lastOrNull()
            if(lastPresence == null || lastPresence.status_description == "Checkout"){
                message = context.resources.getString(R.string.notif_checkin_first)
            }else{
                isOk = false
                functionSuccess()
            }
        }

        if(isOk && message!=""){
            Functions.showDialogue(context,
                context.resources.getString(R.string.title_btn_info),
                message) {
                if(stillSuccess)
                    functionSuccess()
            }
        }
    }


    fun getAllHistoryPromoSubmission() {
        val liveData = liveHistorySales
        liveData.value = OData(APIVariable.LOADING)
        try {
            graphql.query(PromoLogQuery.builder().build())
                    .enqueue(object : ApolloCall.Callback<PromoLogQuery.Data>() {
                        override fun onFailure(e: ApolloException) {
                            onAPIFailure(liveData, e,true)
                        }

                        override fun onResponse(response: Response<PromoLogQuery.Data>) {
                            onGraphQLSuccess(liveData,response , AllHistoryPromoSuccess(response,liveData,this@LocalRepository))
                        }
                    })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    fun getAllHistoryFormRecordData() {
        val liveData = liveHistorySales
        liveData.value = OData(APIVariable.LOADING)
        try {

            graphql.query(GetFormRecordQuery.builder().build())
                    .enqueue(object : ApolloCall.Callback<GetFormRecordQuery.Data>() {
                        override fun onFailure(e: ApolloException) {
                            onAPIFailure(liveData, e,true)
                        }

                        override fun onResponse(response: Response<GetFormRecordQuery.Data>) {
                            onGraphQLSuccess(liveData,response , AllHistoryFormRecordSuccess(response,liveData,this@LocalRepository))
                        }
                    })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    fun getAllHistoryPlanogram() {
        val liveData = liveHistorySales
        liveData.value = OData(APIVariable.LOADING)
        try {
            graphql.query(GetPlanogramQuery.builder().build())
                    .enqueue(object : ApolloCall.Callback<GetPlanogramQuery.Data>() {
                        override fun onFailure(e: ApolloException) {
                            onAPIFailure(liveData, e,true)
                        }

                        override fun onResponse(response: Response<GetPlanogramQuery.Data>) {
                            onGraphQLSuccess(liveData,response , AllHistoryPlanogramSuccess(response,liveData,this@LocalRepository))
                        }
                    })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    fun getAllHistoryUpdateStock() {
        val liveData = liveHistorySales
        liveData.value = OData(APIVariable.LOADING)
        graphql.query(UpdateStockHistoriesQuery.builder().my_own_data(true).build()).enqueue(object : ApolloCall.Callback<UpdateStockHistoriesQuery.Data>(){
            override fun onFailure(e: ApolloException) {
                onAPIFailure(liveData,e, true)
            }

            override fun onResponse(response: Response<UpdateStockHistoriesQuery.Data>) {
                onGraphQLSuccess(liveData, response, AllHistoryUpdateStockSuccess(response,liveData,this@LocalRepository))
            }

        })
    }

    fun getAllHistoryOrderSales() {
        val liveData = liveHistorySales
        liveData.value = OData(APIVariable.LOADING)
        try {
            graphql.query(GetOrderQuery.builder().build())
                    .enqueue(object : ApolloCall.Callback<GetOrderQuery.Data>() {
                        override fun onFailure(e: ApolloException) {
                            onAPIFailure(liveData, e,true)
                        }

                        override fun onResponse(response: Response<GetOrderQuery.Data>) {
                            onGraphQLSuccess(liveData,response , AllHistoryOrderSuccess(response,liveData,this@LocalRepository))
                        }
                    })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    fun getAllHistoriesChangePrice() {
        val liveData = liveHistorySales
        liveData.value = OData(APIVariable.LOADING)
        try {
            graphql.query(ProductHistoriesQuery.builder().my_own_data(true).build()).enqueue(object : ApolloCall.Callback<ProductHistoriesQuery.Data>(){
                override fun onFailure(e: ApolloException) {
                    onAPIFailure(liveData, e,true)
                }

                override fun onResponse(response: Response<ProductHistoriesQuery.Data>) {
                    Log.d(TAG, "Success")
                    onGraphQLSuccess(liveData, response, AllHistoriesChangePriceSuccess(response,liveData,this@LocalRepository))
                }

            })
        } catch (e:Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }


    fun getOrderSales() {
        val liveData = liveOrderSales
        liveData.value = OData(APIVariable.LOADING)
        try {

            val storeid = latestCheckInOrVisit?.store_id
            Log.d(TAG, "Storeid:: $storeid")
            if(storeid == null) {
                return
            }
            graphql.query(GetOrderQuery.builder().storeId(storeid).build())
                    .enqueue(object : ApolloCall.Callback<GetOrderQuery.Data>() {
                        override fun onFailure(e: ApolloException) {
                            onAPIFailure(liveData, e,true)
                        }

                        override fun onResponse(response: Response<GetOrderQuery.Data>) {
                            onGraphQLSuccess(liveData,response , OrderSalesSuccess(response,liveData,this@LocalRepository))
                        }
                    })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    fun getTargetSales(periodCategory : String, show_all: Boolean? = null) {
        var liveData = liveTargetSales
        if(show_all != null && show_all){
            liveData = liveTargetSalesShowAll
        }
        liveData.value = OData(APIVariable.LOADING)
        try {
            var tambahan = ""
            if(periodCategory == SalesTypeData.BERJALAN){
                tambahan = " Berjalan"
            }
            graphql.query(TargetUserQuery.builder().periodCategory(periodCategory).build())
                .enqueue(object : ApolloCall.Callback<TargetUserQuery.Data>() {
                    override fun onFailure(e: ApolloException) {
                        onAPIFailure(liveData, e,true)
                    }

                    override fun onResponse(response: Response<TargetUserQuery.Data>) {
                        onGraphQLSuccess(liveData,response , TargetSalesSuccess(response,liveData,this@LocalRepository,tambahan))
                    }
                })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }

    }

    fun getHistoriesChangePrice(productStoreId: Int) {
        val liveData = liveHistoriesChangePrice
        liveData.value = OData(APIVariable.LOADING)
        try {
            graphql.query(ProductHistoriesQuery.builder().
                productStoreId(productStoreId).
                build()).enqueue(object : ApolloCall.Callback<ProductHistoriesQuery.Data>(){
                override fun onFailure(e: ApolloException) {
                    onAPIFailure(liveData, e,true)
                }

                override fun onResponse(response: Response<ProductHistoriesQuery.Data>) {
                    Log.d(TAG, "Success")
                    onGraphQLSuccess(liveData, response, HistoriesChangePriceSuccess(response,liveData,this@LocalRepository))
                }

            })
        } catch (e:Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    fun mustTrack(): Boolean = sp.getString("statusDescription","").let { Log.d(TAG, "Status Absent: $it")
        (it == StatusAbsent.CHECK_IN || it?.contains(StatusAbsent.VISIT) == true) && firebaseAuth.currentUser != null
    }

    /**
     * Menyimpan data store terakhir saat user check-in sebagai history last check in
     **/
    fun createLastCheckIn(store: StoreData) {
        Log.d(Configurations.TAG, "============ Create Last Check in " + store.id)
        sp.edit()?.putString(Configurations.SP_STORE_LASTCHECKIN, gson.toJson(store))?.apply()
    }

    fun createLastAbsent(status:String, id: Int, latitude: Double, longitude: Double) {
        sp.edit()?.putString(Configurations.SP_LAST_STATUS, status)?.putInt(Configurations.SHARED_PREFERENCES_LAST_ABSENT+"-locale_id", id)?.putString(Configurations.SHARED_PREFERENCES_LAST_ABSENT+"-latitude", latitude.toString())?.putString(Configurations.SHARED_PREFERENCES_LAST_ABSENT+"-longitude", longitude.toString())?.apply()
    }

}
