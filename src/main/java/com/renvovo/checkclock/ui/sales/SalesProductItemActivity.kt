/*
 * Shows the products of the store from the latest check-in or visit, lets the user narrow them by
 * group, subgroup and a search box, and leads to ordering, pending stock records and the barcode
 * scanner. onCreate wires everything: cached products are shown first when they belong to that
 * store, then a fresh load is requested. Its LiveData result flows through updateProduct into
 * updateItemAdapterProduct and updateTotalItem. Group and subgroup choices travel through the two
 * SearchDialogue LiveData values, are saved in shared preferences and restored on the next group
 * load. dataProductsUser, lastData and alreadyInit are the shared state that decides whether the
 * list adapter is reused or rebuilt.
 */
package com.renvovo.checkclock.ui.sales

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.renvovo.checkclock.App
import com.renvovo.checkclock.GroupQuery
import com.renvovo.checkclock.ProductQuery
import com.renvovo.checkclock.ProductStoreUserQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Clear
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.Text
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.ui.main.MyMapFragment
import com.renvovo.checkclock.ui.modal.SearchDialogue
import com.renvovo.checkclock.ui.sales.order.SalesOrderActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

import io.nlopez.smartlocation.SmartLocation
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_list_product_item.*

import java.util.Date
import java.util.concurrent.atomic.AtomicReference

class SalesProductItemActivity : AppCompatActivity() {

