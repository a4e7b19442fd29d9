/*
 * Shows one row per day of target data: the date, the per-day average, the day's achievement
 * coloured by target type, a record count, and an icon comparing the achievement with the average.
 * targetType decides the colour, whether the form records (fr) or sales records (sr) are counted,
 * and which list a tap opens. A tap hands that list to SalesRecordActivity through a static field
 * on ExtraVariable, not through the Intent. The Intent carries only flags that name the record
 * kind.
 */
package com.renvovo.checkclock.ui.sales.target

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.DailyTargetData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.sales.SalesRecordActivity

import java.math.BigInteger

class SalesDailyTargetAdapter(val itemsData: List<DailyTargetData>, val targetType: String?) : RecyclerView.Adapter<SalesDailyTargetAdapter.ViewHolder>() {

    val TAG = Configurations.TAG + "_LISTDAILY"
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_daily_target, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {

            val data = itemsData[position]
            val mView = holder.mView

            holder.mView.apply {
                findViewById<TextView>(R.id.liDailyTarget_txtTanggal).text = data.date

                // The sales-in colour is the default, so any other targetType value, including
                // null, keeps it.
                var targetColor = ContextCompat.getColor(mView.context, R.color.background_sales_in)
                when (targetType) {
                    SalesTypeData.TYPE_OUT -> {
                        targetColor = ContextCompat.getColor(mView.context, R.color.background_sales_out)
                    }

                    SalesTypeData.TYPE_DATA -> {
                        targetColor = ContextCompat.getColor(mView.context, R.color.background_sales_target_data)
                    }
                }

                // A negative achievement turns the text red whatever the target type. For example,
                // -5000 is red even for TYPE_OUT.
                targetColor = if(data.totalPencapaianHarian < BigInteger.valueOf(0)) {
                    ContextCompat.getColor(mView.context, R.color.redColor)
                } else {
                    targetColor
                }

                findViewById<TextView>(R.id.liDailyTarget_txtAverage).text = Functions.currencyFormat(data.averagerPerDay.toString())
                findViewById<TextView>(R.id.liDailyTarget_txtPencapaianHarian).text = Functions.currencyFormat(data.totalPencapaianHarian.toString())

                findViewById<TextView>(R.id.liDailyTarget_txtPencapaianHarian).setTextColor(targetColor)

                // TYPE_DATA rows count form records and every other type counts sales records; a
                // null list counts as 0.
                val totalTransactions = when(targetType) {
                    SalesTypeData.TYPE_DATA -> {
                        data.fr?.size ?: 0
                    }
                    else -> {
                        data.sr?.size ?: 0
                    }
                }

                // For TYPE_DATA the label shows the word "Data" instead of the count computed
                // above.
                if(targetType == SalesTypeData.TYPE_DATA) {
                    findViewById<TextView>(R.id.liDailtyTarget_txtTotalTransaction).text = "Data"
                } else {
                    findViewById<TextView>(R.id.liDailtyTarget_txtTotalTransaction).text =
                        "${totalTransactions} transaksi"
                }

                // The icon only shows when there is at least one record. INVISIBLE keeps its
                // space, so rows line up whether or not the icon is shown.
                if(totalTransactions != 0) {
                    findViewById<ImageView>(R.id.liDailyTarget_imgStatus).Show()
                    // For an average of 100000, an achievement of 120000 shows the good icon,
                    // 50000 shows the bad icon and -2000 shows the negative bad icon.
                    if(data.totalPencapaianHarian >= data.averagerPerDay) {
                        findViewById<ImageView>(R.id.liDailyTarget_imgStatus).setImageResource(R.drawable.ic_sales_good)
                    } else {
                        if (data.totalPencapaianHarian < data.averagerPerDay) {
                            // A below-average day is split by sign: zero or more is bad, and below
                            // zero gets the negative variant.
                            if (data.totalPencapaianHarian >= BigInteger.valueOf(0)) {
                                findViewById<ImageView>(R.id.liDailyTarget_imgStatus).setImageResource(
                                    R.drawable.ic_sales_bad
                                )
                            } else {
                                findViewById<ImageView>(R.id.liDailyTarget_imgStatus).setImageResource(
                                    R.drawable.ic_sales_bad_negative
                                )
                            }
                        } else {
                            findViewById<ImageView>(R.id.liDailyTarget_imgStatus).setImageResource(
                                R.drawable.ic_sales_bad_negative
                            )
                        }
                    }
                } else {
                    findViewById<ImageView>(R.id.liDailyTarget_imgStatus).visibility = View.INVISIBLE
                }

                setOnClickListener {
                    if (targetType != SalesTypeData.TYPE_DATA) {
                        if (data.sr != null) {
                            // Each tap overwrites this static field with the current row's list
                            // before the activity starts.
                            ExtraVariable.TEMP_SALES_RECORDS = data.sr!!

                            val intent = Intent(mView.context, SalesRecordActivity::class.java)
                            // Sales records pass the target type on to the activity; the
                            // form-record branch below sends EXTRA_SHOW_FORM_RECORD instead.
                            intent.putExtra(ExtraVariable.EXTRA_TYPE_TARGET, targetType)
                            intent.putExtra(ExtraVariable.EXTRA_SALES_RECORD_TYPE, SalesTypeData.HISTORY_TYPE_SALES_RECORD)
                            mView.context.startActivity(intent)
                        } else {
                            // Only a null list shows this toast. An empty list that is not null
                            // still opens the screen.
                            Toast.makeText(mView.context, mView.context.resources.getString(R.string.no_data_found), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        if (data.fr != null) {
                            ExtraVariable.TEMP_SALES_FORM_RECORDS = data.fr!!

                            val intent = Intent(mView.context, SalesRecordActivity::class.java)
                            intent.putExtra(ExtraVariable.EXTRA_SHOW_FORM_RECORD, true)
                            intent.putExtra(ExtraVariable.EXTRA_SALES_RECORD_TYPE, SalesTypeData.HISTORY_TYPE_FORM_RECORD)
                            mView.context.startActivity(intent)
                        } else {
                            Toast.makeText(mView.context, mView.context.resources.getString(R.string.no_data_found), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is logged and the row stays partly bound, possibly without a click
            // listener.
            Log.d(Configurations.TAG, "Error : " + e.message, e)
        }
    }

    override fun getItemCount(): Int {
        return itemsData.size
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView)
}
