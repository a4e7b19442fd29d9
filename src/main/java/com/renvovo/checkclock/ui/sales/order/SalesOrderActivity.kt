/*
 * Shows the user's sales orders in a swipe-to-refresh list, hiding the pager, tabs and submission
 * button this screen does not use. onCreate wires both the pull gesture and the first load to the
 * local repository's order fetch. It then hands the repository's live order data to
 * Functions.listenGraphQl, whose callbacks switch between the list and a status text. Intent
 * extras can open the order form at once or change the title. The form is started for a result,
 * and a reported success fetches the orders again so the new order appears.
 */
package com.renvovo.checkclock.ui.sales.order

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.renvovo.checkclock.App
import com.renvovo.checkclock.GetOrderQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_sales_order.*

class SalesOrderActivity : AppCompatActivity() {

    // Resolved lazily through ViewModelProviders, so the instance is scoped to this activity and
    // created only on first use.
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }

    private val localModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }

    val TAG = Configurations.TAG + "_SALESORDER"

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "On Create Sales Order")
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sales_order)

        val imgBack = actSalesOrder_imgBack as ImageView
        imgBack.IsBackButton(this)

        val viewPager = actSalesOrder_viewPager as ViewPager
        viewPager.Hide()

        val tabs = actSalesOrder_tabLayout as TabLayout
        tabs.Hide()

        val swipeLayout = actSalesOrder_swipeContainer as SwipeRefreshLayout
        swipeLayout.Show()

        localModel.setStoreNameAndAddress(
            actSalesOrder_txtStoreName, actSalesOrder_txtStoreStreet
        )

        val imgMySub = actSalesOrder_btnMySubmission as ImageView
        imgMySub.Hide()

        val revOrder = actSalesOrder_rvOrder as RecyclerView
        revOrder.Init(this)

        // A pull only requests a fresh fetch; the spinner is stopped by the onFinish callback
        // below, not here.
        actSalesOrder_swipeContainer.setOnRefreshListener {
            localModel.localRepository.getOrderSales()
        }

        // The result of this first fetch reaches the screen through the listener registered below,
        // not through a return value.
        localModel.localRepository.getOrderSales()
        localModel.getLocalProfile()

        actSalesOrder_fabAddOrder.setOnClickListener {
            goToFormOrder()
        }

        // This default text stays until the error callback replaces it or the success callback
        // hides it.
        actSalesOrder_txtStatus.text = resources.getString(R.string.no_data_found)
        // Each success builds a new OrderAdapter from the returned list instead of updating the
        // old one. onLoading and onFinish drive the same spinner the pull gesture shows.
        Functions.listenGraphQl(
            TAG,
            localModel.localRepository.liveOrderSales,
            this,
            onLoading = {
                actSalesOrder_swipeContainer.isRefreshing = true
            },
            onFinish = {
                actSalesOrder_swipeContainer.isRefreshing = false
            },
            onSuccess = { data ->

                actSalesOrder_rvOrder.adapter =
                    OrderAdapter(data.data as List<GetOrderQuery.OrderByUser>)
                actSalesOrder_txtStatus.Hide()
                actSalesOrder_rvOrder.Show()

            },
            onError = { err ->
                actSalesOrder_txtStatus.Show()
                actSalesOrder_rvOrder.Hide()
                actSalesOrder_txtStatus.text = err.statusDescription
            }
        )

        // getBoolean defaults to false, and the comparison with true also treats missing extras as
        // false.
        if (intent?.extras?.getBoolean(ExtraVariable.EXTRA_DO_ORDER, false) == true) {
            goToFormOrder()
        }

        if (intent?.extras?.getBoolean(ExtraVariable.EXTRA_ORDER_DETAIL_MY_ORDER, false) == true) {
            actSalesOrder_txtTitle.text = resources.getString(R.string.title_my_sales_order)
        }

    }

    fun goToFormOrder() {
        // The form is started only inside the callback given to checkTimeForSales, with the
        // request code that onActivityResult checks.
        localModel.checkTimeForSales(this, false) {
            val intent = Intent(this, SalesFormOrderActivity::class.java)
            startActivityForResult(intent, ExtraVariable.RESULT_CODE_REVIEW_ORDER)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "On activity result !!")
        // resultCode is not checked; the refresh depends only on the review extra equalling
        // APIVariable.SUCCESS.
        if (requestCode == ExtraVariable.RESULT_CODE_REVIEW_ORDER) {
            if (data?.extras?.getString(ExtraVariable.EXTRA_REVIEW_SUCCESS) == APIVariable.SUCCESS) {
                Log.d(TAG, "Success order, refresh !")
                // refresh orders here
                localModel.localRepository.getOrderSales()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