    /**
     * Becomes true once a ProductItemAdapter has been attached; after that
     * updateItemAdapterProduct casts the current adapter to ProductItemAdapter, so the flag must
     * not be set without one.
     */
    var alreadyInit = false
    var dataProducts : List<ProductQuery.ProductstoreByStoreId>? = null
    /**
     * Full, unfiltered product list of the store; filterItem always filters from this list, never
     * from what the adapter currently shows.
     */
    var dataProductsUser: List<ProductStoreUserQuery.ProductStoreUserByStoreId>? = null
    /**
     * List last handed to the adapter, kept to detect whether the next list has the same
     * productstore ids in the same order; reset to null whenever the no-data state is shown.
     */
    var lastData : List<ProductStoreUserQuery.ProductStoreUserByStoreId>? = null


    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }

    internal val localModel: LocalModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }

    internal val TAG = Configurations.TAG + "_SALESITEMLIST"
    /**
     * Set in onPause so that onResume refreshes only when the screen comes back, not on its first
     * resume after onCreate.
     */
    var afterPause = false

    private val sp by lazy {
        localModel.getSharedPreferences()
    }

    val mapFragment: MyMapFragment by lazy(SalesProductMapFragmentFactory)

    val sl : SmartLocation.LocationControl by lazy {
        localModel.smartLocation
    }

    val searchGroupDialogue: SearchDialogue<GroupQuery.GroupByPrincipalId> by lazy {
        SearchDialogue<GroupQuery.GroupByPrincipalId>(
            this,
            mutableListOf()
        )
    }

    val searchSubGroupDialogue : SearchDialogue<GroupQuery.Subgroup> by lazy {
        SearchDialogue<GroupQuery.Subgroup>(
            this,
            mutableListOf()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(Configurations.TAG, "On create Activity Sales Item")

        // Injection runs before super.onCreate so injected members already exist when the
        // framework starts the activity.
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_product_item)

        actProdItem_txtSearchBarang.clearFocus()

        // Everything below needs a signed-in user; without one the screen only calls forceLogin
        // and no listeners are registered.
        if (viewModel.firebaseRepository.user != null) {

            /**
             * ui init section
             */
            actProdItem_txtDateNow.text = Functions.getFormattedDate()
            actProdItem_swiperContainer.setOnRefreshListener {
               refreshItem()
            }

            localModel.setStoreNameAndAddress(
                actProdItem_txtStoreName,
                actProdItem_txtStoreAddress
            )

            localModel.getProfile()

            localModel.refreshChangeType()


            actProdItem_linearGroup.Hide()
            actProdItem_linearDateAndOrder.Hide()
            actProdItem_btnBack.IsBackButton(this)
            actProdItem_rvData.Init(this)

            updateTotalItem(null)


            actProdItem_rvData.addOnScrollListener(object: RecyclerView.OnScrollListener(){
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    Log.d(TAG, "Dx: $dx $dy")


                        // Positive dy means the content moves up (the user scrolls down), so the
                        // barcode button is hidden while scrolling down and shown again on any
                        // upward scroll or zero movement.
                        if(dy > 0) {
                            actProdItem_fabBarcode.hide()
                        } else {
                            actProdItem_fabBarcode.show()
                        }

                }
            })



            /**
             * view model section
             */
            searchGroupDialogue.liveDataSelected.observe(
                this
            ) {
                // A null value means the group selection was cleared, so the group panel is shown
                // and the subgroup label falls back to its placeholder text.
                if (it != null) {

                    actProdItem_selectGroup.apply {
                        findViewById<TextView>(R.id.compSelect_txtSelected).text =
                            it.group_name()

                        // The group id is saved so the next group load can select it again; the !!
                        // throws if the group has no id.
                        localModel
                            .getSharedPreferences()
                            .edit()
                            .putInt(
                                Configurations.SP_LAST_SELECTED_GROUP,
                                it.group_id()!!
                            )
                            .apply()
                    }

                    Log.d(TAG, "Selected Group:: ${it.subgroups()!!.size}")

                    // Any earlier subgroup belongs to the previous group, so it is dropped before
                    // the new group's subgroups are loaded into the dialogue.
                    searchSubGroupDialogue.removeSelectedItem()
                    searchSubGroupDialogue.updateData(
                        it.subgroups()!!.toList())

                    if(it.subgroups()!!.size > 0) {

                        it
                            .subgroups()!!
                            .forEach {

                                Log.d(TAG, "Item: $it")

                                // Restores the subgroup saved last time, if it belongs to this
                                // group; -1 is the default when nothing was saved, so a stored id
                                // is needed for a match. Setting the value fires the subgroup
                                // observer, which loads that subgroup's products.
                                if (it.subgroup_id() == localModel.getSharedPreferences()
                                        .getInt(
                                            Configurations.SP_LAST_SELECTED_SUBGROUP, -1
                                        )
                                ) {
                                    searchSubGroupDialogue.liveDataSelected.value = it
                                    actProdItem_linearGroup.Hide()
                                }

                            }

                    } else {
                        actProdItem_linearGroup.Show()
                        actProdItem_selectSubGroup.apply {
                            findViewById<TextView>(R.id.compSelect_txtSelected).text =
                                "Tidak terdapat data Subgroup"
                        }
                        // A group without subgroups cannot produce a product list, so a NO_DATA
                        // result is pushed straight into liveProduct instead of querying.
                        localModel.localRepository
                            .liveProduct.value = OData(
                            APIVariable.NO_DATA,
                            actProdItem_selectGroup.resources.getString(R.string.no_data_found),
                            null
                        )
                    }
                } else {

                    actProdItem_linearGroup.Show()

                    actProdItem_selectSubGroup.apply {
                        findViewById<TextView>(R.id.compSelect_txtSelected).text =
                            "${resources.getString(R.string.label_select_item)} ${resources.getString(
                                R.string.label_sub_group
                            )}"
                    }
                }

            }

            searchSubGroupDialogue.liveDataSelected.observe(
                this
            ) {
                if (it != null) {
                    // Requests the subgroup's products from the repository; the id is saved as
                    // well so a later launch can restore the same subgroup.
                    localModel
                        .localRepository
                        .getProduct(
                            it.subgroup_id()
                        )

                    localModel
                        .getSharedPreferences()
                        .edit()
                        .putInt(
                            Configurations.SP_LAST_SELECTED_SUBGROUP,
                            it.subgroup_id()!!
                        )
                        .apply()

                    actProdItem_selectSubGroup.findViewById<TextView>(R.id.compSelect_txtSelected).text =
                        it.subgroup_name()


                    // The order bar becomes visible only once a subgroup is chosen; a null
                    // selection hides it again and reopens the group panel.
                    actProdItem_linearOrder.Show()
                } else {
                    actProdItem_selectSubGroup.apply {
                        findViewById<TextView>(R.id.compSelect_txtSelected).text =
                            "${resources.getString(R.string.label_select_item)} ${resources.getString(
                                R.string.label_sub_group
                            )}"
                        actProdItem_linearGroup.Show()
                        actProdItem_linearOrder.Hide()
                    }
                }
            }


            actProdItem_linearOrder.Hide()
            actProdItem_btnShowGroup.Hide()

            // Both values are wrapped in AtomicReference so this method and the
            // SalesProductUserLoadError handler share the same mutable holders. refreshData turns
            // true only when cached products were already shown.
            val refreshData = AtomicReference<Boolean?>(false)
            val localProduct = AtomicReference<List<ProductStoreUserQuery.ProductStoreUserByStoreId>?>(
                localModel.localRepository.getLocalProductUser()
            )

            // show cached products right away when they belong to the current store
            if (localProduct.get()!!.size > 0) {
                // The cache is shown only if its first product's store_id matches the latest
                // check-in or visit; for example, a cache from store 7 is not shown while checked
                // into store 9. The !! on the cache assumes getLocalProductUser returns a list.
                if(localProduct.get()!![0].store_id() == localModel.getLatestCheckInOrVisit()?.store_id) {
                    refreshData.set(true)

                    updateProduct(localModel
                        .localRepository
                        .getLocalProductUser())

                }
            }


            // The fresh request is made even when cached data was shown; its result replaces the
            // cache view in the success callback below, while the two other callbacks drive the
            // refresh spinner.
            localModel.localRepository.getProductUser()
            Functions.listenGraphQl(
                TAG,
                localModel
                    .localRepository
                    .liveProductUser,
                this,
                {
                    actProdItem_swiperContainer.isRefreshing = true
                },
                {
                    actProdItem_swiperContainer.isRefreshing = false
                },
                {
                    // The success payload is cast to the product list without a check, so the
                    // repository must put that type in data for a SUCCESS result.
                    val response = it.data as List<ProductStoreUserQuery.ProductStoreUserByStoreId>
                    updateProduct(response)

                    updateTimeLastUpdateStock()
                },
                SalesProductUserLoadError(
                    localProduct,
                    this,
                    refreshData
                )
            )

            // The group request is sent before its observer is attached; LiveData still hands the
            // latest value to an observer that subscribes later.
            localModel.localRepository.getGroup()
            listenGroupAndSubGroup(
                actProdItem_selectGroup,
                localModel.localRepository.liveGroup
            ) { odata ->
                val response = odata.data as List<GroupQuery.GroupByPrincipalId>

                searchGroupDialogue.updateData(
                    response
                )

                // Reselects the group saved in preferences; if no group matches, the selection
                // stays empty and the group panel is shown so the user can choose one.
                response.forEach {
                    if (it.group_id() == localModel.getSharedPreferences()
                            .getInt(
                                Configurations.SP_LAST_SELECTED_GROUP, -1
                            )
                    ) {
                        searchGroupDialogue.liveDataSelected.value = it
                    }
                }


                if (searchGroupDialogue.getSelectedItem() == null) {
                    actProdItem_linearGroup.Show()
                }
            }


            actProdItem_selectGroup.apply {
                findViewById<TextView>(R.id.compSelect_txtSelected).text =
                    "${resources.getString(R.string.label_select_item)} ${resources.getString(
                        R.string.label_group
                    )}"

                findViewById<LinearLayout>(R.id.compSelect_chooseItem).setOnClickListener {

                    searchGroupDialogue.show()

                }
            }
            actProdItem_selectSubGroup.apply {
                findViewById<TextView>(R.id.compSelect_txtSelected).text =
                    "${resources.getString(R.string.label_select_item)} ${resources.getString(
                        R.string.label_sub_group
                    )}"

                findViewById<LinearLayout>(R.id.compSelect_chooseItem).setOnClickListener {
                    // Subgroups come from the chosen group, so the subgroup dialogue opens only
                    // after a group is selected; otherwise an information dialogue is shown.
                    if(searchGroupDialogue.getSelectedItem() != null) {
                        searchSubGroupDialogue.show()
                    } else {
                        Functions.showDialogue(
                            this@SalesProductItemActivity,
                            this.resources.getString(R.string.label_information),
                            this.resources.getString(R.string.notif_must_select_group)
                        )
                    }
                }
            }

            //barcode scanner
            actProdItem_btnScanBarcode.setOnClickListener {
                val mContext = applicationContext
                val activity = this

                // The scanner opens only when the camera permission check passes; its result
                // returns through onActivityResult with RESULT_CODE_BARCODE.
                if(Functions.isCameraPermissionGranted(mContext, activity)) {
                    val intent = Intent(applicationContext, ScannerActivity::class.java)
                    startActivityForResult(intent, ExtraVariable.RESULT_CODE_BARCODE)
                }

            }

            actProdItem_btnOrder.setOnClickListener {
                // The swipe container's refreshing flag stands for a product load in progress, so
                // ordering is blocked until the load finishes.
                if (!actProdItem_swiperContainer.isRefreshing) {
                    val intent =
                        Intent(this@SalesProductItemActivity, SalesOrderActivity::class.java)
                    intent.putExtra(ExtraVariable.EXTRA_ORDER_DETAIL_MY_ORDER, true)
                    startActivity(intent)
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.load_data),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            actProdItem_fabBarcode.setOnClickListener {
                val mContext = applicationContext
                val activity = this@SalesProductItemActivity

                if(Functions.isCameraPermissionGranted(
                        mContext,
                        activity
                    )) {
                    val intent = Intent(applicationContext, ScannerActivity::class.java)
                    startActivityForResult(intent, ExtraVariable.RESULT_CODE_BARCODE)
                }
            }

            // Unlike the order buttons, this opens SalesOrderActivity without the my-order extra.
            actProdItem_btnPendingOrder.setOnClickListener {
                startActivity(Intent(this@SalesProductItemActivity, SalesOrderActivity::class.java))
            }


            actProdItem_btnShowGroup.setOnClickListener {

                if(actProdItem_linearGroup.visibility == View.VISIBLE) {
                    actProdItem_linearGroup.Hide()
                } else {
                    actProdItem_linearGroup.Show()
                }
            }

            actProdItem_btnMyOrder.setOnClickListener {
                val intent = Intent(this@SalesProductItemActivity, SalesOrderActivity::class.java)
                intent.putExtra(ExtraVariable.EXTRA_ORDER_DETAIL_MY_ORDER, true)
                startActivity(intent)
            }

            actProdItem_txtSearchBarang.addTextChangedListener(object: TextWatcher{
                override fun afterTextChanged(s: Editable) {
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Every keystroke starts a new filter pass over the full product list.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    filterItem()
                }
            })

            // Both values live outside this screen's data flow, in the queue of pending stock
            // updates and a stored timestamp, so they are read once here and again on resume or
            // after a load.
            updateQueueUpdateStock()
            updateTimeLastUpdateStock()
        } else {
            localModel.forceLogin(this)
        }
    }

    /**
     * Shows the number of queued stock updates, e.g. "3 Pending Data", and makes the button open
     * SalesRecordActivity with the queue record type; an empty queue hides the button.
     */
    fun updateQueueUpdateStock(){
        val data = localModel.getQueueUpdateStock()

        if(data.isNotEmpty()){
            actProdItem_btnQueue.Show()
            actProdItem_btnQueue.text = "${data.size} Pending Data"
            actProdItem_btnQueue.setOnClickListener {
                val intent = Intent(this@SalesProductItemActivity, SalesRecordActivity::class.java)
                intent.putExtra(ExtraVariable.EXTRA_SALES_RECORD_TYPE, SalesTypeData.HISTORY_TYPE_QUEUE_RECORD)
                startActivity(intent)
            }
        } else {
            actProdItem_btnQueue.Hide()
        }
    }

    fun updateTimeLastUpdateStock(){
        // 0 is the default when no timestamp was ever stored, so it means the product data was
        // never loaded successfully.
        val lastUpdate = sp.getLong(
            Configurations.SP_LAST_PRODUST_USER_DATA_LAST_UPDATE,
            0
        )

        if(lastUpdate != 0L){
            actProdItem_txtLastUpdate.text = "Last update: ${Configurations.sdfDateFormatWithTimeFullSHOW.format(Date(lastUpdate))}"
        } else {
            actProdItem_txtLastUpdate.text = "Never get update"
        }
    }


    /**
     * Entry point for every new product list, from the cache or from the network. It stores the
     * list as the source for filtering, then either shows it whole or runs the search filter
     * again, so a search term survives a refresh.
     */
    fun updateProduct(data: List<ProductStoreUserQuery.ProductStoreUserByStoreId>) {
        actProdItem_rvData.Show()
        actProdItem_txtStatus.Hide()
        actProdItem_linearOrder.Show()

        dataProductsUser = data
        // The same list is also published to ExtraVariable.TEMP_LIST_PRODUCT_USER, where other
        // code can read it.
        ExtraVariable.TEMP_LIST_PRODUCT_USER = dataProductsUser


        if (actProdItem_txtSearchBarang.text.isEmpty()) {
            updateItemAdapterProduct(dataProductsUser)
        } else {
            filterItem()
        }

        // This counts the whole list; when a search term is set, filterItem's asynchronous result
        // later overwrites it with the filtered count.
        updateTotalItem(dataProductsUser)
    }


    /**
     * Reuses the adapter when the new list has the same productstore ids in the same order and
     * builds a new adapter otherwise. For example, ids [1,2,3] after [1,2,3] go to updateData,
     * while [1,2,4] or a list of a different size get a new ProductItemAdapter. A null list, or an
     * empty list before any adapter exists, shows the no-data status instead.
     */
    fun updateItemAdapterProduct(listItem: List<ProductStoreUserQuery.ProductStoreUserByStoreId>?) {
        var flagError = true
        if (listItem != null) {

            var dataHasDifferentData = false
            if(lastData != null) {
                when {
                    // A size change alone marks the data as different, so the index-by-index
                    // comparison below never reads past the end of lastData.
                    lastData!!.size != listItem.size -> {
                        dataHasDifferentData = true
                    }
                    else -> {
                        listItem.forEachIndexed { index, productServiceUser ->
                            if(productServiceUser.productstore_id() != lastData!![index].productstore_id())
                                dataHasDifferentData = true
                        }
                    }
                }
            }

            Log.d(TAG, "IS data different:: $dataHasDifferentData")

            if(!alreadyInit) {
                // An empty first list leaves flagError true, so the adapter is not created until a
                // non-empty list arrives.
                if (listItem.isNotEmpty()) {
                    flagError = false
                    alreadyInit = true

                    actProdItem_rvData.adapter = ProductItemAdapter(listItem)
                }
            } else {
                if(!dataHasDifferentData)
                    (actProdItem_rvData.adapter
                            as ProductItemAdapter).updateData(listItem)
                else
                    actProdItem_rvData.adapter = ProductItemAdapter(listItem)

                // Once initialised, an empty list is not an error: it differs in size from a
                // non-empty lastData and gets a new, empty adapter.
                flagError = false
            }

            lastData = listItem

        }
        if (flagError) {
            actProdItem_rvData.Hide()
            actProdItem_txtStatus.Show()
            actProdItem_txtStatus.setText(R.string.no_data_found)

            lastData = null
        }

    }

    fun updateTotalItem(listItem: List<ProductStoreUserQuery.ProductStoreUserByStoreId>?) {
        // The count is shown only while the list view is not GONE and a list is given;
        // updateTotalItem(null) clears the label, as onCreate does before any data exists.
        if (actProdItem_rvData.visibility != View.GONE && listItem != null) {
            actProdItem_txtTotalItem.text = "${listItem.size} Item"
        } else {
            actProdItem_txtTotalItem.text = ""
        }
    }

    var firstLaunch = true

    // the first call only clears firstLaunch without filtering
    fun filterItem() {

        // The first call only clears firstLaunch; later calls run only once dataProductsUser has
        // been set.
        if (dataProductsUser != null && !firstLaunch) {

            // The filtering runs on a new thread and the result is applied on the main thread.
            // Each product is kept when Functions.checkProductSearch accepts its name or barcode
            // against the current search text; an empty source list is passed through unchanged.
            Single.fromCallable {
                if (dataProductsUser!!.size > 0) {

                    val evaluated = dataProductsUser!!.filter { it ->
                        Functions.checkProductSearch(
                            it.products()?.product_name(),
                            it.products()?.barcode(),
                            actProdItem_txtSearchBarang.Text()
                        )
                    }
                    evaluated

                } else {
                    dataProductsUser
                }
            }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { t1, t2 ->
                    Log.d(TAG, "Data: ${t1}")
                    // The !! expects a result; the second subscribe parameter holds the error and
                    // is not read here. An empty result shows the no-data status instead of the
                    // list.
                    if (t1!!.isNotEmpty()) {
                        actProdItem_txtStatus.Hide()
                        actProdItem_rvData.Show()
                        // The filtered list goes through the same id comparison as a full load, so
                        // narrowing the search usually rebuilds the adapter.
                        updateItemAdapterProduct(
                            t1
                        )
                    } else {
                        Log.d(TAG, "Show Status 1")
                        actProdItem_txtStatus.Show()
                        actProdItem_rvData.Hide()
                        actProdItem_txtStatus.text =  resources.getString(R.string.no_data_found)
                    }

                    updateTotalItem(t1)
                }
        }

        firstLaunch = false

    }

    override fun onPause() {
        Log.d(TAG, "On pause sales product item activity")
        super.onPause()

        Log.d(TAG, "Set after pause ==> true")
        afterPause = true
    }

    override fun onResume() {
        Log.d(TAG, "On resume sales product item activity")
        super.onResume()


        // Only a real return after a pause reloads the products and refreshes the change type; the
        // queue button is updated on every resume, since pending records may have changed on
        // another screen.
        if(afterPause) {
            Log.d(TAG, "Refresh item")
            refreshItem()
        }

        afterPause = false

        updateQueueUpdateStock()
    }

    /**
     * Starts a reload; the result does not return here but through the liveProductUser listener
     * registered in onCreate, which updates the list and the last-update time.
     */
    fun refreshItem(){
        Log.d(TAG, "Refresh Item on Product Item List")
        localModel.refreshChangeType()
        updateQueueUpdateStock()
        localModel.localRepository.getProductUser()
    }

    fun listenGroupAndSubGroup(
        viewSelect: View,
        liveData: MutableLiveData<OData>,
        functionSuccess: (OData) -> Unit){

        // LOADING values are ignored. SUCCESS hands the value to functionSuccess, NO_DATA writes
        // the no-data text on both selectors, and any other status shows its statusDescription in
        // a dialogue.
        liveData.observe(this, androidx.lifecycle.Observer {
            Log.d(TAG, "Live subgroup or group, $it")
            val odata = it
            if (odata != null) {

                if (odata.status != APIVariable.LOADING) {
                    when (odata.status) {
                        APIVariable.SUCCESS -> {
                            functionSuccess(odata)
                        }
                        APIVariable.NO_DATA -> {
                            actProdItem_selectGroup.apply {
                                findViewById<TextView>(R.id.compSelect_txtSelected).text =
                                    "Tidak terdapat data Group"
                            }
                            actProdItem_selectSubGroup.apply {
                                findViewById<TextView>(R.id.compSelect_txtSelected).text =
                                    "Tidak terdapat data Subgroup"
                            }
                        }
                        else -> {
                            Functions.showDialogue(
                                this,
                                resources.getString(R.string.title_btn_information),
                                odata.statusDescription
                            )
                        }
                    }
                }
                // After any non-null value, including LOADING, liveGroup is cleared by the Clear
                // helper, whichever LiveData was passed in.
                localModel.localRepository.liveGroup.Clear()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "On Activity Result, $data $resultCode $requestCode")
        super.onActivityResult(requestCode, resultCode, data)

        // A null Intent, such as from a scanner closed without a result, is ignored; only the
        // barcode request code is handled, and its value is read from RESULT_EXTRA_BARCODE and
        // logged.
        if(data != null){
            when(requestCode){
                ExtraVariable.RESULT_CODE_BARCODE -> {
                    val result = data.getStringExtra(ExtraVariable.RESULT_EXTRA_BARCODE)
                    Log.d(TAG, "Result: $result")
                }
            }
        }
    }
}
