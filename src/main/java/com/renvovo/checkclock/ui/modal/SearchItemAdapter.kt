/*
 * RecyclerView adapter that shows a mixed list of products, groups, subgroups, change types or any
 * other object as rows with a title and an optional description, and passes the tapped row's
 * object back through onTextClick. For each row, onBindViewHolder picks the title and description
 * by the item's exact runtime class. Any other class falls back to toString() with no description.
 * updateData replaces the whole list and redraws every row.
 */
package com.renvovo.checkclock.ui.modal

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renvovo.checkclock.ChangeTypeQuery
import com.renvovo.checkclock.GroupQuery
import com.renvovo.checkclock.ProductQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show

import java.text.SimpleDateFormat
import java.util.Locale

import org.ocpsoft.prettytime.PrettyTime

class SearchItemAdapter(
    data: List<Any>
               , val onTextClick : (Any) -> Unit)
    : RecyclerView.Adapter<SearchItemAdapter.ViewHolder>() {
    /**
     * Read by getItemCount and onBindViewHolder. Assigning it directly instead of through
     * updateData does not make the list redraw.
     */
    var mValues: List<Any> = data
    private val areaFormat = SimpleDateFormat("Z", Locale("in_ID"))
    private val prettyTime = PrettyTime(Locale("in_ID"))
    /**
     * Set on each onCreateViewHolder from the parent; being lateinit, reading it before the first
     * holder is created throws.
     */
    private lateinit var context: Context
    val TAG = Configurations.TAG + "_LISTSIMPLE"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val vh: ViewHolder
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_simple_item, parent, false)

        vh = ViewHolder(v)

        return vh
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any exception while binding is logged and the row keeps whatever views and listener it
        // had before.
        try {
            var title = ""
            var description : String? = null
            val realData = mValues[position]
            val item = holder.mView
            // Compared with ==, not with is, so a subclass of one of the listed types goes to the
            // toString() branch.
            val objectClass = realData.javaClass

            //SET DATA FOR MASTER
            if (objectClass == ProductQuery.ProductstoreByStoreId::class.java) {
                title = (realData as ProductQuery.ProductstoreByStoreId).products()?.product_name() ?: ""
            } else if (objectClass == GroupQuery.GroupByPrincipalId::class.java) {
                title = (realData as GroupQuery.GroupByPrincipalId).group_name() ?: ""
                // When subgroups() is null the description stays null and is hidden; an empty list
                // still shows "0" followed by the sub group label.
                if (realData.subgroups() != null) {
                    description = realData.subgroups()!!.size.toString() + " " +
                        item.context.resources.getString(R.string.label_sub_group)
                }
            } else if (objectClass == GroupQuery.Subgroup::class.java) {
                title = (realData as GroupQuery.Subgroup).subgroup_name() ?: ""
                description = realData.subgroup_detail()
            }
            else if (objectClass == ChangeTypeQuery.Changetype::class.java) {
                title = (realData as ChangeTypeQuery.Changetype).changetype_name() ?: ""
                description = realData.changetype_description()
            }else {
                title = realData.toString()
            }

            // Both branches are needed because holders are recycled: without Hide, a row that once
            // showed a description would keep showing it.
            if (description == null){
                item.findViewById<TextView>(R.id.liSimple_txtDescription).Hide()
            } else {
                item.findViewById<TextView>(R.id.liSimple_txtDescription).Show()
                item.findViewById<TextView>(R.id.liSimple_txtDescription).text = description
            }

            item.findViewById<TextView>(R.id.liSimple_txtTitle).text = title

            // The listener is replaced on every bind, so a recycled row reports its current object
            // and not the one it was first bound to.
            item.findViewById<LinearLayout>(R.id.liSimple_linearItem)
                .setOnClickListener { onTextClick(realData) }

        } catch (e:Exception){ Log.d(Configurations.TAG,"Error : "+e.message,e) }
    }

    fun updateData(items: List<Any>) {
        mValues = items
        // The list reference is stored as given, and every row is rebound, whatever the size of
        // the change.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder : RecyclerView.ViewHolder {
        val mView: View
        constructor(v: View) : super(v) {
            mView = v
        }
    }
                                                  }
