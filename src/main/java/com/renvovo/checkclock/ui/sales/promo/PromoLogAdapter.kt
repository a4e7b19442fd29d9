/*
 * Shows a list of promo log entries as cards and opens a detail dialog for the one the user taps.
 * Each row is coloured by its promo type. With fromPromo it also shows a status badge and the
 * reporter's name, and with showStore the store name replaces the description. onCreateViewHolder
 * stores the context that the lazy dialog is built from, so the dialog only works once a view
 * holder has been created. Every row shares that one dialog, and showDialogue fills it from the
 * tapped row's data.
 */
package com.renvovo.checkclock.ui.sales.promo

import android.app.Activity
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
import com.renvovo.checkclock.PromoLogQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.MaxLine
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.ToCapitalize
import com.google.android.flexbox.FlexboxLayout
import java.util.Locale

class PromoLogAdapter(val itemsData: List<PromoLogQuery.PromologByUser>, val activity: Activity,
                      val fromPromo: Boolean =false,
                      val showStore: Boolean =false) : RecyclerView.Adapter<PromoLogAdapter.ViewHolder>() {

    /**
     * Set by onCreateViewHolder; reading it before the first view holder exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Lazy so that it is created only after context has been set; one instance serves every row,
     * so only one detail popup can be open at a time.
     */
    val alertDialog: Dialog by lazy {
        Dialog(context, R.style.Theme_DialogTheme)
    }
    val TAG = Configurations.TAG + "_" + "LISTPRODUCTITEM"
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        /**
         * The first access here creates the dialog with the context just stored; later calls only
         * set the animation again.
         */
        alertDialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_promo, parent, false))
    }

    /**
     * Any exception, for example from date parsing, is caught and logged, so a failing row stays
     * only partly bound and may have no click listener.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {

            Log.d(TAG, "On bind view holder -- ")
            val data = itemsData[position]
            val v = holder.mView
            v.findViewById<TextView>(R.id.liPromo_txtTitle).text = data.notes()
            MaxLine(v.findViewById(R.id.liPromo_txtTitle),1)
            v.findViewById<TextView>(R.id.liPromo_txtType).text = data.promo_type().lowercase(Locale.getDefault())

            //no show status
            Hide(v.findViewById(R.id.liPromo_cardStatusPromo))
            // Brand text is hidden for every row whatever its type or mode.
            Hide(v.findViewById(R.id.liPromo_txtBrand))

            // The store colour is the default, so a type matching none of the three constants
            // keeps it; the type is upper-cased for matching but shown lower-cased.
            var colorNotes = ContextCompat.getColor(v.context,R.color.sales_promo_log_store)
            when (data.promo_type().uppercase(Locale.getDefault())) {
                SalesTypeData.TYPE_PROMO_STORE -> {
                    colorNotes = ContextCompat.getColor(v.context, R.color.sales_promo_log_store)
                }
                SalesTypeData.TYPE_PROMO_PRINCIPAL -> {
                    colorNotes = ContextCompat.getColor(v.context, R.color.background_sales_in)
                }
                SalesTypeData.TYPE_PROMO_KOMPETITOR -> {
                    colorNotes = ContextCompat.getColor(v.context, R.color.sales_promo_log_kompetitor)
                }
            }
            // In promo mode the badge colour follows promo_status, falling back to the "sudah"
            // colour for an unknown status, and the right-hand layout is hidden.
            if(fromPromo == true) {

                //set color untuk promo berjalan
                var colorPromo = ContextCompat.getColor(v.context, R.color.sales_promo_sudah)
                when(data.promo_status()){
                    SalesTypeData.TYPE_PRINCIPAL_BELUM_BERJALAN -> {
                        colorPromo = ContextCompat.getColor(v.context, R.color.sales_promo_belum)
                    }
                    SalesTypeData.TYPE_PRINCIPAL_SUDAH_BERJALAN -> {
                        colorPromo = ContextCompat.getColor(v.context, R.color.sales_promo_sudah)
                    }
                    SalesTypeData.TYPE_PRINCIPAL_TIDAK_BERJALAN -> {
                        colorPromo = ContextCompat.getColor(v.context, R.color.sales_promo_tidak)
                    }
                }
                Show(v.findViewById(R.id.liPromo_cardStatusPromo))

                //set status promo berjalan
                v.findViewById<CardView>(R.id.liPromo_cardStatusPromo).setCardBackgroundColor(colorPromo)
                // The badge text is the capitalized status followed by " berjalan".
                v.findViewById<TextView>(R.id.liPromo_txtStatusPromo).text = ToCapitalize(data.promo_status()) + " berjalan"

                v.findViewById<TextView>(R.id.liPromo_txtDescription).text = "by " + data.users()?.name()
                Hide(v.findViewById(R.id.liPromo_linearRight))

            }
            else if (data.promo() != null){
                // Used only outside promo mode when the entry is linked to a promo; the
                // description then shows that promo's name.
                Show(v.findViewById(R.id.liPromo_linearIconImage))
                Show(v.findViewById(R.id.liPromo_txtDescription))
                v.findViewById<TextView>(R.id.liPromo_txtDescription).text = data.promo()?.promo_name()
            }
            else {
                Hide(v.findViewById(R.id.liPromo_txtDescription))

            }
            // Runs after every branch, so the icon row always ends up hidden, including after it
            // was shown above.
            Hide(v.findViewById(R.id.liPromo_linearIconImage))
            v.findViewById<CardView>(R.id.liPromo_cardType).setCardBackgroundColor(colorNotes)
            // created_at is parsed with the GraphQL format and formatted again for display; a
            // ParseException jumps to the catch, and the click listener and store name are then
            // skipped.
            v.findViewById<TextView>(R.id.liPromo_txtDate).text =
                Configurations.sdfDateFormatSHOW.format(Configurations.sdfFullDateGraphQL.parse(data.created_at().toString()))

            Hide(v.findViewById(R.id.liPromo_imgStatus))
            Hide(v.findViewById(R.id.liPromo_txtAvailblePhoto2))

            // The lambda keeps this row's data, so a tap shows the entry bound at that time.
            holder.mView.setOnClickListener {
                showDialogue(v.context, data)
            }
            // Runs last, so the store name replaces any description set above, including the "by"
            // reporter text.
            if(showStore){
                Show(v.findViewById(R.id.liPromo_txtDescription))
                v.findViewById<TextView>(R.id.liPromo_txtDescription).text = data.store().name()
            }
        }
        catch(e : Exception){
            Log.d(Configurations.TAG, "Error : " + e.message,e)
        }
    }
    /**
     * Builds a new content view on every open; a tap while the dialog is already showing is
     * ignored.
     */
    fun showDialogue(context: Context, value: PromoLogQuery.PromologByUser)
    {
        try{
            if(alertDialog.isShowing == false) {

                val view = LayoutInflater.from(context).inflate(R.layout.dialogue_sales_all, null)
                view.findViewById<TextView>(R.id.dialogueChangePrice_labelTop).setText(R.string.user_pelapor)
                view.findViewById<ImageView>(R.id.dialogueChangePrice_btnClose).setOnClickListener {
                    alertDialog.dismiss()
                }
                view.findViewById<TextView>(R.id.dialogueChangePrice_lblName).setText(value.users()?.name())
                view.findViewById<TextView>(R.id.dialogueChangePrice_lblEmail).setText(value.users()?.email())
                view.findViewById<TextView>(R.id.dialogueChangePrice_txtTitle).setText(view.resources.getString(R.string.title_promo_submission))
                view.findViewById<TextView>(R.id.dialogueChangePrice_txtDate).text = Functions.formatGraphQLDate(value.created_at(),true)
                // Reuses the price-change dialog layout, with the price slot showing the promo
                // type under a "Jenis" label.
                view.findViewById<TextView>(R.id.dialogueChangePrice_labelHarga).setText("Jenis")

                view.findViewById<TextView>(R.id.dialogueChangePrice_txtPriceBefore).setText(ToCapitalize(value.promo_type()))

                Hide(view.findViewById(R.id.dialogueChangePrice_txtPriceAfter))
                Hide(view.findViewById(R.id.dialogueChangePrice_imgArrow))
                Hide(view.findViewById(R.id.dialogueChangePrice_labelDistPrice))
                Hide(view.findViewById(R.id.dialogueChangePrice_txtDistPrice))
                Hide(view.findViewById(R.id.dialogueChangePrice_imgNote))
                view.findViewById<TextView>(R.id.dialogueChangePrice_lblNote).setText(value.notes())
                // A single photo takes priority over the photos list; a null URL in the list is
                // added as an empty string.
                val imageUrls = ArrayList<String>()
                if(!value.photo().isNullOrEmpty()) {
                    imageUrls.add(value.photo() ?:"")
                }else{
                    value.photos()?.forEach { image ->
                        imageUrls.add(image.url() ?: "")
                    }
                }
                //tampilkan image
                view.findViewById<FlexboxLayout>(R.id.dialogueChangePrice_linearMultiPhoto).post(Runnable {
                    // View.post queues this work, so the previews are added after setContentView
                    // and show below have run on the same main thread.
                    activity.runOnUiThread {
                        // Stuff that updates the UI
                            imageUrls.forEach{ image->
                                Functions.addPreviewImage(context,activity, image,  view.findViewById<FlexboxLayout>(R.id.dialogueChangePrice_linearMultiPhoto))
                            }
                    }
                })

                alertDialog.setContentView(view)
                alertDialog.show()
            }
        }catch(e: Exception){
            Log.d(Configurations.TAG, "Error Show dialouge : " + e.message,e)
        }
    }
    /**
     * The list size is fixed by the constructor argument; this adapter has no method to change the
     * list.
     */
    override fun getItemCount(): Int {
        return itemsData.size
    }
}
