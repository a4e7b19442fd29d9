/*
 * Binds a list of user orders from the GraphQL order query into sales order rows. Each row shows
 * the nota number, an absolute date and a relative time parsed from created_at, and a detail link
 * built from base_url_sales. Link taps open WebViewActivity, and there are also copy and share
 * actions. Tapping the row rebuilds the product list and quantity totals from the order's
 * productorders. It stores the list and the order in static ExtraVariable fields before starting
 * the review screen, so those fields must be set before startActivity.
 */
package com.renvovo.checkclock.ui.sales.order

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvovo.checkclock.GetOrderQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.ProductStoreData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.webview.WebViewActivity
import java.util.ArrayList
import java.util.Date
import org.ocpsoft.prettytime.PrettyTime

/**
 * When showStore is true, each row also shows the order's store name.
 */
class OrderAdapter (val itemsData: List<GetOrderQuery.OrderByUser>, val showStore:Boolean = false)  :
    RecyclerView.Adapter<OrderAdapter.ViewHolder>() {

    val TAG: String = Configurations.TAG + "_LISTDAILY"
    private var context: Context? = null
    /**
     * A single PrettyTime instance serves every row and formats relative to the current time
     * whenever a row is bound.
     */
    private val prettyTime: PrettyTime = PrettyTime()

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderAdapter.ViewHolder {
        context = parent.context
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_sales_order, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderAdapter.ViewHolder, position: Int) {

        // If any step throws, for example when created_at cannot be parsed, the error is logged.
        // The rest of that row's binding is then skipped.
        try {

            val item = itemsData[position]

            val mView = holder.mView

            mView.findViewById<TextView>(R.id.liSalesOrder_txtOrderId).text = item.nota_number()
            // created_at is parsed once into epoch milliseconds, and that value feeds both the
            // displayed date and the relative "time ago" text.
            val timeInMillisecond =
                Configurations.sdfFullDateGraphQL.parse(item.created_at().toString()).time

            mView.findViewById<TextView>(R.id.liSalesOrder_txtDate).text =
                Configurations.sdfDateFormatSHOW.format(timeInMillisecond)
            mView.findViewById<TextView>(R.id.listSalesOrder_txtTimeFormat).text =
                prettyTime.format(Date(timeInMillisecond))
            // The total and status fields in the shared row layout are always hidden in this list.
            Hide(mView.findViewById<TextView>(R.id.liSalesOrder_txtTotal))
            Hide(mView.findViewById<TextView>(R.id.liSalesOrder_txtStatus))

            // The link is base_url_sales + "order-detail/" + nota number, so nota "A12" gives the
            // base URL followed by "order-detail/A12". The listeners below rebuild the same
            // string.
            mView.findViewById<TextView>(R.id.liSalesOrder_txtLink).text =
                EnvironmentSettings.base_url_sales + "order-detail/" + item.nota_number()

            mView.findViewById<TextView>(R.id.liSalesOrder_txtLink).setOnClickListener {
                Intent(mView.context, WebViewActivity::class.java).also {
                    it.putExtra("url", EnvironmentSettings.base_url_sales + "order-detail/" + item.nota_number())
                    it.putExtra("title", "Order #" + item.nota_number())
                    mView.context.startActivity(it)
                }
            }

            // Copying reads the link view's current text, so the clipboard gets exactly the URL
            // the row displays.
            mView.findViewById<ImageView>(R.id.liSalesOrder_txtCopyLink).setOnClickListener {
                Functions.copyToClipBoard(
                    mView.context,
                    mView.findViewById<TextView>(R.id.liSalesOrder_txtLink).text.toString()
                )
            }

            mView.findViewById<CardView>(R.id.liSalesOrder_btnViewLink).setOnClickListener {
                Intent(mView.context, WebViewActivity::class.java).also {
                    it.putExtra("url", EnvironmentSettings.base_url_sales + "order-detail/" + item.nota_number())
                    it.putExtra("title", "Order #" + item.nota_number())
                    mView.context.startActivity(it)
                }
            }

            // Sends the detail URL as plain text through a system chooser, with "Order data" as
            // the subject.
            mView.findViewById<CardView>(R.id.liSalesOrder_btnShareLink).setOnClickListener {
                val shareText: String = EnvironmentSettings.base_url_sales + "order-detail/" + item.nota_number()

                Intent(Intent.ACTION_SEND).also {
                    it.type="text/plain"
                    it.putExtra(Intent.EXTRA_SUBJECT, "Order data")
                    it.putExtra(Intent.EXTRA_TEXT, shareText)
                    ContextCompat.startActivity(
                        mView.context,
                        Intent.createChooser(
                            it,
                            "Share with"
                        ),
                        null
                    )
                }
            }

            // The product list and totals are rebuilt on every tap rather than cached with the
            // row.
            holder.mView.setOnClickListener {

                val listProductStoreData: ArrayList<ProductStoreData> =
                    arrayListOf<ProductStoreData>()
                val totalData = SalesFormOrderActivity.OrderTotalData(0, 0, 0)

                for (e: GetOrderQuery.Productorder in item.productorders()) {

                    val productStoreData =
                        ProductStoreData(e.productstores())
                    // A null order_qty leaves the order value that ProductStoreData starts with.
                    if (e.order_qty() != null) {
                        productStoreData.order = e.order_qty()!!.toInt()
                    }

                    productStoreData.tagAsOOS = e.out_of_stock()

                    // A product tagged out of stock counts only toward tagAsOOS, whatever its
                    // quantity. A product with zero order that is not tagged is counted nowhere.
                    // Every other product adds its quantity to jumlah and 1 to jenis. For example,
                    // quantities 3, 5, an out-of-stock 2 and a 0 give jumlah 8, jenis 2 and
                    // tagAsOOS 1. Every product is still added to the list.
                    if (productStoreData.tagAsOOS || productStoreData.order == 0) {
                        if (productStoreData.tagAsOOS) {
                            totalData.tagAsOOS = totalData.tagAsOOS + 1
                        }
                    } else {
                        totalData.jumlah = totalData.jumlah + productStoreData.order
                        totalData.jenis = totalData.jenis + 1
                    }

                    listProductStoreData.add(productStoreData)
                }

                // The product list and the order go through static fields rather than the intent.
                // They are overwritten on each tap and must be assigned before startActivity. Only
                // the totals and the from-list flag travel as extras.
                ExtraVariable.TEMP_LIST_PRODUCT_ORDER_REVIEW = listProductStoreData
                Intent(
                    mView.context,
                    SalesFormReviewOrderActivity::class.java
                ).also {
                    ExtraVariable.ORDER_DATA = item
                    it.putExtra(ExtraVariable.EXTRA_ORDER_DETAIL_JUMLAH_AND_JENIS, totalData)
                    it.putExtra(ExtraVariable.EXTRA_FROM_LIST_ORDER, true)
                    mView.context.startActivity(it)
                }

            }

            // If the order has no store, the store line is shown with null text.
            if (showStore) {
                Show(mView.findViewById<TextView>(R.id.liSalesOrder_txtStore))
                mView.findViewById<TextView>(R.id.liSalesOrder_txtStore).text =
                    item.store()?.name()
            } else {
                Hide(mView.findViewById<TextView>(R.id.liSalesOrder_txtStore))
            }

        } catch (e: Exception) {
            Log.e(Configurations.TAG, "Error : " + e.message, e)
        }
    }

    override fun getItemCount(): Int {
        return itemsData.size
    }
}
