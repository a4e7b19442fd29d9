/*
 * Shows a list of product price-change history entries in a RecyclerView and opens a detail dialog
 * when a row is tapped. onCreateViewHolder stores the parent context, and the lazily built shared
 * dialog depends on it, so the dialog cannot be used before the first view holder exists. Each
 * bound row shows the before and after prices, the user (or the product and store when showStore
 * is set), and a date header only when its day differs from the row above. showDialogue fills one
 * reused dialog with the entry's details, and errors in binding or in the dialog are logged and
 * swallowed.
 */
package com.renvovo.checkclock.ui.sales.updateprice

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

import androidx.recyclerview.widget.RecyclerView

import com.renvovo.checkclock.ProductHistoriesQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show

class HistoryChangePriceAdapter(
    val itemsData: List<ProductHistoriesQuery.Producthistory>,
    val activity: Activity, val showStore: Boolean = false
) : RecyclerView.Adapter<HistoryChangePriceAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder; reading it, or alertDialog, before any view holder is created
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * A single dialog is shared by every row, and lazy delays building it until context has been
     * assigned.
     */
    val alertDialog: Dialog by lazy { Dialog(context, R.style.Theme_DialogTheme) }
    val TAG = Configurations.TAG + "_LISTPRODUCTITEM"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        // The first call here creates the lazy dialog; later calls set the same animation style
        // again on the same instance.
        alertDialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_changeprice_item, parent, false)

        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        try {
            Log.d(TAG, "On bind view holder -- ")
            val value = itemsData[position]
            with(holder) {

                with(mView) {

                    // Optional views are hidden first because holders are recycled and would
                    // otherwise keep the visibility left by a previous item.
                    findViewById<TextView>(R.id.liChangePrice_txtAvailblePhoto).Hide()
                    findViewById<TextView>(R.id.liChangePrice_txtNoteFromUser).Hide()
                    findViewById<TextView>(R.id.liChangePrice_txtUser).text = value.users()?.name()

                    findViewById<TextView>(R.id.liChangePrice_txtDescription).Hide()

                    // In store mode the user-name field is overwritten with the product name, and
                    // the description field is shown with the store name.
                    if (showStore) {

                        findViewById<TextView>(R.id.liChangePrice_txtDescription).Show()

                        val v = value.productstores()

                        findViewById<TextView>(R.id.liChangePrice_txtUser).text =
                            v?.products()?.product_name()
                        findViewById<TextView>(R.id.liChangePrice_txtDescription).text =
                            v?.stores()?.name()

                    }


                    // Only the note indicator is shown here; the note text itself appears in the
                    // dialog.
                    if (value.note() != null) {

                        findViewById<TextView>(R.id.liChangePrice_txtNoteFromUser).Show()
                    }

                    // created_at is turned into a string first, so a null value becomes the text
                    // "null", parse throws, and the catch below leaves the row partly bound.
                    val created = Configurations.sdfFullDateGraphQL.parse("${value.created_at()}")

                    // The date header is only shown when the day differs from the previous item
                    if (position - 1 != -1 &&
                        Configurations.sdfDateFormat.format(created) ==
                        Configurations.sdfDateFormat.format(
                            Configurations.sdfFullDateGraphQL.parse(
                                "${itemsData[position - 1].created_at()}"
                            )
                        )
                    ) {

                        // The first row (position 0) always shows its header. Items dated A, A, B
                        // show, hide and show, so grouping depends on the list already being
                        // ordered by day.
                        findViewById<TextView>(R.id.liChangePrice_txtDate).Hide()
                    } else {
                        findViewById<TextView>(R.id.liChangePrice_txtDate).Show()
                    }

                    // The listener is set again on every bind so that it captures the entry now at
                    // this position.
                    findViewById<LinearLayout>(R.id.liChangePrice_linearMain).setOnClickListener {

                        showDialogue(mView.context, value)
                    }

                    // The header text is set even when the header is hidden, so it is correct
                    // whenever a later bind shows it.
                    findViewById<TextView>(R.id.liChangePrice_txtDate).text = Configurations.sdfDateFormat.format(created)
                    findViewById<TextView>(R.id.liChangePrice_txtTimeFormat).text =
                        Functions.setTimeFormat(created.time)

                    findViewById<TextView>(R.id.liChangePrice_txtPriceBefore).text =
                        Functions.currencyFormat("${value.price_before()}")
                    findViewById<TextView>(R.id.liChangePrice_txtPriceAfter).text =
                        Functions.currencyFormat("${value.price_after()}")
                }
            }
        } catch (e: Exception) {
            // The row keeps whatever fields were set before the failure.
            Log.d(Configurations.TAG, "Error : ${e.message}", e)

        }

    }

    override fun getItemCount() = itemsData.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView)


    /**
     * Builds a fresh content view for each tap and installs it in the shared dialog.
     */
    fun showDialogue(
        context: Context,
        value: ProductHistoriesQuery.Producthistory
    ) {

        try {

            // Ignores taps while the dialog is open, for example a double tap, so the visible
            // content is not replaced.
            if (!alertDialog.isShowing) {

                // A new view is inflated on every call, and setContentView below replaces the
                // previous one.
                val view = LayoutInflater.from(context).inflate(R.layout.dialogue_sales_all, null)

                view.findViewById<ImageView>(R.id.dialogueChangePrice_btnClose)
                    .setOnClickListener {
                        alertDialog.dismiss()
                    }
                view.findViewById<TextView>(R.id.dialogueChangePrice_txtPriceBefore).text =
                    Functions.currencyFormat("${value.price_before()}")
                view.findViewById<TextView>(R.id.dialogueChangePrice_txtPriceAfter).text =
                    Functions.currencyFormat("${value.price_after()}")
                view.findViewById<TextView>(R.id.dialogueChangePrice_lblName).text =
                    value.users()?.name()
                view.findViewById<TextView>(R.id.dialogueChangePrice_lblEmail).text =
                    value.users()?.email()

                val date = Configurations.sdfFullDateGraphQL.parse("${value.created_at()}")
                view.findViewById<TextView>(R.id.dialogueChangePrice_txtTitle).text =
                    view.resources.getString(R.string.label_history_update_price)
                view.findViewById<TextView>(R.id.dialogueChangePrice_txtDate).text =
                    Functions.toAreaFormat(date.time, null)

                // The note, photo and distributor-price sections start hidden; only note and photo
                // can be shown again, and the distributor-price fields stay hidden in this dialog.
                view.findViewById<LinearLayout>(R.id.dialogueChangePrice_linearCatatan).Hide()
                view.findViewById<TextView>(R.id.dialogueChangePrice_lblNote).Hide()
                with(view.findViewById<TextView>(R.id.dialogueChangePrice_labelDistPrice)) {
                    Hide()
                }
                with(view.findViewById<TextView>(R.id.dialogueChangePrice_txtDistPrice)) {
                    Hide()
                }

                if (value.note() != null) {

                    view.findViewById<LinearLayout>(R.id.dialogueChangePrice_linearCatatan).Show()
                    view.findViewById<TextView>(R.id.dialogueChangePrice_lblNote).Show()
                    view.findViewById<TextView>(R.id.dialogueChangePrice_lblNote).text =
                        value.note()

                }

                view.findViewById<LinearLayout>(R.id.dialogueChangePrice_linearPhoto).Hide()
                view.findViewById<ImageView>(R.id.dialogueChangePrice_imagePhoto).Hide()

                if (value.photo() != null) {

                    view.findViewById<LinearLayout>(R.id.dialogueChangePrice_linearPhoto).Show()
                    view.findViewById<ImageView>(R.id.dialogueChangePrice_imagePhoto).Show()
                }

                // This is called even when photo() is null; only the visibility of the photo
                // container depends on that check.
                Functions.setPhotoAdapter(
                    value.photo(), context, this.activity,
                    view.findViewById(R.id.dialogueChangePrice_imagePhoto)
                )


                alertDialog.setContentView(view)
                // The content is set before show so the dialog opens with this entry's details.
                alertDialog.show()
            }

        } catch (e: Exception) {

            Log.d(Configurations.TAG, "Error Show dialouge : ${e.message}", e)
        }
    }

}
