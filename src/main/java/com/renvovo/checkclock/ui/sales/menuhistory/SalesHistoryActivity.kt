/*
 * Shows one kind of sales history in a shared list screen, chosen by the menu title passed in the
 * launch intent. onCreate compares that title with string resources and hands setUpData two
 * callbacks: one that asks the local repository for a history type, and one that casts the
 * returned rows and sets the matching adapter. setUpData runs the fetch once, runs it again on
 * each swipe refresh, and passes the repository's liveHistorySales to Functions.listenGraphQl with
 * handlers for the spinner, the list and the status text. Form records are converted to the target
 * form-record type before they are shown.
 */
package com.renvovo.checkclock.ui.sales.menuhistory

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renvovo.checkclock.App
import com.renvovo.checkclock.GetFormRecordQuery
import com.renvovo.checkclock.GetOrderQuery
import com.renvovo.checkclock.GetPlanogramQuery
import com.renvovo.checkclock.PromoLogQuery
import com.renvovo.checkclock.ProductHistoriesQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.TargetUserQuery
import com.renvovo.checkclock.UpdateStockHistoriesQuery
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.sales.order.OrderAdapter
import com.renvovo.checkclock.ui.sales.promo.PlanogramAdapter
import com.renvovo.checkclock.ui.sales.promo.PromoLogAdapter
import com.renvovo.checkclock.ui.sales.target.FormRecordAdapter
import com.renvovo.checkclock.ui.sales.updateprice.HistoryChangePriceAdapter
import com.renvovo.checkclock.ui.sales.updatestock.HistoryChangeStockAdapter
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

