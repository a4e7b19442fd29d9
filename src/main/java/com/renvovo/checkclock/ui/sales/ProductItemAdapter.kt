/*
 * Binds a mixed list of product records to list_product rows, turning each record into a
 * ProductStoreData that shows name, barcode, price, stock and a stock-level badge. A second list,
 * listProductStoreData, is built lazily and holds each row's search visibility, order count and
 * out-of-stock tag, read by the same adapter position as mValues. In order mode each registered
 * product gets plus and minus buttons, an editable count and an out-of-stock checkbox; the buttons
 * run updateDataOrder and then checkOrderValue, the checkbox runs checkColor, and both paths end
 * by calling funtionOrder. Review mode shows only the ordered quantity or an out-of-stock mark.
 * filterByNameProductQuery recomputes visibility off the main thread and then redraws.
 */
package com.renvovo.checkclock.ui.sales

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.renvovo.checkclock.App
import com.renvovo.checkclock.BarcodeProductQuery
import com.renvovo.checkclock.ProductQuery
import com.renvovo.checkclock.ProductStoreUserQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.ProductStoreData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.EnabledChild
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.modal.ProductItemDialogue
import com.renvovo.checkclock.ui.sales.updatestock.UpdateStockActivity

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.list_product.view.*

import org.ocpsoft.prettytime.PrettyTime

/**
 * hideButton decides whether the whole row or only the edit button opens the product screen. order
 * turns on the order controls and orderReview the read-only summary, and both can be true at once.
 * funtionOrder is invoked after count and checkbox changes made through these rows.
 */
class ProductItemAdapter(itemsData: List<Any>, val hideButton:Boolean = true, var order:Boolean = false,  var orderReview:Boolean = false,  val activity: Activity? = null, var funtionOrder:()-> Unit = ProductOrderNoOp): RecyclerView.Adapter<ProductItemAdapter.ViewHolder>() {
    var mValues: List<Any> = itemsData
    /**
     * Created on first access from the constructor list, not from mValues. Rows read and write
     * order, tagAsOOS and showItem here by adapter position, so the entry at a position must
     * describe the same product as mValues at that position.
     */
    val listProductStoreData: List<ProductStoreData> by lazy(ProductStoreDataListBuilder(itemsData, this))
    private var context: Context? = null

    var list_addTextWatcher : Array<Boolean?> = arrayOfNulls(itemsData.size) // one flag per item, all set to false below
    init {
        for(i in 0 until itemsData.size){
            list_addTextWatcher[i]  = false
        }
    }

    /**
     * Position of the order field whose focus changed most recently; the focus listener sets it
     * and checkOrderValue only logs it.
     */
    var nowFocus:Int = 0

    private val areaFormat = SimpleDateFormat("Z", Locale("in_ID"))
    private val prettyTime = PrettyTime(Locale("in_ID"))

    val TAG = Configurations.TAG+"_LISTPRODUCTITEM"


