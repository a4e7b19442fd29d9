/*
 * Shows one product-in-store record and lets the user either assign it (enter a quantity and a
 * price) or record stock changes against it. Which of the two it offers depends on whether the
 * record has both a price and a quantity. The record arrives as a serialized intent extra and is
 * then refetched through localRepo. Results come back on LiveData streams observed with
 * Functions.listenGraphQl, and every success handler ends in updateLayout, which replaces
 * productStoreData and switches modes. totalRiil keeps the last server quantity so that
 * updateQueueUpdateStock can add the locally queued stock changes to it for display, without
 * adding them more than once.
 */
package com.renvovo.checkclock.ui.sales.updatestock

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.renvovo.checkclock.App
import com.renvovo.checkclock.AssignProductMutation
import com.renvovo.checkclock.ProductStoreIdQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.SalesrecordData
import com.renvovo.checkclock.UpdateStockHistoriesQuery
import com.renvovo.checkclock.data.ProductStoreData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.ComponentFunction
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.MaxLine
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.Text
import com.renvovo.checkclock.repository.LocalRepository
import com.renvovo.checkclock.ui.modal.ProductItemDialogue
import com.renvovo.checkclock.ui.modal.SearchDialogue
import com.renvovo.checkclock.ui.sales.SalesRecordActivity
import com.renvovo.checkclock.ui.sales.updateprice.UpdatePriceActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

import java.io.Serializable

import javax.inject.Inject

