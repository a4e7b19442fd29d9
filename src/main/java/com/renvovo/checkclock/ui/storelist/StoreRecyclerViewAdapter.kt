/*
 * Fills each row with a store's name, its address with its ID, and the straight-line distance from
 * the current position held in Configurations to the store. It shows a divider on every row but
 * the last. Tapping a row passes that store and the list_last_checkin flag to functionSuccess.
 * localRepository and context are only set once onCreateViewHolder has run.
 */
package com.renvovo.checkclock.ui.storelist

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.SetVisibility
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.repository.LocalRepository

import kotlinx.android.synthetic.main.list_store_item.view.*

import javax.inject.Inject

class StoreRecyclerViewAdapter(
    private val mValues: List<StoreData>,
    val list_last_checkin:Boolean,
    val functionSuccess: (StoreData, Boolean) -> Unit) : RecyclerView.Adapter<StoreRecyclerViewAdapter.ViewHolder>() {

    @Inject
    lateinit var localRepository: LocalRepository
    lateinit var context:Context
    val TAG: String = Configurations.TAG+"_STOREADAP"
    val dateNow: String by lazy { Configurations.sdfDateFormatAPI.format(System.currentTimeMillis()) }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Injection and context capture happen each time a row view is created, so both lateinit
        // fields are unset until the first view holder exists.
        App.graph.inject(this)
        context=parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_store_item ,parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.mView.listStore_txtTitle.text = item.name
        holder.mView.listStore_txtStreet.text = item.address+" (ID: "+item.id+")"
        holder.mView.listStore_txtDescription.text = item.name
        val viewDivider:View = holder.mView.findViewById(R.id.listStore_viewDivider)
        // The condition is true for every row but the last. With 3 items, positions 0 and 1 pass
        // true and position 2 passes false.
        SetVisibility(
            viewDivider,
            position < (itemCount -1)
        )

        holder.mView.listStore_imageView.setBackgroundResource(R.drawable.store)
        // Location.distanceBetween writes the distance in meters into results[0]. A one-element
        // array is enough because bearings are only written when the array is longer.
        val results = floatArrayOf(0f)
        Location.distanceBetween(
            Configurations.lattitudeNow,
            Configurations.longitudeNow,
            item.latitude,
            item.longitude,
            results)
        holder.mView.listStore_txtDistance.text = Functions.toDistance(results)

        val canCheckIn = item.schedule_status
        // The listener is set again on every bind, so a recycled row reports the item bound to it
        // now, not the one it first showed.
        holder.mView.setOnClickListener {
            functionSuccess(
                item,
                list_last_checkin
            )
        }
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    fun getList(): List<StoreData> {
        return mValues
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

    }
}
