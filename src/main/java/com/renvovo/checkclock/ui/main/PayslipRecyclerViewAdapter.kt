/*
 * Binds each PaySlipData to a list_payslip_item row. Each row shows a logo and company label
 * chosen from the inhouse code, the principal, a month title and a relative time built from the
 * item's timestamp. Tapping a row opens WebViewActivity with the payslip url and a title string.
 * The formatters belong to the adapter, and each created holder resets dateFormat and areaFormat
 * to the device's default time zone.
 */
package com.renvovo.checkclock.ui.main

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.PaySlipData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.webview.WebViewActivity
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.synthetic.main.list_payslip_item.view.*
import org.ocpsoft.prettytime.PrettyTime

class PayslipRecyclerViewAdapter(
    private val mValues: List<PaySlipData>
) : RecyclerView.Adapter<PayslipRecyclerViewAdapter.ViewHolder>() {

    /**
     * Taken from the parent in onCreateViewHolder, and null until the first holder is created.
     */
    private var context: Context? = null

    private val dateFormat = SimpleDateFormat(Configurations.dateFormat, Locale("in_ID"))
    private val areaFormat = SimpleDateFormat("Z", Locale("in_ID"))
    /**
     * Formats a Date relative to the current time, for example a timestamp from two days ago
     * becomes a phrase like "2 days ago" in the given locale.
     */
    private val prettyTime = PrettyTime(Locale("in_ID"))


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_payslip_item, parent, false)

        dateFormat.timeZone = TimeZone.getDefault()
        areaFormat.timeZone = TimeZone.getDefault()
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any exception while binding is logged, and the row keeps whatever it showed before, so
        // one bad item does not crash the list.
        try {
            val mView = holder.mView
            val item = mValues[position]

            var inhouse = ""
            // Codes "0", "1" and "2" map to bundled drawables and fixed names. Any other code is
            // shown as its own text, with a logo loaded from inhouseLogo.
            when (item.inhouse){
                "0" -> {
                    mView.imageLogo.setImageResource(R.drawable.amk)
                    inhouse = "Sample Staffing Alpha"
                }
                "1" -> {
                    mView.imageLogo.setImageResource(R.drawable.akp)
                    inhouse = "Sample Staffing Beta"
                }
                "2" -> {
                    mView.imageLogo.setImageResource(R.drawable.atk)
                    inhouse = "Sample Staffing Gamma"
                }
                else -> {
                    inhouse = item.inhouse
                    try {
                        // Picasso loads asynchronously, so this catch only covers errors thrown
                        // while starting the request, such as an invalid path.
                        Picasso.get().load(item.inhouseLogo).into(mView.imageLogo)
                        mView.imageLogo.Show()
                    } catch (e: Exception){
                        mView.imageLogo.Hide()
                    }
                }
            }

            mView.txtListPayslipInHouse.text = inhouse
            mView.txtListPayslipPrincipal.text = "Principal: ${item.principal}"

            mView.txtListPayslipTitle.text = "Payslip Bulan ${item.date}"
            // The listener captures this item, so rebinding a recycled row replaces it with the
            // new item's url.
            holder.mView.setOnClickListener {
                val intent = Intent(it.context, WebViewActivity::class.java)
                intent.putExtra("url", item.url)
                intent.putExtra("title", it.context?.resources?.getString(R.string.title_sallaryslip_detail))
                it.context?.startActivity(intent)
            }

            // item.time is read as epoch milliseconds. A non-numeric value throws
            // NumberFormatException, which the outer catch logs, leaving the time text unchanged.
            val date = Date(item.time.toLong())
            mView.txtListPayslipTime.text = prettyTime.format(date)
        } catch (e : Exception){
            Log.d(Configurations.TAG, "Error : ${e.message}", e)
        }
    }

    /**
     * One row per payslip, and an empty list shows no rows.
     */
    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
    }
}