class UpdateStockActivity : AppCompatActivity() {
    @Inject
    lateinit var localRepo: LocalRepository
    /**
     * Set only by updateLayout: true when the record lacks store_price or product_qty. The update
     * button reads it to pick the assign flow or the stock-update flow.
     */
    var modeAssign = false
    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this)[FirebaseModel::class.java]
    }

    internal val localModel: LocalModel by lazy {
        ViewModelProviders.of(this)[LocalModel::class.java]
    }

    /**
     * Last quantity taken from the intent or the server, with null stored as 0.
     * updateQueueUpdateStock overwrites productStoreData.product_qty with a queue-adjusted value,
     * so it restores the quantity from here first; otherwise each call would add the queued
     * amounts again.
     */
    var totalRiil = 0
    private val TAG = Configurations.TAG + "_UPDATESTOCK"
    /**
     * Always the opposite of modeAssign after updateLayout. The scroll listener reads it so that
     * the compact quantity bar appears only for assigned records.
     */
    var assigned = false
    /**
     * Set when the pending-queue screen is opened; onResume reads it to refetch the record once on
     * return, then clears it.
     */
    var fromQueue = false
    /**
     * Created in onCreate only when a user is signed in; the assign and update-stock listeners
     * show it while their request runs and dismiss it afterwards.
     */
    lateinit var loadingDialogue: AlertDialog
    /**
     * Lazy so that findViewById runs only after setContentView; the dialogue writes its choice
     * into the selected-text view of one selector inside the category component, and its list
     * comes from localModel.getChangeType(true).
     */
    val searchGroupNonBarangMasuk: SearchDialogue<Any> by lazy {
        SearchDialogue<Any>(
            this,
            ArrayList(),
            findViewById<View>(R.id.actUpStock_compRdoKategori)
                .findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonBarangMasuk)
                .findViewById<TextView>(R.id.compSelect_txtSelected)
        )
    }
    /**
     * Same as the selector above, but for the other selector of the category component, with its
     * list from localModel.getChangeType(false).
     */
    val searchGroupNonSales: SearchDialogue<Any> by lazy {
        SearchDialogue<Any>(
            this,
            ArrayList(),
            findViewById<View>(R.id.actUpStock_compRdoKategori)
                .findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonSales)
                .findViewById<TextView>(R.id.compSelect_txtSelected)
        )
    }
    /**
     * The record currently on screen; updateLayout replaces it, and every data source (intent,
     * server refetch, assign result, price screen, queue adjustment) goes through updateLayout.
     */
    lateinit var productStoreData: ProductStoreData

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(Configurations.TAG, "On create Activity Sales Item")
        // Injection runs first so that localRepo is set before any handler below uses it.
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_stock)
        // Without a signed-in Firebase user only the layout is set; no listeners are wired and the
        // lateinit fields stay unset.
        if (viewModel.firebaseRepository.user != null) {
            val ctx: Context = this
            loadingDialogue = Functions.createLoading(ctx)
            IsBackButton(findViewById(R.id.actUpStock_imgBack), this)

            val intent1: Intent? = intent
            val objectSerial =
                intent1?.extras?.getSerializable(ExtraVariable.EXTRA_PRODUCT_STORE_DATA)
            // Callers must pass a ProductStoreData under EXTRA_PRODUCT_STORE_DATA; the cast has no
            // fallback.
            productStoreData = objectSerial as ProductStoreData
            totalRiil = productStoreData.product_qty ?: 0
            updateLayout(productStoreData)
            Hide(findViewById<TextView>(R.id.actUpStock_txtSummaryAssign))
            // These flags live in the listener's closure so that views change only when a
            // threshold is crossed, not on every scroll event.
            var elevationShow = false
            var kuantitiShow = false
            Hide(findViewById<LinearLayout>(R.id.actUpStock_linearKuantiti2))
            MaxLine(findViewById<TextView>(R.id.actUpStock_txtProductName), 2)
            // Elevate the product header while scrolled; show the compact quantity bar past the top section
            findViewById<androidx.core.widget.NestedScrollView>(R.id.actUpStock_scrollView).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (scrollY > 0 && !elevationShow) {
                    elevationShow = true
                    Log.d(TAG, "Set true")
                    ViewCompat.setElevation(findViewById(R.id.actUpStock_linearProductName), 12f)
                } else if (scrollY == 0) {
                    elevationShow = false
                    Log.d(TAG, "Set false")
                    ViewCompat.setElevation(findViewById(R.id.actUpStock_linearProductName), 0f)
                }
                if(assigned) {
                    // 265 is compared with scrollY in pixels. Scrolling to 300 shows the compact
                    // bar once, and scrolling back to 200 hides it once. Unassigned records never
                    // get the bar because their quantity section is hidden.
                    if (scrollY >= 265 && !kuantitiShow) {
                        kuantitiShow = true
                        Show(findViewById(R.id.actUpStock_linearKuantiti2))
                    } else if (scrollY < 265 && kuantitiShow) {
                        kuantitiShow = false
                        Hide(findViewById(R.id.actUpStock_linearKuantiti2))
                    }
                }
            }
            // A null list leaves the matching dialogue with the empty list it was created with.
            val changeTypeNonBarangMasuk = localModel.getChangeType(true)
            val changeTypeNonSales = localModel.getChangeType(false)
            if (changeTypeNonBarangMasuk != null) {
                searchGroupNonBarangMasuk.updateData(changeTypeNonBarangMasuk)
            }
            if (changeTypeNonSales != null) {
                searchGroupNonSales.updateData(changeTypeNonSales)
            }
            // The history list, its status text and the show-all button stay hidden until the
            // first history result or failure arrives.
            Init(findViewById(R.id.actUpStock_rvChangeStock), ctx, false)
            Hide(findViewById<RecyclerView>(R.id.actUpStock_rvChangeStock))
            Hide(findViewById<TextView>(R.id.actUpStock_txtStatus))
            Hide(findViewById<ProgressBar>(R.id.actUpStock_loadingProgress))
            Hide(findViewById<TextView>(R.id.actUpStock_btnShowAllHistories))
            // Applies any queued stock changes to the quantity shown right after the first layout.
            updateQueueUpdateStock()
            findViewById<Button>(R.id.actUpStock_btnShowHistories).setOnClickListener {
                // The progress bar's visibility serves as an in-flight guard, so repeated taps
                // (including programmatic performClick calls) don't send duplicate history
                // requests.
                if (findViewById<ProgressBar>(R.id.actUpStock_loadingProgress).visibility == View.GONE) {
                    localRepo.getHistoryUpdateStock(productStoreData.product_store_id)
                }
            }
            // The four lambdas act as start, finish, success and failure handlers: the first two
            // toggle the spinner, the third gets the result list in it.data, and the fourth gets
            // it.statusDescription.
            Functions.listenGraphQl(TAG, localRepo.liveHistoryUpdateStock, this, {
                Show(findViewById<ProgressBar>(R.id.actUpStock_loadingProgress))
            }, {
                Hide(findViewById<ProgressBar>(R.id.actUpStock_loadingProgress))
            }, {
                val data = it.data as List<UpdateStockHistoriesQuery.GetUpdateStockHistory>
                Log.d(TAG, "Data: ${data.size}")
                Show(findViewById<TextView>(R.id.actUpStock_btnShowAllHistories))
                // maxData is the last index to copy, capped so that at most ten rows are shown.
                // With 4 results it is 3, indices 0 to 3 are copied and show-all is hidden. With
                // 25 results it is 9 and show-all stays visible. An empty list gives -1, so
                // nothing is copied and an empty adapter is shown.
                val maxData = (if (data.size < 10) {
                    Hide(findViewById<TextView>(R.id.actUpStock_btnShowAllHistories))
                    data.size
                } else {
                    10
                }) - 1
                var dataTemp = arrayListOf<UpdateStockHistoriesQuery.GetUpdateStockHistory>()
                for (i in 0..maxData) {
                    Log.d(TAG, "i: $i")
                    dataTemp.add(data[i])
                }
                val actUpStockChangeStockAdapter = HistoryChangeStockAdapter(dataTemp)
                findViewById<TextView>(R.id.actUpStock_btnShowAllHistories).setOnClickListener {
                    // Hands the full, uncapped list over through a shared static field instead of
                    // an intent extra; the flag extra marks where the screen was opened from.
                    ExtraVariable.TEMP_SALES_RECORDS_UPDATE_STOCK = data
                    val intent = Intent(this, SalesRecordActivity::class.java)
                    intent.putExtra(ExtraVariable.EXTRA_FROM_UPDATE_STOCK, true)
                    intent.putExtra(
                        ExtraVariable.EXTRA_SALES_RECORD_TYPE,
                        SalesTypeData.HISTORY_TYPE_SALES_RECORD
                    )
                    startActivity(intent)
                }
                findViewById<RecyclerView>(R.id.actUpStock_rvChangeStock).adapter =
                    actUpStockChangeStockAdapter
                Show(findViewById<RecyclerView>(R.id.actUpStock_rvChangeStock))
                Hide(findViewById<TextView>(R.id.actUpStock_txtStatus))
            }, {
                Hide(findViewById<RecyclerView>(R.id.actUpStock_rvChangeStock))
                Show(findViewById<TextView>(R.id.actUpStock_txtStatus))
                Hide(findViewById<TextView>(R.id.actUpStock_btnShowAllHistories))
                findViewById<TextView>(R.id.actUpStock_txtStatus).text = it.statusDescription
            })
            ComponentFunction.initRdoSales(
                findViewById(R.id.actUpStock_compRdoKategori),
                this,
                searchGroupNonBarangMasuk,
                searchGroupNonSales,
                localModel,
                productStoreData
            )
            // Initial server fetch; refreshProductStore also requests the history by clicking the
            // history button.
            refreshProductStore(true)
            findViewById<SwipeRefreshLayout>(R.id.actUpStock_swiperContainer).setOnRefreshListener {
                refreshProductStore(true)
            }
            Functions.listenGraphQl(TAG, localRepo.liveProductStoreId, this, {
                findViewById<SwipeRefreshLayout>(R.id.actUpStock_swiperContainer).isRefreshing = true
            }, {
                findViewById<SwipeRefreshLayout>(R.id.actUpStock_swiperContainer).isRefreshing =
                    false
            }, {
                // The server result is wrapped in a new ProductStoreData, but the products object
                // is copied from the current record. totalRiil is updated before updateLayout and
                // updateQueueUpdateStock so that the queue adjustment starts from the fresh server
                // quantity.
                val productStoreDataParam =
                    it.data as ProductStoreIdQuery.ProductstoreById
                val _prodData = ProductStoreData(productStoreDataParam)
                _prodData.products = productStoreData.products
                totalRiil = _prodData.product_qty ?: 0
                Log.d(TAG, "_prodData: $_prodData ${_prodData.product_qty}")
                updateLayout(_prodData)
                updateQueueUpdateStock()
            }, {
                Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_LONG).show()
            })
            // Stays null until the update button is tapped; the queue-status dialogue below is
            // shown only once it is set.
            var clickedView: View? = null

            Functions.listenGraphQl(
                TAG,
                localModel.localRepository.liveMutationAssignProduct,
                this,
                {
                    loadingDialogue.show()
                },
                { loadingDialogue.dismiss() },
                {
                    // Only the first record in the returned list is used.
                    val productStoreDataParam =
                        (it.data as List<AssignProductMutation.CreateProductstore>)[0]
                    val _prodData = ProductStoreData(productStoreDataParam)
                    _prodData.products = productStoreData.products
                    Log.d(TAG, "productStoreDataParam: $_prodData ${_prodData.product_qty}")
                    // If the created record has both a price and a quantity, updateLayout switches
                    // the screen to update mode.
                    updateLayout(_prodData)
                },
                {
                    Functions.showDialogue(
                        this,
                        resources.getString(R.string.notif_information),
                        it.statusDescription
                    )
                })
            Functions.listenGraphQl(
                TAG,
                localRepo.liveUpdateStock,
                this,
                { loadingDialogue.show() },
                { loadingDialogue.dismiss() },
                {
                    // On success the quantity field is cleared, the record is refetched, and
                    // histories reload through the button click so that the in-flight guard
                    // applies.
                    findViewById<View>(R.id.actUpStock_compRdoKategori).findViewById<EditText>(
                        R.id.compSalesRdoKategori_txtKuantitiUpdateStock
                    ).text.clear()
                    refreshProductStore()
                    findViewById<Button>(R.id.actUpStock_btnShowHistories).performClick()
                },
                {
                    // Runs first so that the pending label and the red quantity already include
                    // the new entry. A QUEUE status is treated as deferred rather than failed: the
                    // input is cleared and the pending count is reported. Any other status shows
                    // its description.
                    updateQueueUpdateStock()
                    if (it.status == APIVariable.QUEUE) {
                        findViewById<View>(R.id.actUpStock_compRdoKategori).findViewById<EditText>(
                            R.id.compSalesRdoKategori_txtKuantitiUpdateStock
                        ).text.clear()

                        if (clickedView != null) {
                            Functions.showDialogue(
                                this,
                                getString(R.string.notif_information),
                                getString(
                                    R.string.queue_update_stock,
                                    localModel.getQueueUpdateStock().size
                                )
                            )
                        }
                    } else {
                        Functions.showDialogue(
                            this,
                            resources.getString(R.string.notif_information),
                            it.statusDescription
                        )
                    }
                })
            findViewById<ImageView>(R.id.actUpStock_btnInfo).setOnClickListener {
                ProductItemDialogue(this, productStoreData).show()
            }
            // Both assign fields refresh the summary on every text change, so it appears as soon
            // as both have text.
            findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.actUpStock_txtKuantitiAssign)
                .addTextChangedListener(object : TextWatcher {

                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int,
                        count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int,
                        before: Int, count: Int
                    ) {
                        updateTextAssignProduct()
                    }
                })
            findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.actUpStock_txtPriceAssign)
                .addTextChangedListener(object : TextWatcher {

                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int,
                        count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int,
                        before: Int, count: Int
                    ) {
                        updateTextAssignProduct()
                    }
                })
            findViewById<TextView>(R.id.actUpStock_btnChangePrince).setOnClickListener {
                // Started for a result; onActivityResult renders the record the price screen
                // returns.
                val intent = Intent(this, UpdatePriceActivity::class.java)
                intent.putExtra(ExtraVariable.EXTRA_PRODUCT_STORE_DATA, productStoreData)
                startActivityForResult(intent, ExtraVariable.REQUEST_CODE_UPDATE_PRICE)
            }
            findViewById<TextView>(R.id.actUpStock_btnUpdateStock).setOnClickListener {
                clickedView = it
                Functions.hideKeyboard(this)
                // In assign mode, the assign step is handed to checkTimeForSales as an
                // AssignStockProduct. Otherwise ComponentFunction.updateStock reads the quantity
                // and selections from the category component and the two dialogues.
                if (modeAssign) {
                    localModel.checkTimeForSales(this, false, AssignStockProduct(this))
                } else {
                    ComponentFunction.updateStock(
                        findViewById(R.id.actUpStock_compRdoKategori),
                        productStoreData,
                        this,
                        localRepo,
                        searchGroupNonBarangMasuk,
                        searchGroupNonSales
                    )
                }
            }
        }
    }

    /**
     * Looks up the queued SalesrecordData entries for this record's id; a null id counts as no
     * entries. With none, the quantities go back to the normal colour and the pending button is
     * hidden. With some, the quantity is reset to totalRiil and the queued amounts are summed:
     * TYPE_IN adds, every other type subtracts, and null amounts are skipped. For example,
     * totalRiil 50 with queued IN 10 and OUT 3 gives a total of 7, so 57 is shown in red with 2
     * pending.
     */
    fun updateQueueUpdateStock() {
        val salesRecordDatas: Array<SalesrecordData>? =
            productStoreData.product_store_id?.let {
                localModel.getQueueUpdateStock(it)
            }
        if (salesRecordDatas == null || salesRecordDatas.isEmpty()) {
            findViewById<TextView>(R.id.actUpStock_txtKuantiti).setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.textColor
                )
            )
            findViewById<TextView>(R.id.actUpStock_txtKuantiti2).setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.textColor
                )
            )
            Hide(findViewById<TextView>(R.id.actUpStock_btnQueue))
        } else {
            // Show the server quantity adjusted by the still-queued stock changes
            var total = 0
            productStoreData.product_qty = totalRiil
            productStoreData.product_qty?.let {
                for (salesData: SalesrecordData in salesRecordDatas) {
                    Log.d(TAG, "Sales type:: ${salesData.salestype} ${salesData.amount_changed}")
                    if (salesData.amount_changed != null) {
                        if (salesData.salestype == SalesTypeData.TYPE_IN) {
                            total += salesData.amount_changed!!
                        } else {
                            total -= salesData.amount_changed!!
                        }
                        Log.d(TAG, "Total now: ${productStoreData.product_qty}")
                    }
                }
            }
            productStoreData.product_qty = productStoreData.product_qty?.plus(total)
            findViewById<TextView>(R.id.actUpStock_txtKuantiti).setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.redColor
                )
            )
            findViewById<TextView>(R.id.actUpStock_txtKuantiti2).setTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.redColor
                )
            )
            // The count is the number of queued entries, not the sum of their amounts.
            findViewById<TextView>(R.id.actUpStock_btnQueue).text =
                "${salesRecordDatas.size} ${getString(R.string.pending_data)}"
            Show(findViewById<TextView>(R.id.actUpStock_btnQueue))
            findViewById<TextView>(R.id.actUpStock_btnQueue).setOnClickListener {
                // Makes onResume refetch the record when the user comes back from the queue list.
                fromQueue = true
                val intent = Intent(this, SalesRecordActivity::class.java)
                intent.putExtra(
                    ExtraVariable.EXTRA_SALES_RECORD_TYPE,
                    SalesTypeData.HISTORY_TYPE_QUEUE_RECORD
                )
                intent.putExtra(
                    ExtraVariable.EXTRA_QUEUE_PRODUCTSTORE_ID,
                    productStoreData.product_store_id as Serializable?
                )
                startActivity(intent)
            }
            // Re-renders with the adjusted quantity; updateLayout also re-initializes the category
            // component with this record.
            updateLayout(productStoreData)
        }
    }

    /**
     * With no id there is nothing to fetch, so only the pull-to-refresh spinner is stopped.
     * Otherwise the record is refetched and the history is requested through the button click,
     * which does nothing while a history load is already running.
     */
    fun refreshProductStore(getHistories: Boolean = false) {
        if (productStoreData.product_store_id != null) {
            localRepo.getProductStoreByStoreId(productStoreData.product_store_id)
            findViewById<Button>(R.id.actUpStock_btnShowHistories).performClick()
        } else {
            findViewById<SwipeRefreshLayout>(R.id.actUpStock_swiperContainer).isRefreshing = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the pending count and adjusted quantity reflect the queue
        // as it is when the screen comes back.
        updateQueueUpdateStock()
        if (fromQueue) {
            refreshProductStore(true)
        }
        // Cleared after each resume so that later resumes don't refetch again.
        fromQueue = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the price screen's result is handled; if no extras come back, the current record
        // stays as it is.
        if (requestCode == ExtraVariable.REQUEST_CODE_UPDATE_PRICE) {
            if (data != null) {
                if (data.extras != null) {
                    updateLayout(data.extras?.getSerializable(ExtraVariable.EXTRA_PRODUCT_STORE_DATA) as ProductStoreData)
                }
            }
        }
    }

    /**
     * Central renderer. It replaces productStoreData, re-initializes the category component and
     * chooses the mode. A record counts as assigned only when both store_price and product_qty are
     * non-null: price 15000 with a null quantity opens assign mode. Assigned mode shows the
     * quantity, price and history sections; assign mode hides them and relabels the button.
     */
    fun updateLayout(productStoreDataParams: ProductStoreData) {
        productStoreData = productStoreDataParams
        ComponentFunction.initRdoSales(
            findViewById(R.id.actUpStock_compRdoKategori),
            this,
            searchGroupNonBarangMasuk,
            searchGroupNonSales,
            localModel,
            productStoreData
        )
        val products = productStoreData.products
        Log.d(TAG, "Product qty: ${productStoreData.product_qty}")
        assigned =
            productStoreData.store_price != null && productStoreData.product_qty != null
        if (assigned) {
            modeAssign = false
            findViewById<TextView>(R.id.actUpStock_txtKuantiti).text =
                Functions.pcsFormat(
                    productStoreData.product_qty.toString(),
                    Configurations.default_satuan
                )
            // The compact bar copies the formatted text of the main quantity, so both always
            // match.
            findViewById<TextView>(R.id.actUpStock_txtKuantiti2).text =
                findViewById<TextView>(R.id.actUpStock_txtKuantiti).text
            findViewById<TextView>(R.id.actUpStock_txtPrice).text =
                Functions.currencyFormat(
                    productStoreData.store_price.toString(),
                    Configurations.default_currency
                )
            Hide(findViewById<LinearLayout>(R.id.actUpStock_linearAssignProduct))
            Show(findViewById<LinearLayout>(R.id.actUpStock_linearUpdateStock))
            Show(findViewById<LinearLayout>(R.id.actUpStock_linearPrice))
            Show(findViewById<LinearLayout>(R.id.actUpStock_linearKuantiti))
            Show(findViewById<LinearLayout>(R.id.actUpStock_linearHistoryChangeStock))
            findViewById<TextView>(R.id.actUpStock_btnUpdateStock).text =
                resources.getString(R.string.btn_update_product)
        } else {
            modeAssign = true
            Show(findViewById<LinearLayout>(R.id.actUpStock_linearAssignProduct))
            Hide(findViewById<LinearLayout>(R.id.actUpStock_linearUpdateStock))
            Hide(findViewById<LinearLayout>(R.id.actUpStock_linearPrice))
            Hide(findViewById<LinearLayout>(R.id.actUpStock_linearKuantiti))
            Hide(findViewById<LinearLayout>(R.id.actUpStock_linearKuantiti2))
            Hide(findViewById<LinearLayout>(R.id.actUpStock_linearHistoryChangeStock))
            findViewById<TextView>(R.id.actUpStock_btnUpdateStock).text =
                resources.getString(R.string.btn_assign_product)
        }
        // A null or empty barcode is shown as a dash.
        if (products.barcode != null && products.barcode != "") {
            findViewById<TextView>(R.id.actUpStock_txtBarcode).text = products.barcode
        } else {
            findViewById<TextView>(R.id.actUpStock_txtBarcode).text = "-"
        }
        findViewById<TextView>(R.id.actUpStock_txtProductName).text = products.product_name
    }

    /**
     * Shows the summary only when both assign fields contain text; clearing either one hides it.
     * The bold markup in the string is passed to Functions.changeTextFromResources, and the units
     * here are the fixed "PCS" and "Rp" rather than the Configurations defaults that updateLayout
     * uses.
     */
    fun updateTextAssignProduct() {
        if (Text(findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.actUpStock_txtKuantitiAssign)).length > 0 &&
            Text(findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.actUpStock_txtPriceAssign)).length > 0
        ) {
            Show(findViewById<TextView>(R.id.actUpStock_txtSummaryAssign))
            findViewById<TextView>(R.id.actUpStock_txtSummaryAssign).text =
                Functions.changeTextFromResources("Anda akan mengeset barang <b>" + productStoreData.products.product_name + "</b> dengan kuantiti <b>${Functions.pcsFormat(findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.actUpStock_txtKuantitiAssign).text.toString(), "PCS")}</b> dengan harga <b>${Functions.currencyFormat(findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.actUpStock_txtPriceAssign).text.toString(), "Rp")}</b>")
        } else {
            Hide(findViewById<TextView>(R.id.actUpStock_txtSummaryAssign))
        }
    }

}
