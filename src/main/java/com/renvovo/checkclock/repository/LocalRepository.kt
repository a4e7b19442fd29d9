/*
 * Acts as the app's single gateway to its backends: a Retrofit REST service, two Apollo GraphQL
 * clients, Firebase Auth and SharedPreferences, with each request's outcome published as an OData
 * state in its own MutableLiveData. A request usually sets LOADING, enqueues, and its callback
 * goes through onGraphQLSuccess, onAPISuccess or onAPIFailure, which turn responses and errors
 * into FAILURE, NO_DATA, NO_CONNECTION, SERVER_DOWN or UNAUTHORIZED, or run a success handler.
 * Store-scoped GraphQL calls need getLatestCheckInOrVisit to find a check-in or visit in the
 * presence history kept as JSON in preferences. Login runs loginAPI, then loginFirebase, then
 * successLoginFirebase, which rewrites preferences.
 */
package com.renvovo.checkclock.repository

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.renvovo.checkclock.App
import com.renvovo.checkclock.AssignProductMutation
import com.renvovo.checkclock.BarcodeProductQuery
import com.renvovo.checkclock.ChangeProductPriceMutation
import com.renvovo.checkclock.ChangeTypeQuery
import com.renvovo.checkclock.CratePlanogramMutation
import com.renvovo.checkclock.CreateOrderMutation
import com.renvovo.checkclock.CreatePromoLogMutation
import com.renvovo.checkclock.GetFormRecordQuery
import com.renvovo.checkclock.GetOrderQuery
import com.renvovo.checkclock.GetPlanogramQuery
import com.renvovo.checkclock.GetPromoQuery
import com.renvovo.checkclock.GroupQuery
import com.renvovo.checkclock.ProductHistoriesQuery
import com.renvovo.checkclock.ProductQuery
import com.renvovo.checkclock.ProductStoreIdQuery
import com.renvovo.checkclock.ProductStoreUserQuery
import com.renvovo.checkclock.PromoLogQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.SalesrecordData
import com.renvovo.checkclock.SubGroupQuery
import com.renvovo.checkclock.TargetUserQuery
import com.renvovo.checkclock.UpdateStockBatchMutation
import com.renvovo.checkclock.UpdateStockHistoriesQuery
import com.renvovo.checkclock.UpdateStockMutation
import com.renvovo.checkclock.data.AbsentData
import com.renvovo.checkclock.data.AbsentDataPhoto
import com.renvovo.checkclock.data.BAPAbsentData
import com.renvovo.checkclock.data.FeedbacksData
import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.data.IzinData
import com.renvovo.checkclock.data.KillingStatusData
import com.renvovo.checkclock.data.MenuItemData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ProductStoreData
import com.renvovo.checkclock.data.ProfileData
import com.renvovo.checkclock.data.ReportLocationData
import com.renvovo.checkclock.data.ResponseData
import com.renvovo.checkclock.data.ResponsePresenceData
import com.renvovo.checkclock.data.ResultError
import com.renvovo.checkclock.data.ResultLogin
import com.renvovo.checkclock.data.ScheduleDataMap
import com.renvovo.checkclock.data.SearchStoreData
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.APIVariable.FAILURE
import com.renvovo.checkclock.helper.APIVariable.LOADING
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Installation
import com.renvovo.checkclock.helper.MySharedPreferences
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.StatusAbsent
import com.renvovo.checkclock.helper.ToJson
import com.renvovo.checkclock.service.TrackerService
import com.renvovo.checkclock.sqlite.DatabaseQueueUpdateStock
import com.renvovo.checkclock.sqlite.QueueUpdateStockDao
import com.renvovo.checkclock.sqlite.QueueUpdateStockData
import com.renvovo.checkclock.type.Createproductstores
import com.renvovo.checkclock.type.InPhoto
import com.renvovo.checkclock.type.ProductOrderInput
import com.renvovo.checkclock.type.UpdateBatch
import com.renvovo.checkclock.ui.login.LoginActivity
import com.renvovo.checkclock.webservice.LocalAPIAccess
import io.nlopez.smartlocation.SmartLocation
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Named
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit

/**
 * Local repository untuk data lokal
 */
class LocalRepository {

    init {
        App.graph.inject(this)
    }

    @Inject
    @field:Named("firebaseAuth")
    lateinit var firebaseAuth: FirebaseAuth

    /**
     * Read only through serviceDelegate, so the REST interface is created on the first request
     * rather than at construction.
     */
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

    /**
     * Main GraphQL client; every query and mutation in this class goes through it except
     * updateStock, which uses graphqlUpdateStock.
     */
    @Inject
    @field:Named("apollo")
    lateinit var graphql: ApolloClient

    /**
     * Second client, used only by updateStock; how it differs from the main one is decided by the
     * binding with this name.
     */
    @Inject
    @field:Named("apollo-update-stock")
    lateinit var graphqlUpdateStock: ApolloClient

    val data = MutableLiveData<List<MenuItemData>>()

    var gpsStatus = MutableLiveData<String>()

    /**
     * Uses setValue, so callers must be on the main thread; LiveData throws IllegalStateException
     * when setValue is called from another thread.
     */
    fun setgpsStatus(status: String) {
        gpsStatus.value = status
    }

    val liveGPSStatus: LiveData<String>
        get() = gpsStatus

    /**
     * Carries login progress and error messages, some with HTML bold tags; loginAPI,
     * sendToSlackWhenLogin, successLoginFirebase, forceLogin and login write it through
     * setStatusLogin, which uses setValue.
     */
    private var ldStatusLogin = MutableLiveData<String>()

    fun setStatusLogin(status: String) {
        ldStatusLogin.value = status
    }

    /**
     * Lazy, so retrofit.create runs on the first use of service, by which time injection in init
     * has set retrofit.
     */
    private val serviceDelegate = lazy { retrofit.create(LocalAPIAccess::class.java) }
    val service: LocalAPIAccess by serviceDelegate

    val liveStatusLogin: LiveData<String>
        get() = ldStatusLogin

    /**
     * Holds either the digit string from the time endpoint or the FAILURE constant;
     * refreshTimeServer writes it, and searchStore and killingStatus also set FAILURE here when
     * their request fails.
     */
    private var timeServer = MutableLiveData<String>()

    fun setTimeServer(status: String) {
        timeServer.value = status
    }

    val liveTimeServer: LiveData<String>
        get() = timeServer

    // STORE Function

    private val liveStores = MutableLiveData<OData>()

    /**
     * Read-write view over liveStores; the setter uses setValue and so needs the main thread,
     * while getStores moves the same LiveData through LOADING and its result handler.
     */
    var storeData: OData?
        get() = liveStores.value
        set(stores){
            liveStores.value = stores
        }
    val liveStoreData: LiveData<OData>
        get() = liveStores

    // STORE AbsentAndHistory Function

    private var liveAbsentAndHistory = MutableLiveData<List<Any>>()

    /**
     * Holds a list typed as Any, so observers of getLiveAbsentAndHistory must cast each element
     * back; the setter uses setValue.
     */
    fun setLiveAbsentAndHistory(arrayAbsentAndHistory: List<Any>){
        liveAbsentAndHistory.value = arrayAbsentAndHistory
    }
    fun getLiveAbsentAndHistory(): LiveData<List<Any>>{
        return liveAbsentAndHistory;
    }

    /**
     * Stored with apply, which updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    fun setLatestVersion(version: String) {

        sp.edit().putString(Configurations.SP_LAST_VERSION_FIREBASE,version).apply()
    }

    fun getLatestVersion() : String {
        // Returns an empty string when no version has been stored, so callers never receive null.
        return sp.getString(Configurations.SP_LAST_VERSION_FIREBASE,null) ?: ""
    }

    /**
     * getStore sets this to LOADING and hands its result to LastCheckInStoreReceived;
     * storeDataLastCheckIn gives read-write access to the same value.
     */
    private val liveStoresLastCheckIn = MutableLiveData<OData>()

    var storeDataLastCheckIn: OData?
        get() = liveStoresLastCheckIn.value
        set(stores){
            liveStoresLastCheckIn.value = stores
        }
    val liveStoreDataLastCheckIn: LiveData<OData>
        get() = liveStoresLastCheckIn

    // HISTORY FUNCTION

    private val ld_history = MutableLiveData<OData>()

    /**
     * ld_history is also driven by getHistory, which sets LOADING and passes the REST result to
     * PresenceHistoryReceived; this setter uses setValue.
     */
    fun setLiveHistory(data: OData){
        ld_history.value = data
    }
    val liveHistory : LiveData<OData>
        get()= ld_history

    val liveDataRatio = MutableLiveData<Int>()

    val liveDataPhotoName = MutableLiveData<String>()

    // Store Last Check in sharedpreference function

