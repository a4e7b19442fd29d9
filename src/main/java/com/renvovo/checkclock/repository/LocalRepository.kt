package com.renvovo.checkclock.repository

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.renvovo.checkclock.App
import com.renvovo.checkclock.ProductQuery
import com.renvovo.checkclock.ProductStoreUserQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.MenuItemData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ResultLogin
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.MySharedPreferences
import com.renvovo.checkclock.webservice.LocalAPIAccess
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import io.nlopez.smartlocation.SmartLocation
import javax.inject.Inject
import javax.inject.Named
import retrofit2.Retrofit

class LocalRepository {

    init {
        App.graph.inject(this)
    }

    @Inject
    @field:Named("firebaseAuth")
    lateinit var firebaseAuth: FirebaseAuth

    @Inject
    @field:Named("retrofit")
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var sp: SharedPreferences

    @Inject
    lateinit var fcmMessaging: FirebaseMessaging

    @Inject
    lateinit var sl: SmartLocation.LocationControl

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var mySp: MySharedPreferences

    @Inject
    lateinit var firebaseDB: FirebaseDatabase

    @Inject
    @field:Named("apollo")
    lateinit var graphql: ApolloClient

    @Inject
    @field:Named("apollo-update-stock")
    lateinit var graphqlUpdateStock: ApolloClient

    val data = MutableLiveData<List<MenuItemData>>()

    var gpsStatus = MutableLiveData<String>()

    fun setgpsStatus(status: String) {
        gpsStatus.value = status
    }

    val liveGPSStatus: LiveData<String>
        get() = gpsStatus

    private var ldStatusLogin = MutableLiveData<String>()

    fun setStatusLogin(status: String) {
        ldStatusLogin.value = status
    }

    private val serviceDelegate = lazy { retrofit.create(LocalAPIAccess::class.java) }
    val service: LocalAPIAccess by serviceDelegate

    val liveStatusLogin: LiveData<String>
        get() = ldStatusLogin

    private var timeServer = MutableLiveData<String>()

    fun setTimeServer(status: String) {
        timeServer.value = status
    }

    val liveTimeServer: LiveData<String>
        get() = timeServer

    private var resultLogin: ResultLogin? = null
    // STORE Function

    private val liveStores = MutableLiveData<OData>()

    fun setStoreData(stores: OData){
        liveStores.value = stores
    }
    val liveStoreData: LiveData<OData>
        get() = liveStores

    // STORE AbsentAndHistory Function

    private var liveAbsentAndHistory = MutableLiveData<List<Any>>()

    fun setLiveAbsentAndHistory(arrayAbsentAndHistory: List<Any>){
        liveAbsentAndHistory.value = arrayAbsentAndHistory
    }
    fun getLiveAbsentAndHistory(): LiveData<List<Any>>{
        return liveAbsentAndHistory;
    }

    fun setLatestVersion(version: String) {

        sp.edit().putString(Configurations.SP_LAST_VERSION_FIREBASE,version).apply()
    }

    fun getLatestVersion() : String {
        return sp.getString(Configurations.SP_LAST_VERSION_FIREBASE,null) ?: ""
    }

    private val liveStoresLastCheckIn = MutableLiveData<OData>()

    fun setStoreDataLastCheckIn(stores: OData){
        liveStoresLastCheckIn.value = stores
    }
    val liveStoreDataLastCheckIn: LiveData<OData>
        get() = liveStoresLastCheckIn

    // HISTORY FUNCTION

    private val ld_history = MutableLiveData<OData>()

    fun setLiveHistory(data: OData){
        ld_history.value = data
    }
    val liveHistory : LiveData<OData>
        get()= ld_history

    val liveDataRatio = MutableLiveData<Int>()

    val liveDataPhotoName = MutableLiveData<String>()

    // Store Last Check in sharedpreference function

    fun getStoreLastCheckIn(): StoreData?{
        val storeId_lastCheckIn = sp.getString(Configurations.SP_STORE_LASTCHECKIN, null)
        Log.d(TAG, "Store Last Checkin: $storeId_lastCheckIn")
        if (storeId_lastCheckIn != null) {
            return gson.fromJson(storeId_lastCheckIn, StoreData::class.java)
        } else {
            return null
        }
    }


    /*** PRODUCT FUNCTION ****/

    val liveProduct= MutableLiveData<OData> ()
    val liveProductUser = MutableLiveData<OData>()
    fun getProduct (subGroupId: Int?){
        subGroupId?.let {
            var history = getLatestCheckInOrVisit()
            val liveData = liveProduct
            Log.d(TAG, "Get Product, StoreId: $history, SubGroup: $subGroupId")
            if (history?.store_id != null) {
                liveData.setValue(OData(APIVariable.LOADING))
                graphql.query(
                    ProductQuery
                        .builder()
                        .active(true)
                        .storeId(history!!.store_id)
                        .subGroupId(subGroupId)
                        .build()
                )
                    .enqueue(object : ApolloCall.Callback<ProductQuery.Data>() {
                        override fun onResponse(response: Response<ProductQuery.Data>) {
                            onGraphQLSuccess(
                                liveData,
                                response,
                                ProductOnResponseAction(response, liveData, this@LocalRepository)
                            )
                        }

                        override fun onFailure(e: ApolloException) {
                            onAPIFailure(liveData, e, true)
                        }
                    })
            } else {
                liveData.postValue(
                    OData(
                        APIVariable.FAILURE,
                        context.resources.getString(R.string.notif_must_checkinorvisit),
                        ""
                    )
                )
            }

        }
    }

    fun getLocalProductUser(): List<ProductStoreUserQuery.ProductStoreUserByStoreId> {
        val product_string = sp.getString(Configurations.SP_LAST_PRODUST_USER_DATA, "[]")
        var product_list = gson.fromJson(
            product_string,
            Array<ProductStoreUserQuery.ProductStoreUserByStoreId>::class.java
        ).toList()
        Log.d(TAG, "Product local: ${product_list.size}")
        return product_list

    }

}
