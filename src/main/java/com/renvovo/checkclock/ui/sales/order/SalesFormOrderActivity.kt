/*
 * Shows a searchable list of products for building a sales order, keeps a running tally of ordered
 * quantities and out-of-stock tags, and hands the order off to a review screen. The product list
 * comes from the shared ExtraVariable.TEMP_LIST_PRODUCT_USER, and the adapter's edited list goes
 * to the next screen through ExtraVariable.TEMP_LIST_PRODUCT_ORDER_REVIEW rather than through the
 * intent. Typing in the search field feeds a debounced stream that filters the adapter. The
 * adapter's callback recomputes orderTotal, which the order button checks before starting the
 * review. A successful review result is passed back to this screen's caller.
 */
package com.renvovo.checkclock.ui.sales.order

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.sales.ProductItemAdapter
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.Locale
import java.util.concurrent.TimeUnit

class SalesFormOrderActivity : AppCompatActivity() {
    private val viewModel: FirebaseModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java)}
    private val localModel: LocalModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java)}
    /**
     * Serializable so it can travel as an intent extra. jumlah is the sum of ordered quantities,
     * jenis the number of products with a nonzero order, and tagAsOOS the number of products
     * tagged out of stock.
     */
    data class OrderTotalData(var jumlah: Int, var jenis: Int, var tagAsOOS: Int) : Serializable {}
    val TAG = Configurations.TAG + "_SALESFORMORDER"
    var orderTotal = OrderTotalData(0,0,0)
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "On Create Sales Order")
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form_sales_order)

        findViewById<LinearLayout>(R.id.actFormSalesOrder_linearReviewOrder).Hide()
        findViewById<ImageView>(R.id.actFormSalesOrder_imgBack).IsBackButton(this)

        // Each text change emits the whole current field text, not just the changed characters.
        Observable.create<String> { subscriber: ObservableEmitter<String> ->
            findViewById<EditText>(R.id.actFormSales_txtSearchBarang).addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Log.d(TAG, "subscriber " + start.toString() + " " + before.toString() + " " + count.toString())
                    subscriber.onNext(findViewById<EditText>(R.id.actFormSales_txtSearchBarang).text.toString())
                }
            })
        }
            .map { t : String -> t.lowercase(Locale.getDefault()).trim() }
            .debounce(400, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { t : String ->
                Log.d(TAG, "subscriber: " + t)
                // The cast relies on the adapter assigned further down in this method. Both
                // branches assign one before the user can type.
                val adapter = findViewById<RecyclerView>(R.id.actFormSalesOrder_rvOrder).adapter as ProductItemAdapter
                adapter.filterByNameProductQuery(t)
            }

        findViewById<RecyclerView>(R.id.actFormSalesOrder_rvOrder).Init(this)

        if (ExtraVariable.TEMP_LIST_PRODUCT_USER != null && ExtraVariable.TEMP_LIST_PRODUCT_USER!!.size > 0) {
            findViewById<RecyclerView>(R.id.actFormSalesOrder_rvOrder).adapter = ProductItemAdapter(ExtraVariable.TEMP_LIST_PRODUCT_USER!!, true, true,
                activity = this
            ) {
                    // The sum is rebuilt from zero each time the adapter calls back. This keeps it
                    // matched to the current list instead of adding to stale totals.
                    Single.fromCallable{
                        orderTotal = OrderTotalData(0,0,0)
                        val adapter = findViewById<RecyclerView>(R.id.actFormSalesOrder_rvOrder).adapter as ProductItemAdapter
                        for (i in adapter.listProductStoreData) {
                            // For example, orders of 3 and 2 plus one out-of-stock item give
                            // jumlah 5, jenis 2 and tagAsOOS 1. An out-of-stock item counts only
                            // toward tagAsOOS, even if its order is nonzero. An item with order 0
                            // counts toward nothing.
                            if (!i.tagAsOOS && i.order !=0) {
                                orderTotal.jumlah += i.order
                                orderTotal.jenis++
                            }
                            else {
                                if (i.tagAsOOS) {
                                    orderTotal.tagAsOOS++
                                }
                            }
                        }
                        orderTotal
                    }
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {t1, t2 ->

                        }
            }
            findViewById<RecyclerView>(R.id.actFormSalesOrder_rvOrder).Show()
            findViewById<TextView>(R.id.actFormSalesOrder_txtStatus).Hide()
        } else {
            // An empty adapter is still set so the search subscriber's cast has an adapter to work
            // on.
            findViewById<RecyclerView>(R.id.actFormSalesOrder_rvOrder).adapter = ProductItemAdapter(listOf(), true, true,
                activity = this)
            findViewById<RecyclerView>(R.id.actFormSalesOrder_rvOrder).Hide()
            findViewById<TextView>(R.id.actFormSalesOrder_txtStatus).Show()
            findViewById<TextView>(R.id.actFormSalesOrder_txtStatus).text = resources.getString(R.string.no_data_found)
        }

        findViewById<LinearLayout>(R.id.actFormSalesOrder_btnOrder).setOnClickListener {
            // Going on requires at least one ordered unit or one out-of-stock tag. An order made
            // only of out-of-stock tags may still be reviewed.
            if (orderTotal.jumlah < 1 && orderTotal.tagAsOOS < 1) {
                Functions.showDialogue(this, resources.getString(R.string.notif_information), resources.getString(R.string.notif_must_choose_sales_order))
            } else {
                val intent = Intent(this, SalesFormReviewOrderActivity::class.java)
                intent.putExtra(ExtraVariable.EXTRA_ORDER_DETAIL_JUMLAH_AND_JENIS, orderTotal)
                // The full adapter list is stored, including items with no order.
                ExtraVariable.TEMP_LIST_PRODUCT_ORDER_REVIEW = (findViewById<RecyclerView>(R.id.actFormSalesOrder_rvOrder).adapter as ProductItemAdapter).listProductStoreData
                startActivityForResult(intent, ExtraVariable.RESULT_CODE_REVIEW_ORDER)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "On activity result !!")
        // The same constant serves as the request code here and as the result code passed back.
        if (requestCode == ExtraVariable.RESULT_CODE_REVIEW_ORDER) {
            val status =  data?.extras?.getString(ExtraVariable.EXTRA_REVIEW_SUCCESS)
            // Only a success reported by the review screen closes this screen and forwards the
            // success to its caller. Any other outcome, including a missing extra, leaves the
            // order form open for more edits.
            if (status == APIVariable.SUCCESS) {
                val intent = Intent()
                intent.putExtra(ExtraVariable.EXTRA_REVIEW_SUCCESS, APIVariable.SUCCESS)
                setResult(ExtraVariable.RESULT_CODE_REVIEW_ORDER, intent)
                finish()
            }
        }

    }
}
