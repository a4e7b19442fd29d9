/*
 * Shows one of three record lists, chosen by the sales record type extra: sales history, form
 * records, or a product store's pending stock-update queue. The history and form lists come from
 * shared lists on ExtraVariable, which the launching screen must fill first. In queue mode, the
 * activity reloads the queue from LocalModel after every delete, send result or send error. It
 * also watches the batch-update live data, so the loading dialog follows the send. The isClick
 * flag makes result and error dialogs appear only after the user has tapped send.
 */
package com.renvovo.checkclock.ui.sales

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Clear
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.sales.target.FormRecordAdapter
import com.renvovo.checkclock.ui.sales.updatestock.HistoryChangeStockAdapter
import com.renvovo.checkclock.viewmodel.LocalModel

class SalesRecordActivity : AppCompatActivity() {
    /**
     * The ViewModel is created lazily on first use and is scoped to this activity.
     */
    internal val localModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }
    val TAG = Configurations.TAG + "_SALESRECORD"
    /**
     * The loading dialog is built on first access and is then shown and dismissed during a batch
     * send.
     */
    val loadingDialogue: AlertDialog by lazy { Functions.createLoading(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "On Create Sales Record")
        // Injection runs before super.onCreate.
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sales_record)
        findViewById<ImageView>(R.id.actSalesRecord_imgBack).IsBackButton(this)
        findViewById<RecyclerView>(R.id.actSalesRecord_rvData).Init(this)
        // The queue panel starts hidden, so the history and form modes never show it.
        findViewById<LinearLayout>(R.id.actSalesRecord_linearQueue).Hide()

        // Reloads the pending stock updates of the product store and shows the queue panel only when there are any
        fun refreshQueue(queueId : Int){
            val datas = localModel.getQueueUpdateStock(queueId)
            // Each row's delete action asks for confirmation, then removes that single entry and
            // calls refreshQueue again to rebind the list.
            findViewById<RecyclerView>(R.id.actSalesRecord_rvData).adapter = HistoryChangeStockAdapter(datas.toList(), true, true, false, true){salesRecord ->
                Functions.showDialogue(this, getString(R.string.notif_information), "Anda yakin akan menghapus pending data ini?", "",
                    true,{
                        // The pending entry is matched by its product store id and creation time,
                        // both compared as strings.
                        localModel.removeQueueWithData(salesRecord.productstore_id.toString(), salesRecord.created_at.toString())
                        refreshQueue(queueId)
                    })
            }
            if(datas.size > 0){
                findViewById<LinearLayout>(R.id.actSalesRecord_linearQueue).Show()
            }else{
                findViewById<LinearLayout>(R.id.actSalesRecord_linearQueue).Hide()
            }
        }
        // If any step fails, for example reading a missing extra, the catch closes the screen
        // through onBackPressed.
        try {
            val type = intent.getStringExtra(ExtraVariable.EXTRA_SALES_RECORD_TYPE)
            Log.d(TAG, "Sales Record Type:: $type")

            // A missing target type extra compares unequal to TYPE_IN, so it counts as not
            // incoming.
            val isTypeIn = intent.getStringExtra(ExtraVariable.EXTRA_TYPE_TARGET) == SalesTypeData.TYPE_IN
            // The when has no else branch, so an unknown or null type leaves an empty list with
            // the layout's default title.
            when (type) {
                SalesTypeData.HISTORY_TYPE_SALES_RECORD -> {
                    findViewById<TextView>(R.id.actSalesRecord_txtTitle).text = resources.getString(R.string.title_history_sales)
                    // With no update-stock flag the plain sales records are shown; otherwise the
                    // update-stock copy is shown with the first flag set to false.
                    if(!intent.getBooleanExtra(ExtraVariable.EXTRA_FROM_UPDATE_STOCK, false)) {
                        findViewById<RecyclerView>(R.id.actSalesRecord_rvData).adapter =
                            HistoryChangeStockAdapter(ExtraVariable.TEMP_SALES_RECORDS, true, false, isTypeIn)
                    }else{
                        findViewById<RecyclerView>(R.id.actSalesRecord_rvData).adapter =
                            HistoryChangeStockAdapter(ExtraVariable.TEMP_SALES_RECORDS_UPDATE_STOCK, false, false, isTypeIn)
                    }
                }
                SalesTypeData.HISTORY_TYPE_FORM_RECORD -> {
                    findViewById<RecyclerView>(R.id.actSalesRecord_rvData).adapter = FormRecordAdapter(ExtraVariable.TEMP_SALES_FORM_RECORDS)
                    findViewById<TextView>(R.id.actSalesRecord_txtTitle).text = getString(R.string.title_history_sales_form_record)
                }
                SalesTypeData.HISTORY_TYPE_QUEUE_RECORD -> {
                    findViewById<LinearLayout>(R.id.actSalesRecord_linearQueue).Show()
                    findViewById<TextView>(R.id.actSalesRecord_txtTitle).text = getString(R.string.pending_data)
                    // A missing extra gives a queue id of -1, which is passed on to the queries
                    // unchanged.
                    val queueId = intent.getIntExtra(ExtraVariable.EXTRA_QUEUE_PRODUCTSTORE_ID, -1)
                    refreshQueue(queueId)
                    // The batch live data is cleared before the listener is attached below.
                    localModel.localRepository.liveUpdateStockBatch.Clear()
                    // isClick is true only between a send tap and the next result or error, so
                    // later emissions refresh the list silently.
                    var isClick = false
                    Functions.listenGraphQl(TAG, localModel.localRepository.liveUpdateStockBatch, this, {loadingDialogue.show()}, {loadingDialogue.dismiss()}, { result ->
                        refreshQueue(queueId)
                        if (isClick) {
                            Functions.showDialogue(
                                this,
                                getString(R.string.notif_information),
                                result.statusDescription
                            )
                            isClick = false
                        }
                    }, { msg ->
                        if(msg.status != APIVariable.NO_DATA) {
                            if (isClick) {
                                Functions.showDialogue(
                                    this,
                                    getString(R.string.notif_error),
                                    msg.statusDescription
                                )
                                isClick = false
                            }
                        }
                    })
                    // After confirmation, every queued entry for this queue id is removed and the
                    // list is reloaded.
                    findViewById<Button>(R.id.actSalesRecord_btnRemovePendingData).setOnClickListener {
                        Functions.showDialogue(this, getString(R.string.notif_information), "Anda yakin akan menghapus <b>semua</b> pending data di list ini?",
                            "",
                            true,{
                                localModel.removeQueueUpdateStock(queueId)
                                refreshQueue(queueId)
                            })
                    }
                    findViewById<Button>(R.id.actSalesRecord_btnSendPendingData).setOnClickListener {
                        // The flag is set before the batch update starts, so the resulting
                        // callback shows its dialog.
                        isClick = true
                        localModel.localRepository.updateStockBatch(queueId)
                    }
                }
            }
        }catch (ex : Exception){
            onBackPressed()
        }
    }

}
