/*
 * Shows stock-change history records as rows of list_sales_record and opens a detail dialog when a
 * row is tapped. onBindViewHolder first turns each list item into a SalesrecordData. It then picks
 * the row's label, remark and colours from the sales type and change type, computes a total price
 * and wires the click to showDialogue. The Dialog is shared by all rows and built lazily from the
 * context captured in onCreateViewHolder, so it can only exist after at least one holder has been
 * created. The constructor flags decide what the title and description show, which price is used
 * and whether the queue remove button appears.
 */
package com.renvovo.checkclock.ui.sales.updatestock

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvovo.checkclock.R
import com.renvovo.checkclock.SalesrecordData
import com.renvovo.checkclock.TargetUserQuery
import com.renvovo.checkclock.UpdateStockHistoriesQuery
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.Show
import java.math.BigInteger
import java.util.Date

/**
 * mValues may mix TargetUserQuery.Salesrecord, UpdateStockHistoriesQuery.GetUpdateStockHistory and
 * SalesrecordData items. The adapter only reads the list and never changes it.
 */
class HistoryChangeStockAdapter(
    private val mValues: List<Any>,
    val targetList: Boolean = false,
    val showStore: Boolean = false,
    val showDistPrice: Boolean = false,
    val isQueue: Boolean = false,
    val functionOnRemoveQueue: (SalesrecordData) -> Unit = StockQueueRemoveNoOp
) : RecyclerView.Adapter<HistoryChangeStockAdapter.ViewHolder>() {
    /**
     * Set in onCreateViewHolder. The lazy alertDialog reads it, so touching the dialog before any
     * holder is created throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * One Dialog serves every row. showDialogue swaps its content view on each use instead of
     * building a new dialog.
     */
    val alertDialog: Dialog by lazy {
        Dialog(context, R.style.Theme_DialogTheme)
    }
    private val TAG = Configurations.TAG + '_' + "HISTORYADAPTER"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Assigned before the next line touches alertDialog, because that first access runs the
        // lazy initializer that needs context.
        context = parent.context
        alertDialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_sales_record, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The match is on the exact runtime class, not instanceof, so a subclass of either query
        // type falls to the final branch and is cast straight to SalesrecordData.
        var klass = mValues[position].javaClass
        var data: SalesrecordData
        if (klass == TargetUserQuery.Salesrecord::class.java) {
            data = SalesrecordData(mValues[position] as TargetUserQuery.Salesrecord)
        } else if (klass == UpdateStockHistoriesQuery.GetUpdateStockHistory::class.java) {
            data = SalesrecordData(mValues[position] as UpdateStockHistoriesQuery.GetUpdateStockHistory)
        } else {
            data = mValues[position] as SalesrecordData
        }
        // Everything below is inside one try. If a date fails to parse or a price is null, the
        // error is logged and the recycled holder keeps whatever the steps after the failure would
        // have replaced.
        try {
            // The row date comes from parsing device_time with sdfFullDateGraphQL and reformatting
            // it with sdfDateFormat. A null parse result fails the !! and lands in the catch.
            val priceChange = Configurations.sdfDateFormat.format(
                Configurations.sdfFullDateGraphQL.parse(data.device_time.toString())!!.time
            )
            // These defaults are the penambahan set. A TYPE_OUT record switches all five values to
            // the pengurangan set.
            var textBackground = R.color.sales_record_penambahan_background
            var textPriceChange = holder.mView.context.resources.getString(R.string.rdo_penambahan_stock)
            var textRemarks = holder.mView.context.resources.getString(R.string.rdo_penambahan_stock_barangmasuk)
            var textTypeBackground = R.color.sales_record_penambahan_accent_background
            var textTypeTextColor = R.color.sales_record_penambahan_accent_text
            if (data.salestype == SalesTypeData.TYPE_OUT) {
                textPriceChange = holder.mView.context.resources.getString(R.string.rdo_pengurangan_stock)
                textRemarks = holder.mView.context.resources.getString(R.string.rdo_pengurangan_stock_sales)
                textTypeBackground = R.color.sales_record_pengurangan_accent_background
                textTypeTextColor = R.color.sales_record_pengurangan_accent_text
                textBackground = R.color.sales_record_pengurangan_background
            }

            // Hidden first because holders are recycled, then shown again only when this record
            // has a message.
            holder.mView.findViewById<CardView>(R.id.liSalesRecord_cardMessageError).Hide()

            if (data.message != null) {
                holder.mView.findViewById<CardView>(R.id.liSalesRecord_cardMessageError).Show()
                holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtMessageError).setText(data.message)
            }

            // The listener captures this bind's data, so a recycled holder's button always removes
            // the record it currently shows.
            if (isQueue) {
                holder.mView.findViewById<LinearLayout>(R.id.liSalesRecord_linearButtonRemove).Show()
                holder.mView.findViewById<CardView>(R.id.liSalesRecord_btnRemoveQueue)
                    .setOnClickListener { functionOnRemoveQueue(data) }
            } else {
                holder.mView.findViewById<LinearLayout>(R.id.liSalesRecord_linearButtonRemove).Hide()
            }

            // A nonzero changetype_id makes the remark the change type's name, which may be null,
            // and swaps in the lainnya accent colours. The main card colour stays as the sales
            // type set it, and a salestype that is neither TYPE_OUT nor TYPE_IN keeps its accent
            // colours.
            if (data.changetype_id != null && data.changetype_id != 0) {
                textRemarks = data.changetypes?.changetype_name
                when (data.salestype) {
                    SalesTypeData.TYPE_OUT -> {
                        textTypeBackground = R.color.sales_record_pengurangan_lainnya_background
                        textTypeTextColor = R.color.sales_record_pengurangan_lainnya_text
                    }
                    SalesTypeData.TYPE_IN -> {
                        textTypeBackground = R.color.sales_record_penambahan_lainnya_background
                        textTypeTextColor = R.color.sales_record_penambahan_lainnya_text
                    }
                }
            }

            // A null amount is still treated as a transaction. Only an exact 0 hides the quantity
            // and description card, shows the fixed no-transaction text on the no_transaction
            // colour and blanks the remark.
            if (data.amount_changed == null || data.amount_changed!! != 0) {
                holder.mView.findViewById<LinearLayout>(R.id.liSalesRecord_linearKuantiti).Show()
                holder.mView.findViewById<CardView>(R.id.liSalesRecord_cardTypeDescription).Show()
            } else {
                holder.mView.findViewById<LinearLayout>(R.id.liSalesRecord_linearKuantiti).Hide()
                holder.mView.findViewById<CardView>(R.id.liSalesRecord_cardTypeDescription).Hide()
                textPriceChange = "Tidak ada transaksi"
                textBackground = R.color.sales_record_no_transaction
                textRemarks = ""

            }

            holder.mView.findViewById<CardView>(R.id.liSalesRecord_cardType)
                .setCardBackgroundColor(ContextCompat.getColor(holder.mView.context, textBackground))
            holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtType).text = textPriceChange

            holder.mView.findViewById<CardView>(R.id.liSalesRecord_cardTypeDescription)
                .setCardBackgroundColor(ContextCompat.getColor(holder.mView.context, textTypeBackground))
            holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtTypeDescription)
                .setTextColor(ContextCompat.getColor(holder.mView.context, textTypeTextColor))
            holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtTypeDescription).text = textRemarks

            holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtDate).text = priceChange
            // The header is hidden on every row.
            holder.mView.findViewById<LinearLayout>(R.id.liSalesRecord_linearHeader).Hide()
            holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtTitle).text =
                data.users?.name

            // device_time is parsed again here so the hour can be formatted separately from the
            // date above.
            holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtHour).text =
                Functions.setTimeFormat(
                    Configurations.sdfFullDateGraphQL.parse(
                        data.device_time.toString()
                    )!!.time
                )
            // Hidden by default. Only the targetList branch below shows it again.
            holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtDescription).Hide()
            holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtKuantiti).text =
                Functions.pcsFormat(data.amount_changed.toString())

            // Total = amount_changed × store_price, with a null amount counted as 0. BigInteger
            // keeps the product from overflowing, for example 3 × 15000 gives 45000. store_price!!
            // is evaluated even when showDistPrice is set, so a null store price stops the bind
            // here.
            var totalPrice = BigInteger.valueOf((data.amount_changed ?: 0).toLong())
                .multiply(BigInteger.valueOf(data.store_price!!.toLong()))
            // The distributor price replaces the store price in the same multiplication.
            if (showDistPrice) {
                totalPrice = (BigInteger.valueOf((data.amount_changed ?: 0).toLong()))
                    .multiply(BigInteger.valueOf(data.distributor_price!!.toLong()))
            }
            holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtTotal).text =
                Functions.pcsFormat(totalPrice.toString())

            // In target lists the title becomes the product name and the user's name moves into
            // the description.
            if (targetList) {
                holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtDescription).Show()
                holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtTitle).text =
                    data.productstores?.products?.product_name
                holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtDescription).text =
                    data.users?.name
            }
            // This only overwrites the description text. The field stays hidden unless targetList
            // has also shown it.
            if (showStore) {
                holder.mView.findViewById<TextView>(R.id.liSalesRecord_txtDescription).text =
                    data.store?.name ?: null
            }
            // Uses the view's own context rather than the captured field, together with this row's
            // data.
            holder.mView.setOnClickListener {
                showDialogue(holder.mView.context, data)
            }

        } catch (ex: Exception) {
            Log.e(TAG, "Ex " + ex.message)
        }
    }

    /**
     * Does nothing while the shared dialog is already showing, so repeated taps do not stack.
     * Otherwise it inflates a fresh dialogue_sales_all view from value. The quantity uses
     * default_satuan, the store price goes in the note slot, and the arrow, after-value, note
     * image and photo are hidden. Any failure is logged at debug level and no dialog appears.
     */
    fun showDialogue(context: Context, value: SalesrecordData) {
        try {
            if (!alertDialog.isShowing) {
                val inflater: LayoutInflater = LayoutInflater.from(context)
                // Inflated without a parent because the dialog takes the view through
                // setContentView below.
                val view = inflater.inflate(R.layout.dialogue_sales_all, null)
                view.findViewById<ImageView>(R.id.dialogueChangePrice_btnClose)
                    .setOnClickListener {
                        alertDialog.dismiss()
                    }
                view.findViewById<TextView>(R.id.dialogueChangePrice_txtPriceBefore).text =
                    Functions.pcsFormat(value.amount_changed.toString(), Configurations.default_satuan)
                view.findViewById<ImageView>(R.id.dialogueChangePrice_imgArrow).Hide()
                view.findViewById<TextView>(R.id.dialogueChangePrice_txtPriceAfter).Hide()
                view.findViewById<TextView>(R.id.dialogueChangePrice_lblName).text =
                    value.users?.name
                view.findViewById<TextView>(R.id.dialogueChangePrice_lblEmail).text =
                    value.users?.email ?: null
                // A null parse result fails here and skips the rest, so the dialog is not shown.
                val date: Date =
                    Configurations.sdfFullDateGraphQL.parse(value.device_time.toString())!!
                view.findViewById<TextView>(R.id.dialogueChangePrice_txtTitle).text =
                    view.resources.getString(R.string.label_history_update_stock)
                view.findViewById<TextView>(R.id.dialogueChangePrice_txtDate).text =
                    Functions.toAreaFormat(date.time, null)
                view.findViewById<TextView>(R.id.dialogueChangePrice_imgNote).Hide()
                view.findViewById<TextView>(R.id.dialogueChangePrice_labelCatatan).text =
                    view.resources.getString(R.string.label_price_store)
                view.findViewById<TextView>(R.id.dialogueChangePrice_lblNote).text =
                    Functions.currencyFormat(value.store_price.toString(), Configurations.default_currency)
                view.findViewById<TextView>(R.id.dialogueChangePrice_labelDistPrice).Hide()
                view.findViewById<TextView>(R.id.dialogueChangePrice_txtDistPrice).Hide()

                view.findViewById<LinearLayout>(R.id.dialogueChangePrice_linearPhoto).Hide()
                view.findViewById<ImageView>(R.id.dialogueChangePrice_imagePhoto).Hide()

                // The distributor price row is hidden by default and only shown and filled when
                // the adapter was built with showDistPrice.
                if (showDistPrice) {
                    view.findViewById<TextView>(R.id.dialogueChangePrice_labelDistPrice).Show()
                    view.findViewById<TextView>(R.id.dialogueChangePrice_txtDistPrice).Show()
                    view.findViewById<TextView>(R.id.dialogueChangePrice_txtDistPrice).text =
                        Functions.currencyFormat(value.distributor_price.toString(), Configurations.default_currency)
                }

                // The content must be set before show so the dialog opens with this record's view.
                alertDialog.setContentView(view)
                alertDialog.show()
            }
        } catch (e: java.lang.Exception) {
            Log.d(Configurations.TAG, "Error Show dialouge : " + e.message, e)
        }
    }

    /**
     * The count follows mValues directly, so any change to the backing list needs a matching
     * notify call from the owner.
     */
    override fun getItemCount(): Int {
        return mValues.size
    }

    /**
     * Holds only the root view. Every bind looks up child views with findViewById on mView.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

    }
}