    val storeLastCheckIn: StoreData? get() {
        // Reads the StoreData JSON saved by createLastCheckIn and parses it with Gson, returning
        // null when nothing is saved. The value is re-read and re-parsed on each access, so a new
        // createLastCheckIn or a preference clear shows up at the next read.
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
    /**
     * Does nothing, not even LOADING, when subGroupId is null. Otherwise the store comes from the
     * latest check-in or visit, and without one FAILURE is posted with the must-check-in text.
     * Example: subGroupId 7 with a latest visit at store 15 queries the active products of store
     * 15 in subgroup 7.
     */
    fun getProduct (subGroupId: Int?){
        subGroupId?.let {
            val history = getLatestCheckInOrVisit()
            val liveData = liveProduct
            Log.d(TAG, "Get Product, StoreId: $history, SubGroup: $subGroupId")
            if (history?.store_id != null) {
                // setValue assumes the caller is on the main thread; the no-store branch below
                // uses postValue instead.
                liveData.setValue(OData(APIVariable.LOADING))
                graphql.query(
                    ProductQuery
                        .builder()
                        .active(true)
                        .storeId(history.store_id)
                        .subGroupId(subGroupId)
                        .build()
                )
                    .enqueue(object : ApolloCall.Callback<ProductQuery.Data>() {
                        override fun onResponse(response: Response<ProductQuery.Data>) {
                            // StoreProductsReceived runs only when onGraphQLSuccess finds data and
                            // no errors; otherwise the joined GraphQL error text is posted as
                            // FAILURE.
                            onGraphQLSuccess(
                                liveData,
                                response,
                                StoreProductsReceived(response, liveData, this@LocalRepository)
                            )
                        }

                        override fun onFailure(e: ApolloException) {
                            // graphql true makes onAPIFailure use postValue, which works whichever
                            // thread the Apollo callback arrives on.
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

    /**
     * Parses the product list cached under SP_LAST_PRODUST_USER_DATA; the "[]" default gives an
     * empty list when nothing has been cached.
     */
    fun getLocalProductUser(): List<ProductStoreUserQuery.ProductStoreUserByStoreId> {
        val product_string = sp.getString(Configurations.SP_LAST_PRODUST_USER_DATA, "[]")
        var product_list = gson.fromJson(
            product_string,
            Array<ProductStoreUserQuery.ProductStoreUserByStoreId>::class.java
        ).toList()
        Log.d(TAG, "Product local: ${product_list.size}")
        return product_list

    }


    /**
     * Initialized with the other properties in declaration order; the methods above that log with
     * it run only after construction, so they see it set.
     */
    internal val TAG = LocalRepository::class.java.simpleName
    /**
     * Each of these holds the OData state of one GraphQL call below, named after the query or
     * mutation that fills it; views observe them directly.
     */
    val liveChangeType = MutableLiveData<OData>()
    val liveHistoryUpdateStock = MutableLiveData<OData>()
    val liveGroup = MutableLiveData<OData>()
    val liveSubGroup = MutableLiveData<OData>()
    val liveProductStoreId = MutableLiveData<OData>()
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
        // Same store lookup as getProduct without a subgroup filter: queries every active product
        // of the latest checked-in or visited store. As in getProduct, LOADING is set only once a
        // store is found, and the no-store branch posts FAILURE.
        val liveData = liveProductUser
        val data : HistoryData? = getLatestCheckInOrVisit()
        Log.d(TAG, "Get Product, StoreId: $data")
        if (data?.store_id != null) {
            liveData.value = OData(APIVariable.LOADING)
            graphql.query(ProductStoreUserQuery.builder().active(true).storeId(data.store_id).build())
                    .enqueue(object : ApolloCall.Callback<ProductStoreUserQuery.Data>() {
                        override fun onFailure(error: ApolloException) {
                            onAPIFailure(liveData, error, true)
                        }

                        override fun onResponse(response: Response<ProductStoreUserQuery.Data>) {
                            onGraphQLSuccess(liveData, response, ProductUserReceived(response, this@LocalRepository, liveData))
                        }
                    })
        } else {
            liveData.postValue(OData( APIVariable.FAILURE, context.resources.getString(R.string.notif_must_checkinorvisit),""))
        }
    }

    /**
     * Filters the cached change-type list by direction. Returns null when nothing is cached under
     * SP_CHANGE_TYPE or when no active entry matches, never an empty list. Example: cached [A IN
     * active, B OUT active, C IN inactive] gives [A] for penambahan true and [B] for false.
     */
    fun getChangeType(penambahan : Boolean) : List<Any>? {
        val data = sp.getString(Configurations.SP_CHANGE_TYPE, "")
        if (data != ""){
            val changeType = gson.fromJson(data, Array<ChangeTypeQuery.Changetype>::class.java)
            Log.d(TAG, "Data Change Type:: $changeType")
            val changeList = mutableListOf<Any>()
            // keep active change types matching the requested direction (IN or OUT)
            for (data in changeType){
                // An active flag of null counts as inactive; the !! is reached only after the null
                // check.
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


    /**
     * Results reach liveChangeType through ChangeTypesReceived; getChangeType reads only the
     * SP_CHANGE_TYPE preference, not this LiveData.
     */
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
                        onGraphQLSuccess(liveData, response, ChangeTypesReceived(response, this@LocalRepository, liveData))
                    }
                })
    }

    /**
     * LOADING is set before the null check, so a null id moves straight from LOADING to NO_DATA
     * and also triggers getProfile. With an id, the stock-update history of that product store is
     * queried.
     */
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
                            onGraphQLSuccess(liveData, response, UpdateStockHistoryReceived(response, liveData, this@LocalRepository))
                        }
                    })
        } else {
            liveData.postValue(OData(APIVariable.NO_DATA, context.resources.getString(R.string.no_data_found),""))
            getProfile()
        }
    }

