/*
 * Binds each form record from the target user query into a reused promo list row, showing the form
 * title, the formatted creation date and the store name, and hiding the row's promo-only views.
 * Tapping a row opens WebViewActivity on the form-detail history page, with the record id and the
 * stored JWT as URL query parameters. The repository is injected when the adapter is constructed,
 * and the context comes from the first onCreateViewHolder call, so the lazy dialog can only be
 * read after that call.
 */
package com.renvovo.checkclock.ui.sales.target

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.TargetUserQuery
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.MaxLine
import com.renvovo.checkclock.repository.LocalRepository
import com.renvovo.checkclock.ui.webview.WebViewActivity

import javax.inject.Inject

class FormRecordAdapter(
    val itemsData: List<TargetUserQuery.Formrecord>
) : RecyclerView.Adapter<FormRecordAdapter.ViewHolder>() {

    init {
        // Injection runs during construction, so localRepository is already set when a click
        // listener later reads the JWT.
        App.graph.inject(this)
    }

    @Inject
    lateinit var localRepository: LocalRepository

    val TAG = Configurations.TAG + "_LISTPRODUCTITEM"

    /**
     * Assigned in onCreateViewHolder; reading alertDialog before that throws, because the lazy
     * initializer uses this context.
     */
    lateinit var context: Context
    val alertDialog: Dialog by lazy {
        val dialog = Dialog(context, R.style.Theme_DialogTheme)
        dialog
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        // The first call creates the dialog through the lazy delegate, right after context was set
        // above; later calls only set the animation style again.
        alertDialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_promo, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            Log.d(TAG, "On bind view holder -- ")
            val data = itemsData[position]

            holder.apply {
                mView.apply {

                    findViewById<TextView>(R.id.liPromo_txtTitle).text = data.forms()?.title()
                    val txtTitle = findViewById<TextView>(R.id.liPromo_txtTitle)
                    txtTitle.MaxLine(1)

                    // These five views are hidden on every bind, and nothing in this adapter shows
                    // them again.
                    findViewById<TextView>(R.id.liPromo_txtBrand).Hide()
                    findViewById<LinearLayout>(R.id.liPromo_linearRight).Hide()
                    findViewById<ImageView>(R.id.liPromo_imgStatus).Hide()
                    findViewById<TextView>(R.id.liPromo_txtAvailblePhoto2).Hide()
                    findViewById<CardView>(R.id.liPromo_cardStatusPromo).Hide()

                    // created_at is parsed with the GraphQL date pattern and reformatted for
                    // display. A null or mismatched value makes parse throw, so the description
                    // and click listener below are not set for that row.
                    findViewById<TextView>(R.id.liPromo_txtDate).text =
                        Configurations.sdfDateFormatSHOW.format(Configurations.sdfFullDateGraphQL.parse(data.created_at().toString()))
                    findViewById<TextView>(R.id.liPromo_txtDescription).text =
                        data.stores()?.name()

                    setOnClickListener {
                        val i = Intent(mView.context, WebViewActivity::class.java)
                        i.putExtra("title", "Form Data")
                        // The path is joined to base_url_sales without a separator, so the base
                        // URL has to end with a slash; appendQueryParameter encodes each value.
                        val link = Uri.parse(EnvironmentSettings.base_url_sales + "form-detail/history").buildUpon()
                            .appendQueryParameter("formrecord_id", data.formrecord_id().toString())
                            .appendQueryParameter("token", localRepository.getJWT())
                            .build().toString()
                        // The query carries the session token, so only the path part is logged
                        Log.d(TAG, "Link: ${link.substringBefore("?")}")
                        i.putExtra("url", link)
                        mView.context.startActivity(i)
                    }
                }
            }
        } catch (e: Exception) {
            // A failed bind is only logged, so a recycled holder can keep the text and listener
            // from its previous item.
            Log.d(Configurations.TAG, "Error : " + e.message, e)
        }
    }

    override fun getItemCount(): Int {
        return itemsData.size
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView)
}
