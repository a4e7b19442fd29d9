/*
 * Binds an array of schedule entries to list rows. Each row shows day, date, shift, times and
 * store, is coloured from the entry's own colour values, and opens DetailScheduleActivity with the
 * entry when tapped. Binding is wrapped in try blocks, so an error in one entry is logged instead
 * of stopping the list.
 */
package com.renvovo.checkclock.ui.schedule

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.ScheduleData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions

class ScheduleRecyclerViewAdapter(
    private val mValues: Array<ScheduleData>
) : RecyclerView.Adapter<ScheduleRecyclerViewAdapter.ViewHolder>() {

    private val TAG = Configurations.TAG + "_SCHEDULEADAP"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_schedule_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            val mView = holder.mView
            val item = mValues[position]
            // The date arrives in the API format. A parse failure drops to the outer catch and
            // skips the rest of this row's binding.
            val date = Configurations.sdfDateFormatAPI.parse(item.date)

            mView.findViewById<TextView>(R.id.liSchedule_txtDay).text =
                Functions.dayNameToHari(Configurations.sdfDayNameFormat.format(date))
            mView.findViewById<TextView>(R.id.liSchedule_txtDate).text =
                Configurations.sdfDayFormat.format(date)
            mView.findViewById<TextView>(R.id.liSchedule_txtShift).text = item.shiftName
            mView.findViewById<TextView>(R.id.liSchedule_txtTime).text = "${item.jamAwal} - ${item.jamAkhir}"
            mView.findViewById<TextView>(R.id.liSchedule_txtStoreName).text = item.store.name
            mView.findViewById<TextView>(R.id.liSchedule_txtStoreAddress).text = item.store.address

            // Colour of the shift, as sent by the roster
            try {
                // A separate try keeps a bad colour string from skipping the click listener below.
                // Color.parseColor accepts forms such as #RRGGBB and throws on others.
                mView.findViewById<LinearLayout>(R.id.liSchedule_linearDate)
                    .setBackgroundColor(Color.parseColor(item.color.background))
                // The text colour is optional. When it is null, the day and date keep whatever
                // colour the view already has.
                if (item.color.text != null) {
                    val textColor = Color.parseColor(item.color.text)
                    mView.findViewById<TextView>(R.id.liSchedule_txtDay).setTextColor(textColor)
                    mView.findViewById<TextView>(R.id.liSchedule_txtDate).setTextColor(textColor)
                }
            } catch (e: Exception) {
                Log.d(TAG, "Color: ${e.message}")
            }

            mView.findViewById<LinearLayout>(R.id.liSchedule_linearMain).setOnClickListener {
                val intent = Intent(it.context, DetailScheduleActivity::class.java).apply {
                    // The whole entry is passed as an extra under SCHEDULE_DATA.
                    putExtra(ExtraVariable.SCHEDULE_DATA, item)
                }
                it.context.startActivity(intent)
            }
        } catch (e: Exception) {
            Log.d(TAG, "Error : ${e.message}", e)
        }
    }

    /**
     * There is one row per array element, and the array is fixed, so the count never changes for
     * this adapter.
     */
    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView)
}