    /**
     * Needs a principal id cached under SP_PRINCIPAL_ID; without one it posts NO_DATA and calls
     * getProfile. With one it queries the active groups of that principal.
     */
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
                            onGraphQLSuccess(liveData, response, PrincipalGroupsReceived(response, liveData, this@LocalRepository))
                        }
                    })
        } else {
            liveData.postValue(OData(APIVariable.NO_DATA, context.resources.getString(R.string.notif_no_principal), ""))
            getProfile()

        }
    }

    /**
     * A null groupId is ignored entirely: liveSubGroup keeps whatever it held and no LOADING is
     * emitted.
     */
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
                            onGraphQLSuccess(liveData, response, SubGroupsReceived(response, liveData, this@LocalRepository))
                        }
                    })
        }
    }

    /**
     * Looks up one product store by its own id, not by store id. A null id posts NO_DATA with the
     * no-principal text, the same text getGroup uses.
     */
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
                            onGraphQLSuccess(liveData, response, ProductStoreReceived(response, liveData, this@LocalRepository))
                        }
                    })
        } else {
            liveData.postValue(OData(APIVariable.NO_DATA, context.resources.getString(R.string.notif_no_principal), ""))
        }
    }

    /**
     * Null when no principal id has been cached; getGroup and getProductBarcodeScan treat that as
     * NO_DATA.
     */
    fun getPrincipalId() : String? {
        return sp.getString(Configurations.SP_PRINCIPAL_ID, null)
    }

    /**
     * Id of the StoreData saved by createLastCheckIn, which is read from a different preference
     * than the store_id of the latest presence history that the GraphQL calls use.
     */
    fun getLastStoreId() : Int? {
        return storeLastCheckIn?.id
    }

    /**
     * Checks the principal first: with no principal id it posts NO_DATA and calls getProfile even
     * when there is also no check-in. With both, it queries by barcode, principal and store, and
     * BarcodeProductReceived also receives the scanned barcode.
     */
    fun getProductBarcodeScan(barcode: String){
        Log.d(TAG, "Get Sub Group")
        val liveData = liveBarcodeScanner
        val data = getLatestCheckInOrVisit()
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
                                onGraphQLSuccess(liveData, response, BarcodeProductReceived(response, liveData, this@LocalRepository, barcode))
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

    /**
     * Assigns one product to the store of the latest check-in or visit, sent as a one-element
     * dataAssign list. The try catches only exceptions thrown while building or enqueueing the
     * mutation; network and server errors arrive through onFailure or onGraphQLSuccess.
     */
    fun assignProduct(productId: Int, productQty: Int, storePrice: Int){
        val data = getLatestCheckInOrVisit()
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
                                .store_id(data.store_id)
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
                                onGraphQLSuccess(liveData, response, ProductAssigned(response, liveData))
                            }
                        })
            } else {
                liveData.postValue(OData(APIVariable.FAILURE, context.resources.getString(R.string.notif_must_checkinorvisit),""))
            }
        } catch (e : Exception){
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    /**
     * Sends the whole order list for the latest checked-in or visited store in one mutation; an
     * empty list is passed on as is, with no local check.
     */
    fun createOrder(productOrder: List<ProductOrderInput>){
        val liveData = liveCreateOrderMutation
        liveData.value = OData(APIVariable.LOADING)
        try {
            val data = getLatestCheckInOrVisit()
            if (data != null && data.store_id != null){
                graphql.mutate(CreateOrderMutation.builder().storeId(data.store_id!!).productOrder(productOrder)
                        .build())
                        .enqueue(object : ApolloCall.Callback<CreateOrderMutation.Data>() {
                            override fun onFailure(error: ApolloException) {
                                onAPIFailure(liveData, error, true)
                            }

                            override fun onResponse(response: Response<CreateOrderMutation.Data>) {
                                onGraphQLSuccess(liveData, response, OrderCreated(response, liveData))

                            }
                        })
            } else {
                liveData.postValue(OData(APIVariable.FAILURE, context.resources.getString(R.string.notif_must_checkinorvisit),""))
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }


    val livePromo = MutableLiveData<OData>()

    val livePromoCount = MutableLiveData<Int>()

    // Create Promo Log

    fun createPromoLog(
        notes: String,
        photo: String?,
        photo_name: String?,
        promo_status: String,
        promo_type: String,
        promo_id: Int?,
        photos: List<InPhoto>
    ) {
        // Links a promo log to the store of the latest check-in or visit; promo_id, photo and
        // photo_name may be null and go to the mutation builder unchanged, together with the
        // photos list.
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
                        onGraphQLSuccess(liveCreatePromoLog, response, PromoLogCreated(response, liveCreatePromoLog))
                    }

                })
            } else {
                liveCreatePromoLog.postValue(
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

    // room database queue
    val databaseQueue: QueueUpdateStockDao by lazy {
        // Lazy, so the Room database singleton is obtained only after context has been injected
        // and only if the queue is used.
        DatabaseQueueUpdateStock.getInstance(context).queueUpdateStockDao
    }

    /**
     * Queues one stock change for a later batch send: the full SalesrecordData is stored as JSON
     * in value, with productstore_id as ref_id so getQueueUpdateStock can filter by it. Insert
     * failures are logged and the record is not queued.
     */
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

    /**
     * Reads queued records and parses each JSON value back to SalesrecordData, with -1 meaning no
     * filter. Example: 12 with isProductId true calls getQueueSalesRecordWhereProductId("12"),
     * with false getQueueSalesRecordWhereProductIdIsNot("12"); -1 reads the whole queue. On an
     * exception the records parsed so far are returned.
     */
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

    /**
     * Sends a single stock change through graphqlUpdateStock. UpdateStockCallback receives the
     * history entry, product store, change type, sales type, amount, this repository and
     * liveUpdateStock, and response handling lives there instead of in onGraphQLSuccess; a missing
     * changetype sends a null changetype_id.
     */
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
                    UpdateStockCallback(
                        latest_report,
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

    /**
     * Turns queued records into one UpdateStockBatchMutation. With the default -1 every queued
     * record is sent; a given id sends the records getQueueUpdateStock returns for it with
     * isProductId true. An empty queue returns without touching liveUpdateStockBatch, so observers
     * get no LOADING.
     */
    fun updateStockBatch(productStoreId: Int = -1) {
        Log.d(TAG, "Update Stock")
        try {
            val getQueueUpdateStock = getQueueUpdateStock(productStoreId)
            if (getQueueUpdateStock.isNotEmpty()) {
                liveUpdateStockBatch.value = OData(APIVariable.LOADING)
                val updateStockBatch = arrayListOf<UpdateBatch>()
                getQueueUpdateStock.forEach {
                    // 0 and null both mean no change type: a record with changetype_id 0 is sent
                    // as null, one with 4 is sent as 4.
                    val changetypeId = if (it.changetype_id != null && it.changetype_id != 0) {
                        it.changetype_id
                    } else null
                    // device_time carries the created_at stored when the record was queued, not
                    // the time of this send.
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
                        onGraphQLSuccess(liveUpdateStockBatch, response, StockBatchUpdated(response, this@LocalRepository, liveUpdateStockBatch))
                    }

                })
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    // livedata change product price
    val liveChangeProductPrice = MutableLiveData<OData>()

    /**
     * Needs no check-in: the product store id alone identifies the row; photo and photo_name are
     * required strings while note may be null.
     */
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
                    onGraphQLSuccess(liveChangeProductPrice, response, ProductPriceChanged(response, liveChangeProductPrice))
                }

            })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    // create planogram
    private val liveCreatePlanogram = MutableLiveData<OData>()

    /**
     * Returns the mutable instance itself, so callers can also write to it.
     */
    fun getLiveCreatePlanogram(): MutableLiveData<OData> {
        return liveCreatePlanogram
    }

    /**
     * Same check-in requirement and FAILURE path as createPromoLog; note is sent as the planogram
     * description.
     */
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
                        onGraphQLSuccess(liveCreatePlanogram, response, PlanogramCreated(response, liveCreatePlanogram))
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
    val livePlanogramData = MutableLiveData<OData>()

    /**
     * Loads planograms of the latest checked-in or visited store into livePlanogramData;
     * getAllHistoryPlanogram runs the same query without a store filter into liveHistorySales.
     */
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
                        onGraphQLSuccess(livePlanogramData, response, PlanogramsReceived(response, livePlanogramData, this@LocalRepository))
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
    fun getPromo() {
        // Loads promos of period category SalesTypeData.BERJALAN for the latest checked-in or
        // visited store. Unlike getPlanogram, the store lookup runs before the try block.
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
                        onGraphQLSuccess(livePromo, response, PromosReceived(response, livePromo, this@LocalRepository))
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


    // This section covers loading promo, sales,
    // order, target and price-history data through GraphQL into live data, the time check
    // before sales, the tracking status, and saving the last check-in and last-absent values
    // in shared preferences.
    // Members used here but declared in other sections:
    //   val firebaseAuth: FirebaseAuth
    //   val context: Context
    //   val sp: SharedPreferences
    //   val gson: Gson
    //   val graphql: ApolloClient
    //   fun getLocalPresenceHistories(): List<HistoryData>
    //   fun getLatestCheckInOrVisit(): HistoryData?
    //   fun onAPIFailure(liveData: MutableLiveData<OData>, t: Throwable, graphql: Boolean)
    //   fun onGraphQLSuccess(liveData: MutableLiveData<OData>, response: Response<*>, functionSuccess: () -> Unit)

    /* Log History */

    val livePromoSubmisson = MutableLiveData<OData>()

    val liveHistorySales = MutableLiveData<OData>()
    val liveOrderSales = MutableLiveData<OData>()
    val liveTargetSales = MutableLiveData<OData>()
    val liveTargetSalesShowAll = MutableLiveData<OData>()
    val liveHistoriesChangePrice = MutableLiveData<OData>()


    /*Menu */

    val livePromoSubmissonCount = MutableLiveData<Int>()

    /**
     * Without a check-in or visit it posts FAILURE and returns before querying, so the !! below
     * cannot fail. promo_types goes unchanged into the promo_type filter.
     */
    fun getPromoSubmission(promo_types: List<String>) {
        val liveData = livePromoSubmisson
        liveData.value = OData(APIVariable.LOADING)
        try {
            val latestCheckInOrVisit = getLatestCheckInOrVisit()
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
                            onGraphQLSuccess(liveData,response , PromoSubmissionsReceived(response,liveData,this@LocalRepository))
                        }
                    })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    /**
     * The AtomicReference holders are shared with SalesTimeLimitCheck, which Functions.checkAdt
     * runs. They are read right after checkAdt returns, so the info dialogue appears only if the
     * check has set isError to true and a non-empty message by then; closing it runs
     * SalesTimeNoticeClosed with the same stillSuccess flag and callback.
     */
    fun checkTimeForSales(context: Context, stillSuccess: Boolean, functionSuccess: () -> Unit){
        val presenceHistories = getLocalPresenceHistories()
        val isError = AtomicReference<Boolean?>(false)
        val message = AtomicReference<String?>("")
        // Dijalankan setelah pengecekan tanggal & waktu otomatis di perangkat
        Functions.checkAdt(context, SalesTimeLimitCheck(isError, presenceHistories, System.currentTimeMillis(), this, message, context, stillSuccess, functionSuccess))

        if(isError.get() == true && message.get() != ""){
            Functions.showDialogue(context,
                context.resources.getString(R.string.title_btn_info),
                message.get() ?: "", SalesTimeNoticeClosed(stillSuccess, functionSuccess))
        }
    }


    /**
     * This and the other getAll history methods below all write to liveHistorySales, so when two
     * are in flight the response that arrives last decides what observers see. This one queries
     * promo logs with no store or type filter.
     */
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
                            onGraphQLSuccess(liveData,response , AllPromoSubmissionHistoryReceived(response,liveData,this@LocalRepository))
                        }
                    })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    /**
     * Form-record history with no filter, into the shared liveHistorySales.
     */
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
                            onGraphQLSuccess(liveData,response , AllFormRecordHistoryReceived(response,liveData,this@LocalRepository))
                        }
                    })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    /**
     * Planogram history with no store filter, into liveHistorySales.
     */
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
                            onGraphQLSuccess(liveData,response , AllPlanogramHistoryReceived(response,liveData,this@LocalRepository))
                        }
                    })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    /**
     * Stock-update histories with my_own_data set, unlike getHistoryUpdateStock, which filters by
     * product store. There is no try block here, so an exception while building or enqueueing
     * reaches the caller.
     */
    fun getAllHistoryUpdateStock() {
        val liveData = liveHistorySales
        liveData.value = OData(APIVariable.LOADING)
        graphql.query(UpdateStockHistoriesQuery.builder().my_own_data(true).build()).enqueue(object : ApolloCall.Callback<UpdateStockHistoriesQuery.Data>(){
            override fun onFailure(e: ApolloException) {
                onAPIFailure(liveData,e, true)
            }

            override fun onResponse(response: Response<UpdateStockHistoriesQuery.Data>) {
                onGraphQLSuccess(liveData, response, AllUpdateStockHistoryReceived(response,liveData,this@LocalRepository))
            }

        })
    }

    /**
     * All orders with no store filter, into liveHistorySales; getOrderSales is the per-store
     * version.
     */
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
                            onGraphQLSuccess(liveData,response , AllOrderSalesHistoryReceived(response,liveData,this@LocalRepository))
                        }
                    })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    /**
     * Price-change histories with my_own_data set, into liveHistorySales; getHistoriesChangePrice
     * is the per-product version.
     */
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
                    onGraphQLSuccess(liveData, response, AllChangePriceHistoriesReceived(response,liveData,this@LocalRepository))
                }

            })
        } catch (e:Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }


    /**
     * Without a check-in or visit it returns after LOADING was set and posts nothing more, so
     * liveOrderSales stays at LOADING. With one, it loads that store's orders into liveOrderSales,
     * separate from the all-orders history.
     */
    fun getOrderSales() {
        val liveData = liveOrderSales
        liveData.value = OData(APIVariable.LOADING)
        try {

            val storeid = getLatestCheckInOrVisit()?.store_id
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
                            onGraphQLSuccess(liveData,response , OrderSalesReceived(response,liveData,this@LocalRepository))
                        }
                    })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    /**
     * show_all true routes the result to liveTargetSalesShowAll; null or false uses
     * liveTargetSales. For BERJALAN the suffix " Berjalan" goes to TargetSalesReceived, otherwise
     * an empty suffix; the LiveData and the suffix are both wrapped in AtomicReference for that
     * handler.
     */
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
                        onGraphQLSuccess(liveData,response , TargetSalesReceived(response, AtomicReference(liveData), this@LocalRepository, AtomicReference(tambahan)))
                    }
                })
        } catch (e: Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }

    }

    /**
     * Price-change history of one product store, into liveHistoriesChangePrice instead of the
     * shared history LiveData.
     */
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
                    onGraphQLSuccess(liveData, response, ChangePriceHistoriesReceived(response,liveData,this@LocalRepository))
                }

            })
        } catch (e:Exception) {
            Log.d(TAG, "Error graphql mutate: ${e.message}")
        }
    }

    /**
     * Reads "statusDescription", not SP_LAST_STATUS. True only when it equals CHECK_IN or contains
     * VISIT and a Firebase user is signed in; a missing value gives "" and so false.
     * successLoginFirebase uses the result to switch the tracking receiver.
     */
    fun mustTrack(): Boolean = sp.getString("statusDescription","").let { Log.d(TAG, "Status Absent: $it")
        (it == StatusAbsent.CHECK_IN || it?.contains(StatusAbsent.VISIT) == true) && firebaseAuth.currentUser != null
    }

    /**
     * Menyimpan data store terakhir saat user check-in sebagai history last check in
     **/
    fun createLastCheckIn(store: StoreData) {
        // Overwrites any earlier entry; storeLastCheckIn and getLastStoreId read it back.
        Log.d(Configurations.TAG, "============ Create Last Check in " + store.id)
        sp.edit()?.putString(Configurations.SP_STORE_LASTCHECKIN, gson.toJson(store))?.apply()
    }

    fun createLastAbsent(status:String, id: Int, latitude: Double, longitude: Double) {
        // Writes the status to SP_LAST_STATUS and the id, latitude and longitude under
        // SHARED_PREFERENCES_LAST_ABSENT plus a suffix; coordinates are stored as strings, so
        // readers must parse them back to Double.
        sp.edit()?.putString(Configurations.SP_LAST_STATUS, status)?.putInt(Configurations.SHARED_PREFERENCES_LAST_ABSENT+"-locale_id", id)?.putString(Configurations.SHARED_PREFERENCES_LAST_ABSENT+"-latitude", latitude.toString())?.putString(Configurations.SHARED_PREFERENCES_LAST_ABSENT+"-longitude", longitude.toString())?.apply()
    }


    // Local variables
    lateinit var liveDataChange: MutableLiveData<OData>
    /**
     * Substrings that onAPIFailure and loginAPI look for in an exception message to tell a lost
     * connection from a server failure; any other message counts as server down. The setters are
     * private, so only this class can change them.
     */
    var REST_STATUS_OFFLINE_CONTAINS: String = "Unable to resolve host"
        private set
    var REST_STATUS_OFFLINE_CONTAINS2: String = "Failed to connect"
        private set
    val ldUpdatePresence: MutableLiveData<OData> = MutableLiveData()

    /**
     * Keeps the presence history newest first. A CHECK_IN clears the stored list before the new
     * entry is added, so the list starts again at each check-in. Example: stored [B, A] plus visit
     * C gives [C, B, A]; then check-in D gives [D].
     */
    fun addLocalPresenceHistories(history: HistoryData) {
        if (history.status == StatusAbsent.CHECK_IN) sp.edit().remove(Configurations.SHARED_PREFERENCES_HISTORY_ABSENT).apply()
        val result = gson.fromJson(sp.getString(Configurations.SHARED_PREFERENCES_HISTORY_ABSENT, "[]"), Array<HistoryData>::class.java)
        Log.d(Configurations.TAG, "Result length ${result.size}")
        // The new array is one longer than the stored one: index 0 takes the new entry and index i
        // takes result[i-1].
        val datas = arrayOfNulls<HistoryData>(result.size + 1)
        for(i in datas.indices) {
            datas[i] = if (i > 0) result[i-1]  else history
        }
        sp.edit()?.putString(Configurations.SHARED_PREFERENCES_HISTORY_ABSENT, gson.toJson(datas))?.apply()
    }

    fun getLocalPresenceHistories(): List<HistoryData> {
        // A missing key parses "[]" to an empty list. Gson returns null only for empty or "null"
        // content, and then a single placeholder entry is returned instead.
        val result = gson.fromJson(sp.getString(Configurations.SHARED_PREFERENCES_HISTORY_ABSENT,"[]"), Array<HistoryData>::class.java)
        Log.d(Configurations.TAG, "Result history : $result")
        return result?.toList() ?: listOf(HistoryData("Tidak ada data"))
    }

    fun getLatestCheckInOrVisit(): HistoryData? {
        val listData: List<HistoryData> = getLocalPresenceHistories()
        // Example: history [visit at store 20, check-out, check-in at store 15] reversed is
        // [check-in 15, check-out, visit 20]; check-in 15 matches first and visit 20 overwrites
        // it, so the store 20 visit is returned. Entries that are neither CHECK_IN nor contain
        // VISIT are skipped, and null means no match.
        var resultData: HistoryData? = null
        // Data terbaru ada di awal list, jadi yang cocok terakhir saat dibalik adalah yang terbaru
        listData.reversed().forEach {
            if (it.status == StatusAbsent.CHECK_IN || it.status.contains(StatusAbsent.VISIT)) resultData = it
        }
        return resultData
    }

    fun stopTrackerService() {
        // Stops TrackerService, then cancels the notification with TRACKER_NOTIFICATION_ID, so
        // both the service and its notification are removed by this one call.
        val mService = Intent(context, TrackerService::class.java)
        context.stopService(mService)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(Configurations.TRACKER_NOTIFICATION_ID)
    }

    fun forceLogin(activity: Activity? = null) {
        // Order: Firebase sign-out, tracker stop, a "Sign Out" status for observers, then
        // LoginActivity opened through intentOpenWithoutHistories; activity may be null and is
        // handed on as is.
        firebaseAuth.signOut()
        stopTrackerService()
        setStatusLogin("Sign Out")
        Functions.Companion.intentOpenWithoutHistories(context, LoginActivity::class.java, activity)
    }

    fun removeJWT() {
        // Removes only SP_JWT_TOKEN; every other login value in preferences stays.
        sp.edit().remove(Configurations.SP_JWT_TOKEN).apply()
    }
    fun getJWT(): String {
        // Prefixes the stored token with "JWT " for the Authorization header; with no token stored
        // the header holds the prefix alone.
        return "JWT ${sp.getString(Configurations.SP_JWT_TOKEN, "")}"
    }

    val headers: Map<String, String> get() {
        // Rebuilt on every access, so each request picks up the current token and installation id;
        // used by the REST calls here other than login.
        val headers = HashMap<String, String>()
        headers["Authorization"] = getJWT()
        headers["InstallationID"] = Installation.id(context)
        Log.d(TAG, "Map Data: ${headers.keys}")
        return headers
    }

    fun  getJSON(response: retrofit2.Response<ResponseBody>?): String {
        // Reads the body, falling back to the error body. body()?.string() is null for an error
        // response, and toString turns that null into the text "null", which is what the check
        // below looks for. An OkHttp ResponseBody can be read only once, so this must not run
        // after a handler already consumed it.
        var jsonResponse = ""
        response?.let {
            jsonResponse = response.body()?.string().toString()
            Log.d(TAG, "Get json: $jsonResponse")
            // If on body is null so then get error body
            if(jsonResponse=="null") {
                jsonResponse = response.errorBody()?.string().toString()
            }
        }

        Log.d(TAG, "Reponse: $jsonResponse")
        return jsonResponse
    }

    /**
     * Mengirim status gagal koneksi / server down ke live data
     */
    fun onAPIFailure(
        live_data: MutableLiveData<OData>,
        t: Throwable?,
        graphql: Boolean = false
    ) {
        // Classifies the error: a message containing either offline substring gives NO_CONNECTION,
        // any other message gives SERVER_DOWN with the message appended, and a null throwable or
        // message gives plain SERVER_DOWN. graphql true posts with postValue for callbacks on
        // background threads; otherwise setValue is used and the value is reset to null right
        // after, so REST observers see the state and then null.
        Log.w(TAG, "Message: ${t?.message}\nCause Message::: ${t?.cause?.message}")
        t?.stackTrace?.forEach {
            Log.w(
                TAG, "Trace:: ${it.fileName} ${it.lineNumber} ${it.methodName} ${it.className}"
            )
        }
        // liveDataChange is one shared field reassigned on every onAPIFailure and onAPISuccess
        // call, and every write below goes through it.
        liveDataChange = live_data

        when {
            t?.message != null && (t.message!!.contains(REST_STATUS_OFFLINE_CONTAINS)
                    ||  t.message!!.contains(REST_STATUS_OFFLINE_CONTAINS2)) -> {
                Log.d(TAG, "Cond 1")
                when{
                    !graphql -> liveDataChange.value = OData(APIVariable.NO_CONNECTION, context.resources.getString(R.string.no_connection), null)
                    graphql -> liveDataChange.postValue(OData(APIVariable.NO_CONNECTION, context.resources.getString(R.string.no_connection), null))
                }
            }
            t?.message != null && !(t.message!!.contains(REST_STATUS_OFFLINE_CONTAINS)
                    ||  t.message!!.contains(REST_STATUS_OFFLINE_CONTAINS2)) -> {
                Log.d(TAG, "Cond 2")
                when{
                    // Example: message "timeout" gives SERVER_DOWN with the server_down text, a
                    // space and "timeout".
                    !graphql -> liveDataChange.value = OData(APIVariable.SERVER_DOWN, "${context.resources.getString(R.string.server_down)} " +
                            t.message, null
                    )
                    graphql -> liveDataChange.postValue(OData(APIVariable.SERVER_DOWN, "${context.resources.getString(R.string.server_down)} " +
                            t.message, null
                    ))
                }
            }
            else -> {
                Log.d(TAG, "Cond 3")
                when{
                    !graphql -> liveDataChange.value = OData(APIVariable.SERVER_DOWN, context.resources.getString(R.string.server_down), null)
                    graphql -> liveDataChange.postValue(OData(APIVariable.SERVER_DOWN, context.resources.getString(R.string.server_down), null))
                }
            }
        }
        when{
            // Only the REST path resets to null; observers of these LiveData must ignore null
            // values.
            !graphql -> liveDataChange.value = null
        }
    }

    /**
     * Menangani response REST berdasarkan status code
     */
    fun onAPISuccess(live_data: MutableLiveData<OData>, response: retrofit2.Response<ResponseBody>?, functionSuccess: () -> Unit) {
        // Maps the HTTP status: 200 runs functionSuccess, 401 and 403 sign out and force login,
        // any other code gives SERVER_DOWN with the code, so 500 yields the server_down text plus
        // " Error Code: 500". A null response or any exception, including one thrown by
        // functionSuccess, gives SERVER_DOWN, and the exception is also sent with sendToSlack.
        // setValue needs the main thread, where Retrofit delivers callbacks on Android by default.
        liveDataChange = live_data
        try {
            // Print response jika tidak null
            if(response != null) {
                // Handle httpresponse code
                val statusCode = response.code()
                Log.d(TAG, "Status Code: $statusCode")
                when(statusCode) {
                    200 -> {
                        functionSuccess()
                    }
                    401, 403 -> {
                        Log.w(TAG, "UNAUTHORIZED")
                        var message = "Unauthorized user"
                        liveDataChange.value = OData(APIVariable.UNAUTHORIZED, context.resources.getString(R.string.notif_unauthorized), null)
                        firebaseAuth.signOut()
                        // If the error body parses as ResponseData its message replaces the
                        // default and is saved under SP_MESSAGE_UNAUTHORIZED before forceLogin
                        // opens the login screen; a parse failure keeps "Unauthorized user".
                        try {
                            message = gson.fromJson(getJSON(response), ResponseData::class.java).message
                        } catch (e: Exception){}

                        sp.edit().putString(Configurations.SP_MESSAGE_UNAUTHORIZED, message).apply()

                        forceLogin()
                    }
                    else -> {
                        // Reads both body streams only for this log line; they cannot be read
                        // again afterwards.
                        Log.w(TAG, "FAIL API - ${response.message()} - ${response.body()?.string()} - ${response.errorBody()?.string()}")
                        liveDataChange.value = OData(APIVariable.SERVER_DOWN, "${context.resources.getString(R.string.server_down)} Error Code: $statusCode", null)
                    }
                }
            }
            else {
                liveDataChange.value = OData(APIVariable.SERVER_DOWN, context.resources.getString(R.string.server_down), null)
            }
        }
        catch(e: Exception) {
            liveDataChange.value = OData(APIVariable.SERVER_DOWN, context.resources.getString(R.string.server_down), null)
            // Joins each stack frame with " \n" into one string for the report.
            var stacktrace = ""
            e.stackTrace.forEach {
                stacktrace +=  "$it \n"
            }
            sendToSlack(e.message.toString(), stacktrace )
        }

        // Runs in every case, so a value set by a success handler is followed at once by null.
        liveDataChange.value = null
    }

    /**
     * Menangani response GraphQL, menggabungkan semua pesan error jika gagal
     */
    fun onGraphQLSuccess(live_data: MutableLiveData<OData>, response: Response<*>,  functionSuccess: () -> Unit) {
        // Success means data present and no errors; only then does functionSuccess run. Otherwise
        // the error messages are joined with newlines, any containing ECONNREFUSED replaced by the
        // server_down text, and posted as FAILURE. Example: errors "Bad input" and "connect
        // ECONNREFUSED" give "Bad input" and the server_down text on two lines. Null data with no
        // errors posts FAILURE with an empty message.
        if (response.data() != null && !response.hasErrors()) {
            Log.d(TAG, "Success graphql")
            Log.d(TAG, "Response graphql: ${response.data()}")
            functionSuccess()
        } else {
            Log.w(TAG, "Error graphql")
            var allErrors : String= ""
            response.errors().forEachIndexed { index, error ->
                val normalError = error.message()
                Log.d(TAG, "Error: $normalError")
                Log.d(TAG, "Error: ${error.customAttributes()}")
                allErrors += if (normalError?.contains("ECONNREFUSED") == true) context.resources.getString(R.string.server_down).toString() else error.message().toString()
                // Adds a newline only between messages, not after the last.
                if(index+ 1 < response.errors().size) {
                    allErrors +=  "\n"
                }
            }
            live_data.postValue(OData(APIVariable.FAILURE, allErrors, ""))
        }
    }


    /**
     * void ini digunakan untuk login dengan email dan password
     *
     */
    fun login(email: String?, pw: String?, status: Int, checkPresence: Boolean = false) {
        // Null email or password returns silently with no status change. Otherwise the credentials
        // and status are kept in userDataLogin for the later login stages, and LoginTokenTask runs
        // on a thread named "login"; an exception while starting it reports the server_down text
        // through setStatusLogin.
        if(email != null &&  pw != null) {
            userDataLogin = UserData(email, pw, status)
            try {
                val task = LoginTokenTask(checkPresence, this, email)
                Functions.Companion.runOnThread("login", task)
            } catch (e: Exception) {
                Log.d(TAG, "Error Instance Service " + e.message, e)
                val message = context.resources.getString(R.string.server_down)
                setStatusLogin(message)
            }
        }
    }


    /**
     * Set by loginAPI on HTTP 200 before it calls loginFirebase; loginFirebase and
     * successLoginFirebase read it, so calling them before a successful loginAPI throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var resultLogin: ResultLogin
    /**
     * Empty placeholder until login replaces the whole object; its status values 0, 1 and 3 change
     * behaviour in loginAPI and successLoginFirebase.
     */
    var userDataLogin = UserData("", "", 0)
    val ldSendPhoto = MutableLiveData<OData>()

    /**
     * Posts the stored credentials, installation id and instanceID to the login endpoint; unlike
     * the other REST calls it sends no headers map.
     */
    fun loginAPI(instanceID: String) {
        Log.d(Configurations.TAG, "Installation ID ${Installation.id(context)}")
        service.login(
            email = userDataLogin.email,
            password = userDataLogin.password,
            deviceID = Installation.id(context),
            instanceID = instanceID
        )
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d(TAG, "Message: ${t.message}")
                    // A null message makes the !! throw, and the catch then reports the
                    // no-connection text with "timeout". Otherwise an offline substring picks the
                    // no-connection text and anything else the server_down text, each followed by
                    // the error message.
                    try {
                        if (t.message!!.contains(REST_STATUS_OFFLINE_CONTAINS) || t.message!!.contains(
                                REST_STATUS_OFFLINE_CONTAINS2
                            )
                        ) {

                            setStatusLogin("${context.resources.getString(R.string.no_connection)}\n\n<b>Kesalahan:</b> ${t.message}")
                        } else {
                            setStatusLogin("${context.resources.getString(R.string.server_down)}\n\n<b>Kesalahan:</b> ${t.message}")
                        }
                    } catch (e: Exception) {

                        setStatusLogin("${context.resources.getString(R.string.no_connection)}\n\n<b>timeout</b>")
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: retrofit2.Response<ResponseBody>?
                ) {
                    val statusCode = response?.code()
                    when (statusCode) {
                        200 -> {
                            // Parses ResultLogin and continues with loginFirebase; an exception
                            // thrown synchronously there shows server_down with the code.
                            val result = response!!.body()!!.string()
                            resultLogin = gson.fromJson(result, ResultLogin::class.java)
                            Log.d(TAG, "Result login: $resultLogin")

                            try {
                                loginFirebase()
                            } catch (e: Exception) {
                                setStatusLogin("${context.resources.getString(R.string.server_down)} <b>Error $statusCode</b>")
                            }

                        }
                        502 -> {
                            // On 502, status 0 or 1 also signs the Firebase user out; other
                            // statuses keep the current user.
                            if (userDataLogin.status == 0 || userDataLogin.status == 1) {
                                firebaseAuth.signOut()
                            }
                            Log.d(Configurations.TAG, "Status Code Login : $statusCode")
                            setStatusLogin("${context.resources.getString(R.string.server_down)} <b>Error $statusCode</b>")
                        }
                        else -> {
                            // Other codes show the server's ResultError message; an unparseable or
                            // missing error body falls back to server_down with the code.
                            try {
                                val result = response?.errorBody()?.string()
                                Log.d(TAG, "Json : $result")
                                val resultError = gson.fromJson(result, ResultError::class.java)
                                setStatusLogin(resultError.message)
                            } catch (e: Exception) {
                                setStatusLogin("${context.resources.getString(R.string.server_down)} <b>Error $statusCode</b>")
                            }
                        }
                    }
                }

            })
    }

    fun loginFirebase() {
        Log.d("GLABS", "Firebase Token: [hidden]")
        Log.i(TAG, "Login With Custom Token")

        Log.i(TAG, "Subscribe to topics [all]")
        // Tries the custom token from loginAPI first. If that fails, email and password sign-in is
        // tried, and only when both fail is the error reported through sendToSlackWhenLogin and
        // the user signed out. Either success leads to successLoginFirebase.
        firebaseAuth.signInWithCustomToken(resultLogin.firebaseToken)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    successLoginFirebase()
                } else {
                    Log.i(TAG, "Login With email and password")
                    firebaseAuth.signInWithEmailAndPassword(
                        userDataLogin.email,
                        userDataLogin.password
                    )
                        .addOnCompleteListener { task1 ->
                            if (task1.isSuccessful) {
                                successLoginFirebase()
                            } else {
                                Log.i(
                                    TAG,
                                    "Fail firebase login"
                                )
                                // Any exception while building the first report, such as a null
                                // exception message hitting !!, is caught and reported with that
                                // exception's own message instead.
                                try {
                                    Log.e(
                                        TAG,
                                        "Exception firebase: ${task1.exception}.\nResult: ${task1.result}"
                                    )
                                    sendToSlackWhenLogin(
                                        "Gagal masuk ke Data Server.",
                                        "Login with email and password Fail - ${task1.exception?.message!!}"
                                    )
                                } catch (e: Exception) {
                                    Log.e(
                                        TAG,
                                        "Exception firebase: ${e.message}.",
                                        e
                                    )
                                    sendToSlackWhenLogin(
                                        "Gagal masuk ke Data Server.",
                                        "Login with email and password Fail - ${e.message}"
                                    )
                                }

                                // Signs out after the report is enqueued; the status text arrives
                                // later from sendToSlackWhenLogin's callback.
                                firebaseAuth.signOut()
                            }
                        }
                }
            }
    }

    /**
     * Reads the values that must survive, may clear all preferences, writes them back with the
     * login result, then updates tracking and the profile. The reads must stay before the clear,
     * or absent data, track data, maxUpdate and the old last status would be lost.
     */
    private fun successLoginFirebase() {
        Log.i(TAG, "Subscribe to topics all")
        val fb = FirebaseMessaging.getInstance()
        fb.subscribeToTopic("all")
        Log.i(TAG, "Success Firebase Login")

        // Taken before the possible clear; the defaults "[]", "check-out" and 0 apply when a key
        // is missing.
        val absent_data = sp.getString(Configurations.SP_ABSENT_DATA, "[]")
        val track_data = sp.getString(Configurations.SP_TRACK_DATA, "[]")
        val last_status =
            sp.getString(Configurations.SP_LAST_STATUS, "check-out")
        val maxUpdate = sp.getLong(Configurations.SP_MAX_UPDATE, 0L)
        val lastUserId = sp.getString(Configurations.SP_USER_ID, null)
        val storeLastCheckIn = this.storeLastCheckIn

        Log.d(Configurations.TAG, "Status Offline : $last_status")
        Log.d(TAG, "New User locale_id: ${firebaseAuth.currentUser?.uid}")
        Log.d(TAG, "Last User locale_id: $lastUserId")
        Log.d(TAG, "== Result Login: $resultLogin")

        // Clears every preference when status is 0 and either no user id was stored or the new
        // Firebase uid differs from it; other statuses never clear. Example: status 0 with stored
        // uid U1 and new uid U2 clears; the same uid U1 keeps everything.
        if (userDataLogin.status == 0 && lastUserId == null) {
            Log.i(Configurations.TAG, "XXXXXXXXX Clear shared preferences XXXXXXXXX")
            sp.edit().clear().apply()
        } else if (userDataLogin.status == 0 && lastUserId != null) {
            if (firebaseAuth.currentUser?.uid != lastUserId) {
                Log.i(Configurations.TAG, "XXXXXXXXX Clear shared preferences XXXXXXXXX")
                sp.edit().clear().apply()
            }
        }
        Log.d(Configurations.TAG, "Absent Data : $absent_data")
        Log.d(Configurations.TAG, "JWT Token : [hidden]")
        // Resets visitable to 1 at each login.
        setVisitable(1)

        // Uses the store captured before the clear, so the server's last check-in store is saved
        // only when none was saved before this login.
        if (storeLastCheckIn == null && resultLogin.lastStoreCheckIn != null) {
            createLastCheckIn(resultLogin.lastStoreCheckIn!!)
        }

        FirebaseCrashlytics.getInstance().setCustomKey(
            Configurations.SP_USER_ID,
            firebaseAuth.currentUser?.uid ?: "No uid"
        )

        // Writes the user id, the restored values and the login result in one apply;
        // SP_ALLOWING_DO_ABSENT becomes true only when resultLogin.absent is 1, which
        // checkAllowingDoAbsent reads later.
        sp.edit()
            .putString(
                Configurations.SP_USER_ID,
                firebaseAuth.currentUser?.uid
            )
            .putString(Configurations.SP_ABSENT_DATA, absent_data)
            .putString(Configurations.SP_TRACK_DATA, track_data)
            .putString(Configurations.SP_PROFILE_DATA, gson.toJson(resultLogin.getProfile))
            .putString("password", userDataLogin.password)
            .putString("jwtToken", resultLogin.jwtToken)
            .putString(
                Configurations.SP_LAST_STATUS,
                resultLogin.lastStatus
            )
            .putString(Configurations.SP_EMAIL, userDataLogin.email)
            .putString(Configurations.SP_INSTANCE_ID, resultLogin.instanceID)
            .putBoolean(Configurations.SP_ALLOWING_DO_ABSENT, resultLogin.absent == 1)
            .putLong(Configurations.SP_MAX_UPDATE, maxUpdate)
            .apply()

        Log.d(
            TAG,
            "Instance ID : ${sp.getString(Configurations.SP_INSTANCE_ID, "default--")}"
        )

        //                    Check jika ada data absent yang belum di upload
        //                    check terakhir user check in atau check out
        if (absent_data != "[]" || (userDataLogin.status == 3)) {
            sp.edit().putString(Configurations.SP_LAST_STATUS, last_status).apply()
        }
        // Enables or disables the tracking receiver from the current mustTrack result, after the
        // Firebase user has been set.
        Functions.activateTrackingReceiver(context, mustTrack())

        // Observers of liveStatusLogin see this before getProfile starts refreshing ldProfile.
        setStatusLogin("Sign-in to Firebase Success")
        getProfile()
    }


    /**
     * Enqueues the report and then sets the login status to message either way; on success the
     * status also gets a note that the report was sent.
     */
    fun sendToSlackWhenLogin(message: String, stack: String?) {
        service.postToSlack(headers, message, stack)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d(TAG, "send to slack Failure")
                    setStatusLogin(message)
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: retrofit2.Response<ResponseBody>?
                ) {
                    Log.d(TAG, "send to slack Success")
                    setStatusLogin(message + " Laporan kesalahan ini telah dikirimkan.")
                }

            })
    }

    /**
     * One-shot report with an already formatted stack; the outcome is only logged and nothing is
     * retried.
     */
    fun sendToSlack(message: String, stack: String?) {
        service.postToSlack(headers, message, stack)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d(TAG, "send to slack Failure")
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: retrofit2.Response<ResponseBody>?
                ) {
                    Log.d(TAG, "send to slack Success")
                }

            })
    }

    fun sendToSlack(message: String, stack: Array<StackTraceElement>?) {
        // Formats each frame as file, line and method on its own line before sending; a null stack
        // sends an empty string.
        var result = ""
        if (stack != null) {
            for (ste in stack) {
                result += "${ste.fileName} ${ste.lineNumber} ${ste.methodName}\n"
            }
        }
        service.postToSlack(headers, message, result)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d(TAG, "send to slack Failure")
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: retrofit2.Response<ResponseBody>?
                ) {
                    Log.d(TAG, "send to slack Success")
                }

            })
    }

    fun sendPhoto(data: Array<AbsentDataPhoto>) {
        // One slot per photo, filled from index 0 only for photos that convert to a file, so
        // unconverted photos leave null slots at the end. Example: three photos where the second
        // fails give [p1, p3, null].
        val parts = arrayOfNulls<MultipartBody.Part>(data.size)

        var count = 0

        for (d in data) {
            Log.d(TAG, "Data Photo: ${gson.toJson(d)}")
            val photo = Functions.BitmapToFile(d)
            if (photo != null) {
                // Adds the photo status before the extension: file a.jpg with status in becomes
                // a-in.jpg.
                val name = "${photo.nameWithoutExtension}-${d.status}.${photo.extension}"
                Log.d(TAG, "Photoname: $name")

                val requestBody =
                    RequestBody.create("image/*".toMediaTypeOrNull(), photo)
                val body: MultipartBody.Part =
                    MultipartBody.Part.createFormData("user_image", name, requestBody)
                parts[count] = body
                count++
            }
        }
        val call = service.sendPhoto(headers, parts)

        // LOADING is set after the call is built and just before it is enqueued, so an exception
        // while building leaves the previous state.
        ldSendPhoto.value = OData(APIVariable.LOADING)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldSendPhoto, t)
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: retrofit2.Response<ResponseBody>?
            ) {
                // onAPISuccess checks the status code and runs AbsentPhotoSent only on 200.
                onAPISuccess(ldSendPhoto, response!!, AbsentPhotoSent(this@LocalRepository))

            }

        })


    }

    val ldSendPresence = MutableLiveData<OData>()

    /**
     * Sends one presence record with at most one photo part, built from absentDataPhoto when it
     * converts to a file; the part array holds null otherwise.
     */
    fun sendPresence(data: AbsentData) {
        val part = arrayOfNulls<MultipartBody.Part>(1)

        for (i in 0..0) {
            part[i] = null
        }

        data.absentDataPhoto?.let { absentDataPhoto ->
            Log.d(TAG, "Data Photo: " + gson.toJson(absentDataPhoto))

            val file = Functions.BitmapToFile(absentDataPhoto)

            if (file != null) {
                val photoName = file.nameWithoutExtension + "-" + absentDataPhoto.status + "." + file.extension

                Log.d(TAG, "Photoname: " + photoName)

                part[0] = MultipartBody.Part.createFormData("user_image", photoName,
                    RequestBody.create(
                        "image/*".toMediaTypeOrNull(),
                        file
                    )
                )
            }
        }

        val params = HashMap<String, RequestBody>()
        // Blanks the bitmap on the caller's AbsentData after the file was built from it and before
        // ToJson, so the "absent" JSON carries no image data and the caller's object keeps the
        // blank value.
        data.absentDataPhoto?.bitmapPhoto = ""

        Log.d(TAG, "Send presence: " + ToJson(data))
        params["absent"] = ToJson(data).toRequestBody()

        val inText = service.sendPresence(
            headers = headers,
            params = params,
            image = part
        )
        ldSendPresence.value = OData(APIVariable.LOADING)
        inText.enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                Log.d(TAG, "Failure Presence")
                onAPIFailure(ldSendPresence, t)
            }

            override fun onResponse(call: retrofit2.Call<ResponseBody>, response: retrofit2.Response<ResponseBody>?) {
                // peek reads the error body without consuming it, so it must stay before
                // onAPISuccess, which can still read the same body afterwards.
                var errorBody = response?.errorBody()?.source()?.peek()?.readUtf8()
                onAPISuccess(ldSendPresence, response!!, PresenceSent(this@LocalRepository, data))

                Log.d(TAG, "Response Presence " + errorBody)

                if (errorBody != null) {
                    Log.d(TAG, "Error: " + errorBody)

                    // A presence the server already stored is reported as duplicate; drop the local copy
                    try {
                        val objectRespons = gson.fromJson(errorBody, ResponsePresenceData::class.java)
                        // Runs after onAPISuccess has already set the state; a body that does not
                        // parse as ResponsePresenceData is ignored.
                        if (objectRespons.duplicate == true) {
                            mySp.removeAbsentData(data)
                        }
                    }
                    catch (e: Exception) {
                    }

                }
            }
        })
    }
    /**
     * MIME type for the plain text form fields below.
     */
    val MEDIA_TYPE_TEXT = "text/plain"
    val ldIzin = MutableLiveData<OData>()

    /**
     * Only photos whose url has a local file are uploaded, as "user_image_multiple" parts; their
     * non-null names also go into the deletedPhotos list. Photos without a file are neither
     * uploaded nor listed.
     */
    fun editIzin(data : IzinData, photos: List<InPhoto>) {
        val parts = ArrayList<MultipartBody.Part>()
        val arrOut = ArrayList<String>()

        photos.forEach { inPhoto ->
            var fileupload = inPhoto.url()?.file
            Log.d(TAG, "Photo fileupload: ${inPhoto.url()?.file?.isFile} - ${inPhoto.name()}")
            fileupload?.let {
                if (inPhoto.name() != null) {
                    arrOut.add(inPhoto.name()!!)
                }
                parts.add(
                    MultipartBody.Part.createFormData(
                        "user_image_multiple", inPhoto.name(),
                        RequestBody.create(
                            "image/*".toMediaTypeOrNull(),
                            it
                        )
                    )
                )
            }
        }

        val inText = service.putIzin(
            headers = headers,
            id = data.id,
            image = parts,
            deletedPhotos = arrOut
        )
        ldIzin.value = OData(APIVariable.LOADING)
        inText.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldIzin, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                onAPISuccess(ldIzin, response, IzinEdited(this@LocalRepository, response))
            }
        })
    }

    /**
     * Renames two types before sending: "BAP Izin" becomes "BapIzin" and "BAP Sakit" becomes
     * "BapSakit", others go unchanged. Null keterangan and timezone_id are sent as empty text,
     * to_date only when set, and photos are collected as in editIzin.
     */
    fun sendIzin(data : IzinData, photos: List<InPhoto>) {
        ldIzin.value = OData(APIVariable.LOADING)
        val map: HashMap<String, RequestBody> = HashMap()


        var jenis:String = data.jenis
        if (data.jenis == "BAP Izin") {
            jenis = "BapIzin"
        }
        else if (data.jenis == "BAP Sakit") {
            jenis = "BapSakit"
        }

        map["jenis"] = jenis.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull())
        map["from_date"] = data.from_date.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull())
        map["keterangan"] = (data.keterangan ?: "").toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull())
        map["timezone_id"] = (data.timezone_id ?: "").toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull())
        if (data.to_date != null) map["to_date"] = (data.to_date ?: "").toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull())

        val parts = ArrayList<MultipartBody.Part>()
        val arrOut = ArrayList<String>()

        photos.forEach { photo ->
            val file = photo.url()?.file
            Log.d(TAG, "Photo fileupload: ${photo.url()?.file?.isFile} - ${photo.name()}")
            file?.let {
                if (photo.name() != null) {
                    arrOut.add(photo.name()!!)
                }
                parts.add(
                    MultipartBody.Part.createFormData(
                        "user_image_multiple", photo.name(),
                        RequestBody.create(
                            "image/*".toMediaTypeOrNull(),
                            it
                        )
                    )
                )
            }
        }


        service.postIzin(
            headers = headers,
            params = map,
            image = parts,
            deletedPhotos = arrOut
        ).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldIzin, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                onAPISuccess(ldIzin, response, IzinSent(this@LocalRepository, response))
            }
        })
    }

    val ldGetIzin = MutableLiveData<OData>()


    val ldReportLocation = MutableLiveData<OData>()
    /**
     * store_id, store_city and store_name are sent only when set, and coordinates as decimal text.
     * A photo part is added only when photo_name and Configurations.stringBitamp are both set and
     * the bitmap converts to a file; otherwise image is null.
     */
    fun sendReportLocation(data : ReportLocationData) {
        val map: HashMap<String, RequestBody> = HashMap()

        if (data.store_id != null) {
            map["store_id"] = RequestBody.create(MEDIA_TYPE_TEXT.toMediaTypeOrNull(), data.store_id)
        }

        if (data.store_city != null) {
            map["store_city"] = RequestBody.create(MEDIA_TYPE_TEXT.toMediaTypeOrNull(), data.store_city)
        }

        if (data.store_name != null) {
            map["store_name"] = RequestBody.create(MEDIA_TYPE_TEXT.toMediaTypeOrNull(), data.store_name)
        }

        map["longitude"] = RequestBody.create(MEDIA_TYPE_TEXT.toMediaTypeOrNull(), data.longitude.toString())
        map["latitude"] = RequestBody.create(MEDIA_TYPE_TEXT.toMediaTypeOrNull(), data.latitude.toString())
        map["description"] = RequestBody.create(MEDIA_TYPE_TEXT.toMediaTypeOrNull(), data.keterangan)

        var out: MultipartBody.Part? = null

        if (data.photo_name != null) {
            val stringBitamp = Configurations.stringBitamp
            if (stringBitamp != null) {
                // Wraps the bitmap string in AbsentDataPhoto with an empty status so BitmapToFile
                // can convert it.
                val photo = AbsentDataPhoto(data.photo_name, stringBitamp, "")
                val file = Functions.BitmapToFile(photo)
                if (file != null) {
                    Functions.calculateFileSize(file)

                    out = MultipartBody.Part.createFormData("user_image", file.name,
                        RequestBody.create(
                            "image/*".toMediaTypeOrNull(),
                            file
                        )
                    )
                    Log.i(TAG, "Sending form data")
                }
            }
        }

        val inText = service.postReportLocation(
            headers = headers,
            params = map,
            image = out
        )
        ldReportLocation.value = OData(APIVariable.LOADING)
        inText.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldReportLocation, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                onAPISuccess(ldReportLocation, response, ReportLocationSent(this@LocalRepository, response))
            }
        })
    }

    val ldFeedbacks = MutableLiveData<OData>()
    /**
     * Sends the whole FeedbacksData through postFeedbacks; FeedbacksSent handles the 200 response.
     */
    fun sendFeedbacks(data: FeedbacksData) {
        ldFeedbacks.value = OData(APIVariable.LOADING)
        service.postFeedbacks(headers, data).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldFeedbacks, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                onAPISuccess(ldFeedbacks, response, FeedbacksSent(this@LocalRepository, response))
            }
        })
    }

    val ldListFeedbacks = MutableLiveData<OData>()
    /**
     * Loads the current user's feedback list into ldListFeedbacks; the call is built before
     * LOADING is set.
     */
    fun getListFeedbacks() {
        val listFeedbacks = service.getListFeedbacks(headers)
        ldListFeedbacks.value = OData(APIVariable.LOADING)
        listFeedbacks.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldListFeedbacks, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                onAPISuccess(ldListFeedbacks, response, FeedbackListReceived(this@LocalRepository, response))
            }
        })
    }

    val ldStoreReportLocation = MutableLiveData<OData>()
    /**
     * Requests stores near the given coordinates into ldStoreReportLocation, separate from
     * getStores, which feeds liveStores.
     */
    fun getStoresReportLocation(latitude: Double, longitude: Double) {
        val inText = service.getStoresReportLocation(
            headers = headers,
            latitude = latitude,
            longitude = longitude
        )
        ldStoreReportLocation.value = OData(APIVariable.LOADING)
        inText.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldStoreReportLocation, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                onAPISuccess(ldStoreReportLocation, response, ReportLocationStoresReceived(this@LocalRepository, response))
            }
        })
    }

    val ldPayslip = MutableLiveData<OData>()
    /**
     * Loads payslips into ldPayslip; PayslipsReceived handles the 200 response.
     */
    fun getPayslips() {
        val payslips = service.getPayslips(headers)
        ldPayslip.value = OData(APIVariable.LOADING)
        payslips.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldPayslip, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                onAPISuccess(ldPayslip, response, PayslipsReceived(this@LocalRepository, response))
            }
        })
    }

    val ldProfile = MutableLiveData<OData>()
    /**
     * Called after login and from the GraphQL loaders when a principal id or product store id is
     * missing; ProfileReceived handles the 200 body.
     */
    fun getProfile() {
        val profile = service.getProfile(headers)
        ldProfile.value = OData(APIVariable.LOADING)
        profile.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldProfile, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                onAPISuccess(ldProfile, response, ProfileReceived(this@LocalRepository, response))
            }
        })
    }

    /**
     * Delegates to MySharedPreferences and makes no network call.
     */
    fun getLocalProfile(): ProfileData? {
        return mySp.getLocalProfile()
    }

    /**
     * Loads the permission list into ldGetIzin, separate from ldIzin, which sendIzin and editIzin
     * use.
     */
    fun getIzin() {
        val izin = service.getIzin(headers)
        ldGetIzin.value = OData(APIVariable.LOADING)
        izin.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldGetIzin, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                onAPISuccess(ldGetIzin, response, IzinListReceived(this@LocalRepository, response))
            }
        })
    }

    val ldGetSchedule = MutableLiveData<OData>()


    /**
     * Holder for the credentials and status between login and the Firebase stages.
     */
    data class UserData(var email: String, var password: String, var status: Int)


    /**
     * month and year may be null and go to the endpoint unchanged; ScheduleReceived also receives
     * ldGetSchedule.
     */
    fun getSchedule(month: Int?, year: Int?) {
        ldGetSchedule.value = OData(LOADING)
        service.getSchedule(headers, month, year).enqueue(object: Callback<ResponseBody> {

            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                onAPISuccess(ldGetSchedule, response, ScheduleReceived(this@LocalRepository, response, ldGetSchedule))
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldGetSchedule, t)
            }

        })
    }

    fun getMapSchedule(): ScheduleDataMap? {
        // Parses the schedule saved under SP_SCHEDDATA, or returns null when none is saved; the
        // key is read twice.
        return if (sp.getString(Configurations.SP_SCHEDDATA, null) != null) {
            gson.fromJson(sp.getString(Configurations.SP_SCHEDDATA, null), ScheduleDataMap::class.java)
        } else {
            null
        }
    }

    fun setVisitable(visitable: Int) {
        sp.edit().putInt("visitable", visitable).apply()
    }

    /**
     * Defaults to 1 when never stored; successLoginFirebase writes 1 at each login.
     */
    fun getVisitable(): Int {
        return sp.getInt("visitable", 1)
    }

    /**
     * currentUser?.uid!! throws when no user is signed in; the catch logs it, and then no LOADING
     * is set and no request sent. isFCM true skips LOADING, leaving the current value until the
     * response arrives; updateBap goes on to PresenceHistoryReceived.
     */
    fun getHistory(updateBap: Boolean = false, isFCM: Boolean = false) {
        try {
            Log.i(TAG, "Get History $updateBap")
            val history_ref = service.getHistory(headers, firebaseAuth.currentUser?.uid!!)
            if (!isFCM) {
                ld_history.value = OData(LOADING)
            }
            history_ref.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d(Configurations.TAG, "JSON absent error !!: ${t.message}")
                    onAPIFailure(ld_history, t)
                }

                override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                    onAPISuccess(ld_history, response, PresenceHistoryReceived(response, this@LocalRepository, updateBap))
                }
            })
        } catch (e: Exception) {
            Log.d(Configurations.TAG, "Exception get history : $e")
        }
    }

    /**
     * Empty string when nothing is saved; getStores sends it with each store search.
     */
    fun getLastStatus(): String {
        val last_status = sp.getString(Configurations.SP_LAST_STATUS, "") ?: ""
        return last_status
    }

    /**
     * Sends the coordinates together with getLastStatus to the store endpoint, and the result
     * fills liveStores through StoresReceived.
     */
    fun getStores(lat: Double, lng: Double) {
        val stores_ref = service.getStores(headers, lat, lng, getLastStatus())

        liveStores.value = OData(LOADING)
        stores_ref.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(liveStores, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                onAPISuccess(liveStores, response, StoresReceived(this@LocalRepository, response))
            }
        })
    }

    /**
     * Looks a store up by code into liveStoresLastCheckIn, not liveStores.
     */
    fun getStore(store_code: String) {
        val stores_ref = service.getStoreWithCode(headers, store_code)
        liveStoresLastCheckIn.value = OData(LOADING)
        stores_ref.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(liveStoresLastCheckIn, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) {
                onAPISuccess(liveStoresLastCheckIn, response, LastCheckInStoreReceived(response, this@LocalRepository))
            }
        })
    }

    fun refreshTimeServer() {
        service.getTimeServer(headers).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: retrofit2.Response<ResponseBody>?
            ) {
                when (response?.code()) {
                    200 -> {
                        val timeServer = response.body()!!.string()
                        // Only a 200 whose whole body is digits is stored; any other body, code or
                        // a network failure stores FAILURE. The pattern also matches an empty
                        // body, which is stored as an empty string. Example: "12345" is stored,
                        // "12:00" gives FAILURE.
                        val regexNumber = Regex("^[0-9]*$")
                        if (regexNumber.matches(timeServer)) {
                            Log.d(TAG, "Regex Success")
                            this@LocalRepository.setTimeServer(timeServer)
                        } else {
                            Log.e(TAG, "Regex Failure")
                            this@LocalRepository.setTimeServer(FAILURE)
                        }
                    }
                    else -> this@LocalRepository.setTimeServer(FAILURE)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                this@LocalRepository.setTimeServer(FAILURE)
            }
        })
    }

    /**
     * The flag defaults to true when never stored and is written at login from resultLogin.absent.
     * When false, the restriction dialogue is shown, the tracker stopped, and functionSuccess is
     * not called.
     */
    fun checkAllowingDoAbsent(context: Context, functionSuccess: () -> Unit) {
        if (sp.getBoolean(Configurations.SP_ALLOWING_DO_ABSENT, true)) {
            functionSuccess.invoke()
        } else {
            Functions.showDialogue(
                context,
                "Pembatasan Fitur",
                context.resources.getString(R.string.no_allowing_for_checkin)
            )
            stopTrackerService()
        }
    }

    val ldPost_bapAttendance: MutableLiveData<OData> = MutableLiveData()

    /**
     * Sends the BAP record as text parts, with presence_id only when set, plus each photo that has
     * a local file as a "user_image" part; the names of those photos go in a separate list, and a
     * null name is left out of it while the file is still sent.
     */
    fun postBapAttendance(
        data: BAPAbsentData, photos: List<InPhoto>
    ) {
        ldPost_bapAttendance.value = OData(LOADING)
        Log.d(TAG, "Data BAP:: ${gson.toJson(data)}")

        val partMap = hashMapOf<String, RequestBody>()

        partMap.put("c", data.c.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("user_id", data.user_id.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("store_id", data.store_id.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("time_server", data.time_server.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        data.presence_id?.let {
            partMap.put("presence_id", data.presence_id.toString().toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        }
        partMap.put("time_phone", data.time_phone.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("note", data.note.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("base_note", data.base_note.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("status", data.status.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("installationID", data.installationID.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))

        val fileList = arrayListOf<MultipartBody.Part>()
        val fileNames = arrayListOf<String>()
        photos.forEach {
            val file = it.url()?.file
            Log.d(TAG, "Photo fileupload: ${it.url()?.file?.isFile} - ${it.name()}")
            file?.let { file_in ->
                it.name()?.let { file_name ->
                    fileNames.add(file_name)
                }
                fileList.add(MultipartBody.Part.createFormData("user_image", it.name(), file_in.asRequestBody("image/*".toMediaTypeOrNull())))
            }
        }

        val post = service.postPresenceBAP(
            headers,
            partMap,
            fileList,
            fileNames
        )

        post.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: retrofit2.Response<ResponseBody>
            ) {
                onAPISuccess(
                    ldPost_bapAttendance,
                    response,
                    BapAttendancePosted(this@LocalRepository, response)
                )
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldPost_bapAttendance, t)
            }

        })
    }

    /**
     * On 200 the stores parsed from SearchStoreData go to onSuccess, and any other code gives an
     * empty list. On a network failure onSuccess is not called and the time-server LiveData is set
     * to FAILURE instead.
     */
    fun searchStore(keyword: String, onSuccess: (ArrayList<StoreData>) -> Unit) {
        Log.d(TAG, "Search store: $keyword")
        service.searchLocation(headers, keyword).let {
            Log.d(TAG, "Search store: ${it.request().url}")
            it.enqueue(object: Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>?, response: retrofit2.Response<ResponseBody>?) {
                    when (response?.code()) {
                        200 -> {
                            val result = response.body()?.string()
                            val cities = gson.fromJson(result, SearchStoreData::class.java)
                            Log.d(TAG, "Search store response: $cities -- $result")
                            onSuccess(ArrayList(cities.stores.toList()))
                        }
                        else -> {
                            Log.d(TAG, "Search store error: ${response?.errorBody()?.string()}")
                            onSuccess(arrayListOf())
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    setTimeServer(FAILURE)
                }

            })
        }
    }

    /**
     * On 200 onSuccess gets the parsed status before it is saved through mySp; other codes give
     * null and save nothing. A network failure calls neither and sets the time-server LiveData to
     * FAILURE.
     */
    fun killingStatus(onSuccess: (String?) -> Unit) {
        service.getKillStatus(headers).let {
            it.enqueue(object: Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>?, response: retrofit2.Response<ResponseBody>?) {
                    when (response?.code()) {
                        200 -> {
                            val result = response.body()?.string()
                            val killingStatus = gson.fromJson(result, KillingStatusData::class.java)
                            Log.d(TAG, "Search store response: $killingStatus -- $result")
                            onSuccess(killingStatus.status)
                            mySp.saveKillingStatus(killingStatus.status)
                        }
                        else -> {
                            Log.d(TAG, "Search store error: ${response?.errorBody()?.string()}")
                            onSuccess(null)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    setTimeServer(FAILURE)
                }

            })
        }
    }
}