class SalesHistoryActivity : AppCompatActivity()  {
    /**
     * Both view models are created lazily and scoped to this activity, so the first read of
     * localModel in a setUpData call creates it.
     */
    private val viewModel: FirebaseModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java) }
    private val localModel: LocalModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }

    /**
     * Log tag built from the shared Configurations.TAG prefix plus a suffix for this screen.
     */
    private val TAG: String = Configurations.TAG+"_SALESMENUHISTORY"


    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG,"On create Activity Sales Menu History")

        super.onCreate(savedInstanceState)

        // Injection runs before setContentView and before any view model is touched.
        App.graph.inject(this)
        setContentView(R.layout.activity_rv)

        /**IS BACK BUTTON **/
        val ivback = findViewById<ImageView>(R.id.actRV_btnBack)
        ivback.IsBackButton(this)

        /**GET EXTRA**/
        val menu_title = intent?.extras?.getString(ExtraVariable.EXTRA_SALES_HISTORY_MENU)
        var notFoundMSG: String = resources.getString(R.string.no_data_found)

        /**GET TEXTVIEW TITLE **/
        findViewById<TextView>(R.id.actRV_txtTitle).text = menu_title
        // The not-found text set here is cleared a few lines below, so the status view starts
        // empty until the error handler fills it.
        findViewById<TextView>(R.id.actRV_txtStatus).text = notFoundMSG

        /**INITIALIZE**/
        val mContext = findViewById<RecyclerView>(R.id.actRV_rvData)
        // The list is set up once here, before any branch attaches an adapter to it.
        mContext.Init(this)
        findViewById<TextView>(R.id.actRV_txtStatus).text = ""

        /*** IF GETTING PROMO SUBMISSION DATA **/
        if (menu_title == resources.getString(R.string.title_promo_submission)) {
            // Exactly one branch runs for a matching title; when the extra is missing or matches
            // none of the titles, setUpData is never called and the screen stays with an empty
            // list and blank status.
            setUpData(cb_get = {
                                    localModel.localRepository.getAllHistoryPromoSubmission()
                               }
                      ,cb_setAdapter = { data ->
                                         findViewById<RecyclerView>(R.id.actRV_rvData).adapter = PromoLogAdapter(data.data as List<PromoLogQuery.PromologByUser>, this, showStore = true)
                                       }
                      )
        }else if (menu_title == resources.getString(R.string.title_update_stock)) {
            // The stock adapter is built with the store shown and in target-list mode; the cast
            // assumes the fetch fills the stream with update-stock rows.
            setUpData(cb_get = {
                                    localModel.localRepository.getAllHistoryUpdateStock()
                               }
                      , cb_setAdapter = { data ->
                                    findViewById<RecyclerView>(R.id.actRV_rvData).adapter = HistoryChangeStockAdapter(data.data as List<UpdateStockHistoriesQuery.GetUpdateStockHistory>, showStore=true, targetList=true)
                                        }
                       )
        }else if (menu_title == resources.getString(R.string.title_planogram)) {
            setUpData(cb_get = {
                                    localModel.localRepository.getAllHistoryPlanogram()
                               }
                      , cb_setAdapter= { data ->
                                    findViewById<RecyclerView>(R.id.actRV_rvData).adapter = PlanogramAdapter(data.data as List<GetPlanogramQuery.PlanogramByUser>, this, true)
                                }
                      )
        }else if (menu_title == resources.getString(R.string.title_sales_order)) {
            setUpData(cb_get = {
                                    localModel.localRepository.getAllHistoryOrderSales()
                              }
                      , cb_setAdapter = { data ->
                                    findViewById<RecyclerView>(R.id.actRV_rvData).adapter = OrderAdapter(data.data as List<GetOrderQuery.OrderByUser>, true)
                                }
                      )
        }else if (menu_title == resources.getString(R.string.title_update_price)){
            setUpData(cb_get = {
                                    localModel.localRepository.getAllHistoriesChangePrice()
                               }
                    , cb_setAdapter = { data ->
                                    findViewById<RecyclerView>(R.id.actRV_rvData).adapter = HistoryChangePriceAdapter(data.data as List<ProductHistoriesQuery.Producthistory>, this, true)
                                 }
            )
        }else if (menu_title == resources.getString(R.string.title_history_sales_form_record)) {
            setUpData(cb_get = {
                                    localModel.localRepository.getAllHistoryFormRecordData()
                                }
                    , cb_setAdapter = { data ->

                                    val listDataForm = ArrayList<TargetUserQuery.Formrecord>()

                                    for (x in data.data as List<GetFormRecordQuery.GetFormRecordsByUser>){
                                        // Each form record row is mapped one by one into the
                                        // target form-record type that FormRecordAdapter takes.
                                        listDataForm.add(x.ToTargetData())
                                    }

                                    findViewById<RecyclerView>(R.id.actRV_rvData).adapter = FormRecordAdapter(listDataForm)
                                    }
            )
        }
    }

    /**
     * Takes a fetch callback that only starts loading, and an adapter callback that gets the
     * result later through the listener set up below.
     */
    fun setUpData(cb_get : () -> Unit, cb_setAdapter: (OData) -> Unit) {
        // The first load is started right away; the swipe listener only covers later refreshes.
        cb_get()
        //GET NEW DATA WHEN SWIPE REFRESH
        findViewById<SwipeRefreshLayout>(R.id.actRv_swipeContainer).setOnRefreshListener {
            // A refresh calls the same fetch again, so new results arrive through the same
            // listener and rebuild the adapter.
            cb_get()
        }

        // Every menu type reads the same liveHistorySales stream, so this listener cannot tell
        // which history it got and trusts cb_setAdapter's cast; loading and finish only toggle the
        // refresh spinner.
        Functions.listenGraphQl(TAG
                        , localModel.localRepository.liveHistorySales
                        , this
                        , onLoading = { findViewById<SwipeRefreshLayout>(R.id.actRv_swipeContainer).isRefreshing = true }
                        , onFinish = { findViewById<SwipeRefreshLayout>(R.id.actRv_swipeContainer).isRefreshing = false }
                        , onSuccess = { data  -> findViewById<RecyclerView>(R.id.actRV_rvData).Show()
                                                findViewById<TextView>(R.id.actRV_txtStatus).Hide()
                                                cb_setAdapter(data)
                                    }
                        , onError = { data  ->  findViewById<RecyclerView>(R.id.actRV_rvData).Hide()
                                                findViewById<TextView>(R.id.actRV_txtStatus).Show()
                                                findViewById<TextView>(R.id.actRV_txtStatus).text = data.statusDescription
                                                }
                     )

    }


    /**
     * Copies the type name, record id and creation time into a target Formrecord, and wraps the
     * form title and store fields in the target's nested types.
     */
    fun GetFormRecordQuery.GetFormRecordsByUser.ToTargetData(): TargetUserQuery.Formrecord {

        return TargetUserQuery.Formrecord(this.__typename()
            ,this.formrecord_id()
            ,this.created_at()
            ,TargetUserQuery.Forms(""
                                    ,this.forms()?.title())
            ,TargetUserQuery.Stores1("",this.stores()?.id()!!
                                        ,this.stores()?.name() ?: ""
                                        ,this.stores()?.address()))
    }

}
