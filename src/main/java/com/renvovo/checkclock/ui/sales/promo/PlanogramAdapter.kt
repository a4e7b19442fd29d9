/*
 * Lists planogram reports in a RecyclerView using the list_promo row, hiding the promo-only views,
 * and opens a detail dialog when a row is tapped. The dialog shows the reporting user's name and
 * email, the date, the description and photo previews. The context taken in onCreateViewHolder
 * feeds the lazily built Dialog, so that dialog exists only after a first view holder has been
 * created. Errors while binding a row or opening the dialog are logged and not rethrown.
 */
package com.renvovo.checkclock.ui.sales.promo

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvovo.checkclock.GetPlanogramQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.MaxLine
import com.renvovo.checkclock.helper.Show
import com.google.android.flexbox.FlexboxLayout
import kotlinx.android.synthetic.main.dialogue_sales_all.view.*
import kotlinx.android.synthetic.main.list_promo.view.*

class PlanogramAdapter(
    val itemsData: List<GetPlanogramQuery.PlanogramByUser>, val activity: Activity,
    val showStore: Boolean = false
) : RecyclerView.Adapter<PlanogramAdapter.ViewHolder>() {
    // Set in onCreateViewHolder; reading it or alertDialog before then throws, because this
    // lateinit field is still unset.
    lateinit var context: Context
    // created on first use, once the context has been set
    val alertDialog: Dialog by lazy { Dialog(context, R.style.Theme_DialogTheme) }
    val TAG: String = Configurations.TAG+"_"+"LISTPRODUCTITEM"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        context = parent.context
        // Reading alertDialog here builds the lazy Dialog, so the context must already be assigned
        // on the line above.
        alertDialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_promo, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            Log.d(TAG, "On bind view holder -- ")
            val user = itemsData[position]

            val view = holder.mView

            view.findViewById<TextView>(R.id.liPromo_txtTitle).text = user.description()

            view.liPromo_txtTitle.MaxLine(1)
            view.liPromo_txtBrand.Hide()
            view.liPromo_linearRight.Hide()
            view.liPromo_imgStatus.Hide()
            view.liPromo_txtAvailblePhoto2.Hide()

            view.liPromo_cardStatusPromo.Hide()
            view.liPromo_txtDescription.Hide()
            // created_at is parsed with the GraphQL date format and printed in the display format;
            // a parse failure jumps to the catch below and leaves the remaining row fields
            // unbound.
            view.liPromo_txtDate.text = Configurations.sdfDateFormatSHOW.format(Configurations.sdfFullDateGraphQL.parse(user.created_at().toString()))
            // Filled in even though the view was hidden above; it only becomes visible when
            // showStore is true.
            view.liPromo_txtDescription.text = user.store().name()

            // perform onClick events
            holder.mView.setOnClickListener {
                // Passes the row's own item, so each tap opens the dialog for that entry.
                showDialogue(view.context, user)
            }

            if(showStore){
                view.liPromo_txtDescription.Show()
                view.liPromo_txtDescription.text =user.store().name()
            }


        }catch (e: Exception){Log.d(Configurations.TAG, "Error : ${e.message}", e)}
    }

    // Builds a fresh layout on every call but reuses the one Dialog instance, swapping its content
    // each time.
    fun showDialogue(context: Context, value: GetPlanogramQuery.PlanogramByUser){
        try {
            // While the dialog is open, further taps are ignored instead of stacking a second
            // dialog.
            if (!alertDialog.isShowing) {
                // get layout
                val promptView: View = LayoutInflater.from(context).inflate(R.layout.dialogue_sales_all, null)

                promptView.dialogueChangePrice_btnClose.setOnClickListener { alertDialog.dismiss() }
                promptView.dialogueChangePrice_labelTop.setText( R.string.user_pelapor)
                promptView.dialogueChangePrice_lblName.text = value.user().name()
                promptView.dialogueChangePrice_lblEmail.text = value.user().email()

                val visitDate = Configurations.sdfFullDateGraphQL.parse(value.created_at().toString())

                promptView.dialogueChangePrice_txtTitle.text = promptView.resources.getString(R.string.title_planogram)
                // Passes the visit time as epoch milliseconds, taken from the parsed Date.
                promptView.dialogueChangePrice_txtDate.text = Functions.toAreaFormat(visitDate.time, null)
                promptView.dialogueChangePrice_linearPrice.Hide() // hide  linear price
                promptView.dialogueChangePrice_labelDistPrice.Hide()
                promptView.dialogueChangePrice_txtDistPrice.Hide()
                promptView.dialogueChangePrice_txtPriceAfter.Hide() // hide price
                promptView.dialogueChangePrice_imgArrow.Hide()
                promptView.dialogueChangePrice_imgNote.Hide()
                promptView.dialogueChangePrice_lblNote.text = value.description()

                // A non-empty single photo takes priority; for example, with photo "a.jpg" only
                // that one is previewed and the photos list is ignored.
                val showMultiplePhoto = value.photo() != ""
                promptView.dialogueChangePrice_imagePhoto.Hide()
                promptView.dialogueChangePrice_linearMultiPhoto.Show()
                val linearMultiPhoto : FlexboxLayout = promptView.dialogueChangePrice_linearMultiPhoto
                val photos: ArrayList<String> = ArrayList()
                if(showMultiplePhoto){
                    photos.add(value.photo())
                }else{
                    value.photos()?.let {
                            items ->
                        for(photo in items){
                            // A null url still adds an empty entry, so the preview count matches
                            // the number of photo items.
                            photo.url()?.let { photos.add(it) }
                                ?: photos.add("")
                        }
                    }
                }
                Log.d(TAG, "Planogram photos: $photos")

                // Previews are added in a posted block, which runs after the calls already queued
                // for this view, once the dialog is shown.
                linearMultiPhoto.post{
                    // The safe call does nothing, since activity is a non-null constructor
                    // property.
                    activity?.runOnUiThread{
                        for(photo in photos){
                            Functions.addPreviewImage(context, activity, photo, promptView.dialogueChangePrice_linearMultiPhoto)
                        }
                    }
                }

                // The content view is set before show so the dialog displays the layout built for
                // this item.
                alertDialog.setContentView(promptView)
                alertDialog.show()
            }

        }
        catch (e: Exception){
            // Failures here are logged and the dialog stays closed.
            Log.d(Configurations.TAG, "Error Show dialouge : ${e.message}", e)
        }

    }


    override fun getItemCount(): Int {
        return itemsData.size
    }

    // Holds only the row view; each field is looked up through it in onBindViewHolder.
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView)
}
