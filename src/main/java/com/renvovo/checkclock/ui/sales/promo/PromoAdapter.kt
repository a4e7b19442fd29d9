/*
 * Shows a list of promo query results as cards, using the list_promo layout. Each row shows the
 * promo name, a date range built from the start and end dates through Functions, and the group
 * names joined by commas. When the promo has logs, the row also gets a status badge coloured and
 * labelled from the first log entry. In list mode, tapping a row puts the item in
 * ExtraVariable.TEMP_PROMO_DATA and opens AddPromoActivity for a result. In detail mode, rows have
 * no click action and show the promo description instead. The context captured in
 * onCreateViewHolder is reused while binding.
 */
package com.renvovo.checkclock.ui.sales.promo

import android.app.Activity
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

import com.renvovo.checkclock.GetPromoQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.ToCapitalize

/**
 * isDetail is fixed for the whole adapter, so every row is bound in the same mode.
 */
class PromoAdapter(val itemsData: List<GetPromoQuery.GetPromo>, val activity: Activity, val isDetail:Boolean=false) :
    RecyclerView.Adapter<PromoAdapter.ViewHolder>() {

    /**
     * Set from the parent on each onCreateViewHolder call, then read during binding for the status
     * colours and the Intent.
     */
    private var context :Context? = null
    val TAG = Configurations.TAG + "_LISTPRODUCTITEM"
    /**
     * The holder keeps only the root view, so each bind looks up the child views by id again.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_promo, parent, false)

        return ViewHolder(view)
    }



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            Log.d(TAG,"On bind view holder -- ")
            val item = itemsData[position]
            holder.mView.apply {

                val linCard = findViewById<CardView>(R.id.liPromo_cardType)
                // The type card is hidden for every row.
                linCard.Hide()


                findViewById<TextView>(R.id.liPromo_txtTitle).setText(item.promo_name())
                findViewById<TextView>(R.id.liPromo_txtDate).setText(
                    Functions.compareDate(Functions.formatGraphQLDate(item.start_date()),
                    Functions.formatGraphQLDate(item.end_date())))

                // Comma-separated list of group names
                var prod  = ""
                // index counts the groups appended so far, and a separator is added only while
                // index is below the list size. Groups A, B, C give "A, B, C" with no trailing
                // comma. Null or empty groups give an empty string.
                var index  = 0
                for (i in item.groups() ?: emptyList()) {
                    prod += i.group_name()

                    index ++
                    if(index < item.groups()!!.size){
                        prod+=", "
                    }
                }
                // An empty joined string hides the brand text instead of showing a blank line.
                if(prod != ""){
                    findViewById<TextView>(R.id.liPromo_txtBrand).text = prod
                    findViewById<TextView>(R.id.liPromo_txtBrand).Show()
                }else{
                    findViewById<TextView>(R.id.liPromo_txtBrand).Hide()
                }

                // Rows are recycled, so these views are reset to hidden first. The log branch or
                // the detail branch shows them again when needed.
                findViewById<ImageView>(R.id.liPromo_imgStatus).Hide()
                findViewById<TextView>(R.id.liPromo_txtDescription).Hide()

                findViewById<TextView>(R.id.liPromo_txtAvailblePhoto2).Hide()

                if(item.promologs()!=null && item.promologs()!!.size>=1){
                    findViewById<CardView>(R.id.liPromo_cardStatusPromo).Show()
                    findViewById<TextView>(R.id.liPromo_txtDescription).Show()
                    // Only the first log entry decides the badge.
                    val soh = item.promologs()!![0]

                    // Any status that matches none of the three constants keeps this default
                    // colour.
                    var color = ContextCompat.getColor(context, R.color.sales_promo_belum)

                    if(soh.promo_status() == SalesTypeData.TYPE_PRINCIPAL_SUDAH_BERJALAN){
                        color = ContextCompat.getColor(context, R.color.sales_promo_sudah)
                    }else if(soh.promo_status() == SalesTypeData.TYPE_PRINCIPAL_TIDAK_BERJALAN){
                        color = ContextCompat.getColor(context, R.color.sales_promo_tidak)
                    }else if(soh.promo_status() == SalesTypeData.TYPE_PRINCIPAL_BELUM_BERJALAN){
                        color = ContextCompat.getColor(context, R.color.sales_promo_belum)
                    }

                    findViewById<CardView>(R.id.liPromo_cardStatusPromo).setCardBackgroundColor(
                        color
                    )
                    // The label is the capitalized status followed by " berjalan".
                    findViewById<TextView>(R.id.liPromo_txtStatusPromo).setText(ToCapitalize(soh.promo_status())+" berjalan")

                    findViewById<TextView>(R.id.liPromo_txtDescription).text = "by ${soh.users()?.name()} (${Functions.formatGraphQLDate(soh.created_at())})"
                }else{
                    findViewById<CardView>(R.id.liPromo_cardStatusPromo).Hide()
                }

                if(!isDetail){
                    // The listener closes over this row's item, so a tap always opens the promo
                    // that was bound last.
                    holder.mView.setOnClickListener {
                        // The item is handed over through a shared static field; the Intent only
                        // carries the "promo" flag.
                        ExtraVariable.TEMP_PROMO_DATA= item
                        val intent = Intent(context, AddPromoActivity::class.java)
                        intent.putExtra("promo",true)
                        // The result comes back to the given activity under RESULT_CODE_ADD_PROMO.
                        activity.startActivityForResult(intent, ExtraVariable.RESULT_CODE_ADD_PROMO)
                    }
                }else{
                    // Detail mode runs after the log branch and overrides it: the badge is hidden
                    // and the "by ..." text is replaced by the promo description.
                    findViewById<TextView>(R.id.liPromo_txtDescription).Show()
                    findViewById<CardView>(R.id.liPromo_cardStatusPromo).Hide()
                    findViewById<TextView>(R.id.liPromo_txtDescription).text = item.description()
                }
            }


        } catch (ex: Exception) {
            // Any failure is logged under the shared tag, and the row keeps whatever was bound
            // before the exception.
            Log.d(Configurations.TAG, "Error : " + ex.message, ex)
        }

    }

        override fun getItemCount(): Int {
        return itemsData.size
    }


}