    /**
     * Resolved through App._context when the adapter is constructed, so the application context
     * must already be set by then.
     */
    val MODE_PERBARUI_STOK= App._context.resources.getString(R.string.label_update_stock)
    val MODE_CHANGE_PRICE= App._context.resources.getString(R.string.label_change_price)
    val MODE_INFORMATION_PRODUCT= App._context.resources.getString(R.string.label_show_information_product)

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView){
        // Kept per holder so the watcher added on an earlier focus change can be removed before a
        // new one is added; otherwise a recycled row would collect watchers bound to old
        // positions.
        var orderWatcher: ProductOrderValueWatcher? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_product, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val mView = holder.mView

            // Query rows are wrapped into a fresh ProductStoreData, so value is not the object
            // stored in listProductStoreData. Any other item must already be a ProductStoreData,
            // or the cast throws and the catch below logs it.
            val cls = this.mValues.get(position)::class.java
            val value =
                when {
                    cls == ProductQuery.ProductstoreByStoreId::class.java ->{
                        ProductStoreData(this.mValues.get(position) as ProductQuery.ProductstoreByStoreId)
                    }
                    cls == ProductStoreUserQuery.ProductStoreUserByStoreId::class.java ->{
                        ProductStoreData(this.mValues.get(position) as ProductStoreUserQuery.ProductStoreUserByStoreId)
                    }
                    cls == BarcodeProductQuery.ProductByBarcode::class.java ->{
                        ProductStoreData(this.mValues.get(position) as BarcodeProductQuery.ProductByBarcode)
                    }
                    else -> {
                        mValues.get(position) as ProductStoreData
                    }
                }

            // Shows the wrapped value. In order or review mode this listener is replaced below
            // with one that passes the listProductStoreData entry, which carries the order state.
            mView.liProduct_linearItem.setOnLongClickListener {
                ProductItemDialogue(mView.context, value).show()
                true
            }

            // Only ProductStoreUserByStoreId rows consult showItem, so the name filter hides rows
            // of that type alone; other types are always drawn here. Most views below are set on
            // both branches because a recycled row keeps the previous item's state.
            if ((cls == ProductStoreUserQuery.ProductStoreUserByStoreId::class.java && listProductStoreData.get(position).showItem) || cls != ProductStoreUserQuery.ProductStoreUserByStoreId::class.java){

                mView.liProduct_linearItem.Show()
                mView.liProduct_dividerMain.Show()
                mView.liProduct_chkBoxOrder.Hide()

                mView.liProduct_txtItemName.setText(value.products.product_name)

                // Shown only when amount_changed is present; the time comes from created_at,
                // parsed with the GraphQL date format and printed in the short time format.
                if (value.salesRecord?.amount_changed == null) {
                    mView.liProduct_txtLastUpdate.Hide()
                } else {
                    mView.liProduct_txtLastUpdate.Show()
                    mView.liProduct_txtLastUpdate.setText("Update hari ini "+Configurations.sdfTimeFormat.format(Configurations.sdfFullDateGraphQL.parse(value.salesRecord?.created_at.toString())))
                }

                // Hidden first and shown again only for a non-empty barcode, so a recycled row
                // never keeps the previous product's code.
                mView.liProduct_txtBarcode.Hide()
                if (value.products.barcode != null && value.products.barcode != "") {
                    mView.liProduct_txtBarcode.Show()
                    mView.liProduct_txtBarcode.setText(value.products.barcode)
                }

                var isExist = false
                // A missing price or quantity marks the product as not registered in this store.
                // isExist then stays false, which also keeps the row out of order mode.
                if (value.store_price == null || value.product_qty == null) {

                    mView.liProduct_cardStatus1.Hide()
                    mView.liProduct_linearPrice.Hide()
                    mView.liProduct_linearStock.Hide()
                    mView.liProduct_cardStatus1text.setText("Belum terdaftar di toko")

                } else {
                    mView.liProduct_linearPrice.Show()
                    mView.liProduct_linearStock.Show()

                    isExist = true
                    mView.liProduct_txtPrice.setText(Functions.currencyFormat(value.store_price.toString(), Configurations.default_currency))
                    mView.liProduct_txtStock.setText(Functions.pcsFormat(value.product_qty.toString(), Configurations.default_satuan))

                    // The threshold starts at 1000000, is replaced by the global bottom stock, and
                    // then by the local one, which wins when both are set. Example: qty 5, global
                    // 10 and no local give bottom 10, so the badge reads Understock; qty 0 reads
                    // Out of stock; qty 20 with neither set still reads Understock because 20 <=
                    // 1000000.
                    var bottom = 1000000
                    if (value.products.bottomstock_global != null) {
                        bottom = value.products.bottomstock_global!!
                    }

                    if (value.bottomstock_local != null) {
                        bottom = value.bottomstock_local!!
                    }

                    if (value.product_qty!! <= bottom) {
                        var text = "Understock"
                        var color = ContextCompat.getColor(mView.context, R.color.sales_product_understock)

                        if (value.product_qty!! <= 0) {
                            text = "Out of stock"
                            color = ContextCompat.getColor(mView.context, R.color.sales_product_outofstock)
                        }

                        mView.liProduct_cardStatus1.Show()
                        mView.liProduct_cardStatus1.setCardBackgroundColor(color)
                        mView.liProduct_cardStatus1text.setText(text)

                        mView.liProduct_txtBottomStock.setText("/ "+Functions.pcsFormat(bottom.toString(), Configurations.default_satuan))
                        mView.liProduct_txtBottomStock.Show()
                    } else {
                        mView.liProduct_cardStatus1.Hide()
                        mView.liProduct_txtBottomStock.Hide()
                    }
                }

                // When true, the whole row opens UpdateStockActivity; when false, only the edit
                // button does.
                if (hideButton){
                    mView.liProduct_btnEdit.Hide()
                    mView.liProduct_linearItem.setOnClickListener {
                        goToProductData(value)
                    }
                }else{
                    mView.liProduct_btnEdit.setOnClickListener {
                        goToProductData(value)
                    }
                }

                run {
                    if (order) {
                        if (isExist) {
                            Log.d(TAG, "tes:: " + position + " " + listProductStoreData.get(position).order+" "+listProductStoreData.get(position).tagAsOOS)
                            mView.liProduct_chkBoxOrder.Show()
                            // The listener is attached before isChecked is set. If a recycled
                            // checkbox changes state while being restored, the listener runs,
                            // re-applies the enabled state of the order controls, rewrites
                            // tagAsOOS and calls funtionOrder.
                            mView.liProduct_chkBoxOrder.setOnCheckedChangeListener { compoundButton, b ->
                                mView.liProduct_linearOrder.EnabledChild(!b)
                                listProductStoreData.get(position).tagAsOOS = b
                                checkColor(mView, this, position)
                                funtionOrder()
                            }
                            mView.liProduct_chkBoxOrder.isChecked = listProductStoreData.get(position).tagAsOOS

                            // A zero count shows an empty field rather than "0".
                            if (listProductStoreData.get(position).order != 0){
                                mView.liProduct_txtOrder.setText(listProductStoreData.get(position).order.toString())
                            }else{
                                mView.liProduct_txtOrder.setText("")
                            }

                            checkColor(mView,this, position)

                            mView.liProduct_linearOrder.Show()

                            // Both buttons change the stored count, let updateDataOrder clamp it
                            // at zero and write it to the field, and then have checkOrderValue
                            // re-read the field. Example: with count 0, minus gives -1, which is
                            // clamped to 0; the field shows "0", and checkOrderValue keeps 0 and
                            // greys the minus button.
                            mView.liProduct_btnAdd.setOnClickListener {
                                listProductStoreData.get(position).order += 1
                                updateDataOrder(holder.mView, listProductStoreData.get(position))
                                checkOrderValue(mView, this, position)
                            }

                            mView.liProduct_btnMin.setOnClickListener {
                                listProductStoreData.get(position).order -= 1
                                updateDataOrder(holder.mView, listProductStoreData.get(position))
                                checkOrderValue(mView, this, position)
                            }

                            // Runs both when the field gains focus and when it loses focus. Each
                            // time it removes the holder's previous watcher and adds a fresh
                            // ProductOrderValueWatcher bound to this bind's position.
                            mView.liProduct_txtOrder.setOnFocusChangeListener { view, b ->
                                Log.d(TAG, "Set tag position:: "+position+" "+b)
                                mView.liProduct_txtOrder.tag = true
                                nowFocus = position
                                mView.liProduct_txtOrder.removeTextChangedListener(holder.orderWatcher)
                                holder.orderWatcher = ProductOrderValueWatcher(mView, position, this)
                                mView.liProduct_txtOrder.addTextChangedListener(holder.orderWatcher)
                            }
                        }else{
                            // In order mode, products that are not registered are hidden entirely.
                            mView.liProduct_linearItem.Hide()
                            mView.liProduct_dividerMain.Hide()
                        }
                    }else{
                        mView.liProduct_linearOrder.Hide()
                    }
                }

                // Clears the row tap so it no longer opens the product screen while ordering or
                // reviewing. A long press then shows the list entry with its current order state.
                if ((order && isExist) || orderReview){
                    mView.liProduct_linearItem.setOnClickListener (null)
                    mView.liProduct_linearItem.setOnLongClickListener {
                        ProductItemDialogue(mView.context, listProductStoreData.get(position)).show()
                        true
                    }
                }

                // Reads order and tagAsOOS from value. An ordered item shows its count under the
                // Order label, an out-of-stock item shows a red mark, and an item with neither is
                // hidden.
                if (orderReview){
                    mView.liProduct_linearPrice.Hide()
                    mView.liProduct_txtBottomStock.Hide()
                    if (value.tagAsOOS == false && value.order > 0){
                        mView.liProduct_labelStok.setText("Order")
                        mView.liProduct_txtPrice.Hide()
                        mView.liProduct_txtStock.setText(Functions.pcsFormat((value.order).toString(), Configurations.default_satuan))
                    }else if (value.tagAsOOS){
                        mView.liProduct_txtPrice.Hide()
                        mView.liProduct_labelStok.Hide()
                        mView.liProduct_txtStock.setText("Out of Stock")
                        mView.liProduct_txtStock.setTextColor(ContextCompat.getColor(mView.context, R.color.redColor))
                    }else{
                        mView.liProduct_linearItem.Hide()
                        mView.liProduct_dividerMain.Hide()
                    }
                }
            }else{
                mView.liProduct_linearItem.Hide()
                mView.liProduct_dividerMain.Hide()
            }
        }catch (e:Exception){
            // Any failure while binding is only logged, and the row keeps whatever was set before
            // the exception.
            Log.d(Configurations.TAG, "Error : " + e.message, e)
        }
    }



    // Also called by the order text watcher
    internal fun checkOrderValue(view: View, adapter: ProductItemAdapter,  i: Int) {
        // Parses the field into the stored count for row i and always calls funtionOrder at the
        // end. Empty text or "0" stores 0 and greys the minus button. BigInteger compares long
        // digit strings without Int overflow: "3000000000" exceeds 2147483647, so the field is
        // reset to Int.MAX_VALUE with a toast, and the stored count is not updated in that pass.
        // Text that is not a number makes BigInteger throw NumberFormatException, which is not
        // caught here.
        if (view.liProduct_txtOrder.text.length <= 0 || view.liProduct_txtOrder.text.toString() == "0"){
            adapter.listProductStoreData.get(i).order = 0
            view.liProduct_btnMin.setBackgroundResource(R.drawable.square_grey_off)
        }else if (BigInteger(view.liProduct_txtOrder.text.toString()) > BigInteger.valueOf(Int.MAX_VALUE.toLong())){
            view.liProduct_txtOrder.setText(Int.MAX_VALUE.toString())
            Toast.makeText(view.context, view.context.resources.getString(R.string.notif_max_int), Toast.LENGTH_SHORT).show()
        }else{
            adapter.listProductStoreData.get(i).order = view.liProduct_txtOrder.text.toString().toInt()
            view.liProduct_btnMin.setBackgroundResource(R.drawable.square_grey)
        }
        Log.d(adapter.TAG, "== Set order: "+adapter.nowFocus+" "+i+" :: "+adapter.listProductStoreData.get(i).order)
        adapter.funtionOrder()
    }

    /**
     * Chooses the button look from the checkbox. Unchecked shows the editable count, with minus
     * active only when the count is above zero. Checked means out of stock: a "-" label replaces
     * the count and both buttons are greyed.
     */
    private fun checkColor(view: View, adapter: ProductItemAdapter,  i: Int) {
        if (!view.liProduct_chkBoxOrder.isChecked){
            view.liProduct_lblOrder.Hide()
            view.liProduct_txtOrderCard.Show()
            view.liProduct_btnAdd.setBackgroundResource(R.drawable.square_grey)
            if (adapter.listProductStoreData.get(i).order <= 0){
                view.liProduct_btnMin.setBackgroundResource(R.drawable.square_grey_off)
            }else{
                view.liProduct_btnMin.setBackgroundResource(R.drawable.square_grey)
            }
        }else{
            view.liProduct_lblOrder.Show()
            view.liProduct_txtOrderCard.Hide()
            view.liProduct_lblOrder.setText("-")

            view.liProduct_btnMin.setBackgroundResource(R.drawable.square_grey_off)
            view.liProduct_btnAdd.setBackgroundResource(R.drawable.square_grey_off)
        }
    }

    /**
     * Runs Functions.checkProductSearch against each entry's name and barcode on a new thread and
     * stores the result in showItem, then calls notifyDataSetChanged on the main thread.
     */
    fun filterByNameProductQuery(name: String) {
        var totalShow = 0
        Single.fromCallable {
            listProductStoreData.forEach{
                it.showItem = Functions.checkProductSearch(it.products.product_name, it.products.barcode, name)
                if (it.showItem){
                    totalShow+=1
                }
            }
        totalShow }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { total, e -> notifyDataSetChanged()
            }
    }

    /**
     * Negative counts, such as the one from pressing minus at zero, become 0 before being written
     * to the field.
     */
    fun updateDataOrder(view: View, value: ProductStoreData){
        if (value.order <= 0){
            value.order = 0
        }
        view.liProduct_txtOrder.setText(value.order.toString())
    }

    /**
     * context is the parent context captured in onCreateViewHolder, which has already run for any
     * row that can be clicked. The whole ProductStoreData is passed along as an extra.
     */
    fun goToProductData(value: ProductStoreData){
        val intentUpdateStock = Intent(context, UpdateStockActivity::class.java)
        intentUpdateStock.putExtra(ExtraVariable.EXTRA_PRODUCT_STORE_DATA, value)
        context?.startActivity(intentUpdateStock)
    }

    override fun getItemCount(): Int = mValues.size

    /**
     * Replaces only mValues; listProductStoreData and list_addTextWatcher keep the size and
     * contents that come from the constructor list.
     */
    fun updateData(items: List<ProductStoreUserQuery.ProductStoreUserByStoreId>) {
        this.mValues = items
        notifyDataSetChanged()
    }
}
