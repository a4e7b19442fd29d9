/*
 * Binds a list of integer keys to store transaction entries, looked up in the transaction map, and
 * shows one row per key with a title and a currency-formatted achievement value. Tapping a row
 * opens SalesRecordActivity with either the sales records or the form records of that entry. Those
 * record lists go through static fields on ExtraVariable, which must be set before the activity
 * starts.
 */
package com.renvovo.checkclock.ui.sales.target

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.sales.SalesRecordActivity

class SalesTargetFilterAdapter(
    val data: List<Int>,
    val transaction : HashMap<Int, SalesTargetDetailActivity.StoreTransaction>,
    val targetType : String
) : RecyclerView.Adapter<SalesTargetFilterAdapter.ViewHolder>() {

    lateinit var context: Context
    val TAG = Configurations.TAG + "_LISTDAILY"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_target_filter, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try{

            // Keys with no entry in the map still take a position, but Hide is called on their
            // row.
            if(transaction[data[position]] != null){

                // Show is called first because ViewHolders are recycled, so a row hidden for an
                // earlier position would otherwise keep that state.
                Show(holder.mView)

                transaction[data[position]]?.let {

                    // A store name wins over a brand group name. With neither, Hide is called and
                    // the title is empty, yet the click listener below is still attached.
                    val title = when{
                        it.store != null -> {
                            it.store!!.name()
                        }
                        it.brand != null -> {
                            it.brand!!.group_name() ?: ""
                        }
                        else -> {
                            Hide(holder.mView)
                            ""
                        }
                    }

                    // For example, pencapaian 1500 with form records gives currencyFormat("1500")
                    // followed by " data".
                    val swipe = if(it.formRecord.size > 0) " data" else ""

                    holder.mView.findViewById<TextView>(R.id.liTargetFilter_txtTitle).text = title
                    holder.mView.findViewById<TextView>(R.id.liTargetFilter_txtDescription).text = Functions.currencyFormat(it.pencapaian.toString()) + swipe

                    holder.mView.setOnClickListener { _ ->

                        if(it.salesRecord.size > 0){

                            // Set before startActivity so the new activity can read it. Each tap
                            // overwrites the previous row's list.
                            ExtraVariable.TEMP_SALES_RECORDS = it.salesRecord

                            val intent = Intent(holder.mView.context, SalesRecordActivity::class.java)
                            intent.putExtra(ExtraVariable.EXTRA_TYPE_TARGET, targetType)
                            intent.putExtra(ExtraVariable.EXTRA_SALES_RECORD_TYPE, SalesTypeData.HISTORY_TYPE_SALES_RECORD)
                            holder.mView.context.startActivity(intent)

                        }else if(it.formRecord.size > 0){

                            ExtraVariable.TEMP_SALES_FORM_RECORDS = it.formRecord

                            val intent = Intent(holder.mView.context, SalesRecordActivity::class.java)
                            intent.putExtra(ExtraVariable.EXTRA_SHOW_FORM_RECORD, true)
                            intent.putExtra(ExtraVariable.EXTRA_SALES_RECORD_TYPE, SalesTypeData.HISTORY_TYPE_FORM_RECORD)
                            holder.mView.context.startActivity(intent)
                        }else{
                            Toast.makeText(holder.mView.context, holder.mView.context.resources.getString(R.string.no_data_found), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }else{
                Hide(holder.mView)
            }

        }catch (e : Exception){
            // Any failure while binding is only logged, leaving the row in whatever state it had
            // reached.
            Log.d(Configurations.TAG, "Error : ${e.message}", e)
        }
    }

    override fun getItemCount(): Int {
        // This counts every key, including ones whose rows are hidden.
        return data.size
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

    }
}
