/*
 * Shows a read-only review of a sales order and submits it through the local repository's
 * create-order mutation. onCreate reads order totals from the intent and fills the summary texts.
 * It filters the shared product list in ExtraVariable into a display list and an order-input list.
 * It registers a listener on liveCreateOrderMutation, then wires the order button to send the
 * filtered order. When opened from the order list, it hides the order button and shows the stored
 * order's date and nota number, plus a button that opens the order's detail page in a web view.
 */
package com.renvovo.checkclock.ui.sales.order

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.ProductStoreData
import com.renvovo.checkclock.type.ProductOrderInput
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.sales.ProductItemAdapter
import com.renvovo.checkclock.ui.webview.WebViewActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import kotlinx.android.synthetic.main.activity_form_sales_order.*

class SalesFormReviewOrderActivity: AppCompatActivity(){
    // Created in onCreate before the mutation listener is registered; the listener shows it when
    // the mutation starts and dismisses it when it ends.
    lateinit var loadingDialogue: AlertDialog
    private val viewModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java) }
    private val localModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }
    val TAG: String = Configurations.TAG+"_SALESREVIEWORDER"
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "On Create Sales Order")
        // Injection runs before super.onCreate.
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form_sales_order)
        loadingDialogue = Functions.createLoading(this)

        // The intent must carry extras with an OrderTotalData under this key. The !! throws if
        // there are no extras, and the cast fails on any other type.
        var data = intent?.extras!!.getSerializable(ExtraVariable.EXTRA_ORDER_DETAIL_JUMLAH_AND_JENIS) as SalesFormOrderActivity.OrderTotalData
        var fromListOrder = intent?.extras!!.getBoolean(ExtraVariable.EXTRA_FROM_LIST_ORDER, false)
        actFormSalesOrder_txtDate.setText(Functions.getFormattedDate())
        actFormSalesOrder_linearNotaNumber.Hide()
        if(fromListOrder){
            // HIDE ORDER BUTTON
            actFormSalesOrder_btnOrder.Hide()
            // Needs ExtraVariable.ORDER_DATA to be set already. created_at is parsed with the
            // GraphQL format into epoch milliseconds, then reformatted for display, and parse
            // throws if the text does not match.
            var unixTime = Configurations.sdfFullDateGraphQL.parse(ExtraVariable.ORDER_DATA.created_at().toString()).time
            actFormSalesOrder_txtDate.setText(Configurations.sdfDateFormatSHOW.format(unixTime))
            actFromSalesOrder_linearInformationTop.Hide()
            actFormSalesOrder_linearNotaNumber.Show()
            actFormSalesOrder_txtNotaNumber.setText(ExtraVariable.ORDER_DATA.nota_number())
            actFormSalesOrder_btnShowOrder.setOnClickListener{
                val i = Intent(this, WebViewActivity::class.java)
                // The detail page URL is the sales base URL followed by "order-detail/" and the
                // order's nota number.
                i.putExtra("url", EnvironmentSettings.base_url_sales + "order-detail/"+ ExtraVariable.ORDER_DATA.nota_number())
                i.putExtra("title", "Order #"+ ExtraVariable.ORDER_DATA.nota_number())
                startActivity(i)
            }

        }
        // BACK BUTTON
        actFormSalesOrder_imgBack.IsBackButton(this)
        actFormSalesOrder_linearSearch.Hide()
        actFormSalesOrder_rvOrder.Init(this)
        actFormSalesOrder_txtTitle.setText(resources.getString(R.string.title_form_sales_order_review))

        // TOTAL OOS
        if(data.tagAsOOS > 0){
            actFormSalesOrder_txtTotalOrderOOS.setText(Functions.pcsFormat(data.tagAsOOS.toString())+" Barang OOS")
        }else{
            actFormSalesOrder_txtTotalOrderOOS.Hide()
        }

        // TOTAL JENIS & PCS
        if(data.jumlah > 0){
            // Combines the number of product kinds with the total quantity, formatted in the
            // default unit.
            actFormSalesOrder_txtTotalOrderPcs.setText(Functions.pcsFormat(data.jenis.toString())+" Jenis barang (" +Functions.pcsFormat(data.jumlah.toString(),
                Configurations.default_satuan)+")")
        }
        else {
            actFormSalesOrder_txtTotalOrderPcs.Hide()
        }

        // NO PRODUCT ORDERED
        if(data.tagAsOOS==0 && data.jumlah==0 ){
            actFormSalesOrder_txtTotalOrderOOS.Show()
            actFormSalesOrder_txtTotalOrderOOS.setText("Tidak ada barang yang di order")
        }

        // filter data that will show only data with pcs greater than zero or data is tagged as oos
        var filteredDataShow : ArrayList<ProductStoreData> = ArrayList()
        var filteredDataOrder : ArrayList<ProductOrderInput> = ArrayList()
        // The !! throws if the review list is null. Items that are not OOS and have a positive
        // order are kept. OOS items are kept with their order forced to zero, and all other items
        // are dropped. For example, {order 2}, {order 5, OOS} and {order 0} leave two entries, and
        // the second is sent with order 0.
        for(i in ExtraVariable.TEMP_LIST_PRODUCT_ORDER_REVIEW!!){
            if(!i.tagAsOOS && i.order > 0 ) {
                filteredDataShow.add(i)
                filteredDataOrder.add(i.toOrderInput())
            }
            else if(i.tagAsOOS){
                // Zeroed before toOrderInput so the input carries no quantity. This changes the
                // shared item itself.
                i.order = 0
                filteredDataShow.add(i)
                filteredDataOrder.add(i.toOrderInput())
            }
        }
        Log.d(TAG, "data:: ${filteredDataShow.size} $filteredDataShow")
        Log.d(TAG, "data Order:: ${filteredDataOrder.size} $filteredDataOrder")
        actFormSalesOrder_rvOrder.adapter =  ProductItemAdapter(filteredDataShow, true, false, true)

        // The listener is registered before the button can fire. Its callbacks run, in the order
        // given, on mutation start, end, success and error.
        Functions.listenGraphQl(TAG, localModel.localRepository.liveCreateOrderMutation, this, {
                loadingDialogue.show()
            },{
                loadingDialogue.dismiss()
            },{
                // on success
                Intent().apply {
                    putExtra(ExtraVariable.EXTRA_REVIEW_SUCCESS, APIVariable.SUCCESS)
                    // Tells the calling screen the review succeeded, using
                    // RESULT_CODE_REVIEW_ORDER and EXTRA_REVIEW_SUCCESS.
                    setResult(ExtraVariable.RESULT_CODE_REVIEW_ORDER, this)
                    finish()
                }
                },{ error ->
                // on error
                Functions.showDialogue(this, resources.getString(R.string.notif_information), error.statusDescription)

            }
        )
        actFormSalesOrder_txtBtnOrder.setText("Order Sekarang")
        actFormSalesOrder_btnOrder.setOnClickListener {
            // Sends the list filtered once in onCreate, and each click sends that same list again.
            localModel.localRepository.createOrder(filteredDataOrder)
        }
    }
}
