/*
 * Drives a stock-update form in which radio groups choose between adding stock, reducing stock or
 * entering a final count, and two search dialogues pick a sub-category for the alternative add and
 * reduce options. initRdoSales wires the dialogue observers and the click and checked-change
 * listeners; each of these ends in updateRadioButton or updateSummary. updateRadioButton shows or
 * hides the sections and sets labels for the checked mode, then refreshes the summary and attaches
 * a watcher to the quantity field. updateSummary compares the typed quantity with the product's
 * product_qty and renders an HTML sentence with the category, the amount and the estimated final
 * stock. updateStock hands the form to the repository's sales-time check.
 */
package com.renvovo.checkclock.helper

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.renvovo.checkclock.ChangeTypeQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.SalesrecordData
import com.renvovo.checkclock.data.ProductStoreData
import com.renvovo.checkclock.repository.LocalRepository
import com.renvovo.checkclock.ui.modal.SearchDialogue
import com.renvovo.checkclock.viewmodel.LocalModel

class ComponentFunction {

    companion object{
        @JvmField val TAG = Configurations.TAG.plus("_COMPFUNCTION")

        fun getTAG() : String{
            return TAG
        }

        /**
         * Call once per form view; productStoreData defaults to null, and with null the summary
         * stays "-" and no pending queue is looked up.
         */
        fun initRdoSales(
            view: View, activity: LifecycleOwner,
            searchGroupNonBarangMasuk : SearchDialogue<Any>,
            searchGroupNonSales : SearchDialogue<Any>,
            localModel : LocalModel,
            productStoreData: ProductStoreData? = null){

            // One lambda is shared by both dialogues; it ignores the emitted value and recomputes
            // from each dialogue's getSelectedItem, passing no queue items, so the pending-records
            // suffix is absent on this path.
            val actionOnSearchSelected : (Any?)-> Unit = {
                updateSummary(view,productStoreData,searchGroupNonBarangMasuk,searchGroupNonSales)
            }
            searchGroupNonBarangMasuk.liveDataSelected.observe(activity,actionOnSearchSelected)
            searchGroupNonSales.liveDataSelected.observe(activity,actionOnSearchSelected)

            // Runs once up front so visibility, labels and summary match the radio state before
            // any listener fires.
            updateRadioButton(view,productStoreData,searchGroupNonBarangMasuk,searchGroupNonSales,localModel)

            view.findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonBarangMasuk).setOnClickListener {

                searchGroupNonBarangMasuk.show()
            }

            view.findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonSales).setOnClickListener {

                searchGroupNonSales.show()
            }

            // The placeholder text is written only when nothing is selected, so a selection
            // already made keeps its label.
            if(searchGroupNonBarangMasuk.getSelectedItem() == null){
                view.findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonBarangMasuk).findViewById<TextView>(R.id.compSelect_txtSelected).text= view.resources.getString(R.string.label_pilih_kategori)
            }

            if(searchGroupNonSales.getSelectedItem() == null){
                view.findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonSales).findViewById<TextView>(R.id.compSelect_txtSelected).text= view.resources.getString(R.string.label_pilih_kategori)
            }

            // All three radio groups share the same handler; any change re-runs the whole layout
            // and summary update, whichever group changed.
            view.findViewById<RadioGroup>(R.id.compSalesRdoKategori_rdoGroupType).setOnCheckedChangeListener { group, checkedId ->
                updateRadioButton(view, productStoreData, searchGroupNonBarangMasuk, searchGroupNonSales, localModel)
            }

            view.findViewById<RadioGroup>(R.id.compSalesRdoKategori_rdoGroupPenambahanType).setOnCheckedChangeListener { group, checkedId ->
                updateRadioButton(view, productStoreData, searchGroupNonBarangMasuk, searchGroupNonSales, localModel)
            }

            view.findViewById<RadioGroup>(R.id.compSalesRdoKategori_rdoGroupPenguranganType).setOnCheckedChangeListener { group, checkedId ->
                updateRadioButton(view, productStoreData, searchGroupNonBarangMasuk, searchGroupNonSales, localModel)
            }
        }

        /**
         * dialogue serves the add sub-option and dialogue1 the reduce sub-option; datas is the
         * optional pending queue that only adds a count to the sentence.
         */
        private fun updateSummary(view : View,data : ProductStoreData?,dialogue : SearchDialogue<Any>, dialogue1: SearchDialogue<Any>, datas: Array<SalesrecordData>? = null){

            var summary = ""
            var show = false
            var hide = false

            // If data is null, the quantity field is empty or product_qty is null, show and hide
            // both stay false and the summary becomes "-".
            if(data != null){
                var finalQty = "0"
                var qty = "0";
                var kategori = " "
                if(view.findViewById<EditText>(R.id.compSalesRdoKategori_txtKuantitiUpdateStock).getText().length > 0 && data.product_qty != null){
                    // The field text is parsed with toInt, so its content must be a plain integer.
                    val txtKuantitiQty = view.findViewById<EditText>(R.id.compSalesRdoKategori_txtKuantitiUpdateStock).getText().toString().toInt()
                    kategori = view.context.resources.getString(R.string.rdo_penambahan_stock_barangmasuk)
                    if(view.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPenambahan).isChecked) {

                        if (view.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPenambahanNonBarangMasuk).isChecked) {
                            // With the alternative add option checked but no dialogue selection,
                            // show stays false and the summary falls back to "-".
                            if (dialogue.getSelectedItem() != null) {
                                show = true
                                // The selected item is cast to ChangeTypeQuery.Changetype, and its
                                // name becomes the category.
                                kategori = (dialogue.getSelectedItem() as ChangeTypeQuery.Changetype).changetype_name()!!
                            }
                        } else {
                            show = true
                            kategori = view.context.resources.getString(R.string.rdo_penambahan_stock_barangmasuk)
                        }
                        qty = view.findViewById<EditText>(R.id.compSalesRdoKategori_txtKuantitiUpdateStock).getText().toString()
                        // Example: product_qty 10 and field 4 give qty "4" and finalQty "14"; the
                        // reduce branch below gives "6".
                        finalQty = checkNotNull(data.product_qty!! + txtKuantitiQty).toString()
                    }else if(view.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPengurangan).isChecked){
                        if(view.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPenguranganNonSales).isChecked){
                            if(dialogue1.getSelectedItem() != null) {
                                show = true;
                                kategori = (dialogue1.getSelectedItem() as ChangeTypeQuery.Changetype).changetype_name()!!;
                            }
                        }else{
                            show = true
                            kategori = view.context.resources.getString(R.string.rdo_pengurangan_stock_sales)
                        }
                        qty = view.findViewById<EditText>(R.id.compSalesRdoKategori_txtKuantitiUpdateStock).getText().toString()
                        finalQty = checkNotNull(data.product_qty!! - txtKuantitiQty).toString()
                    }else{
                        // With neither add nor reduce checked, the field holds the counted final
                        // stock, and the sign of the difference picks the direction. Example:
                        // product_qty 10 and field 4 give a reduction with qty "6" and finalQty
                        // "4"; field 13 gives an addition of 3.
                        if(txtKuantitiQty > data.product_qty!!){
                            show = true
                            kategori = view.context.resources.getString(R.string.rdo_penambahan_stock_barangmasuk)
                            qty = checkNotNull( txtKuantitiQty - data.product_qty!!).toString()
                            finalQty = txtKuantitiQty.toString()
                        }else if(txtKuantitiQty < data.product_qty!!){
                            show = true
                            kategori = view.context.resources.getString(R.string.rdo_pengurangan_stock_sales)
                            qty = checkNotNull( data.product_qty!! - txtKuantitiQty).toString()
                            finalQty =  txtKuantitiQty.toString()

                        }else {
                            // Equal counts mean no change, which later replaces the summary with
                            // the "no transaction" text.
                            hide = true
                        }
                    }

                    var additionText = ""
                    // The suffix appears only when a non-empty queue is passed, which only the
                    // quantity watcher does.
                    if(datas != null && datas.size > 0){
                        val test =  view.context.resources.getString(R.string.pending_data)
                        additionText = " dan terdapat ${datas.size} <b>${test}</b>"
                    }

                    summary = "Terjadi " +
                            "<b>${kategori}</b> sebanyak " +
                            "<b>${Functions.pcsFormat(qty,Configurations.default_satuan)}</b>${additionText}, Estimasi stok akhir menjadi " +
                            "<b>${Functions.pcsFormat(finalQty,Configurations.default_satuan)}</b>"

                }
            }

            // hide takes precedence; otherwise a summary built without show set is discarded for
            // "-".
            if(hide){
                summary="<b>Tidak ada</b> transaksi hari ini"
            }else if(!show){
                summary="-"
            }

            // Html.fromHtml renders the <b> tags used in the summary strings.
            view.findViewById<TextView>(R.id.compSalesRdoKategori_labelSummary).setText(Html.fromHtml(summary))
        }

        private fun updateRadioButton(
            view: View, productStoreData: ProductStoreData?,
            searchGroupNonBarangMasuk : SearchDialogue<Any>,
            searchGroupNonSales : SearchDialogue<Any>,
            localModel : LocalModel
        ) {

            // The summary is refreshed before the visibility changes, without queue items.
            updateSummary(view, productStoreData, searchGroupNonBarangMasuk, searchGroupNonSales)

            // Set only when a second-level selector is made visible; it is read at the end to hide
            // or show the whole second sub-category row.
            var isShowSubOption2 = false

            if (view.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPenambahan).isChecked) {
                view.findViewById<TextView>(R.id.compSalesRdoKategori_labelKuantiti)
                    .setText(R.string.label_kuantiti)
                Show(view.findViewById<TextView>(R.id.compSalesRdoKategori_labelSubKategori))
                Show(view.findViewById<LinearLayout>(R.id.compSalesRdoKategori_linearSubKategori2))
                Show(view.findViewById<RadioGroup>(R.id.compSalesRdoKategori_rdoGroupPenambahanType))
                Hide(view.findViewById<RadioGroup>(R.id.compSalesRdoKategori_rdoGroupPenguranganType))

                view.findViewById<TextView>(R.id.compSalesRdoKategori_labelSubKategori).text =
                    view.resources.getString(R.string.label_category_update)
                        .plus(" " + view.resources.getString(R.string.rdo_penambahan_stock))

                // The add-side selector is shown and the reduce-side one hidden, so at most one
                // dialogue trigger is visible at a time.
                if (view.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPenambahanNonBarangMasuk).isChecked) {
                    isShowSubOption2 = true
                    Show(view.findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonBarangMasuk))
                    Hide(view.findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonSales))

                    view.findViewById<TextView>(R.id.compSalesRdoKategori_labelSubKategori2).text =
                        view.resources.getString(R.string.label_category_update)
                            .plus(" " + view.resources.getString(R.string.rdo_penambahan_stock_nonbarangmasuk))
                }
            } else if (view.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPengurangan).isChecked) {
                view.findViewById<TextView>(R.id.compSalesRdoKategori_labelKuantiti)
                    .setText(R.string.label_kuantiti)
                Show(view.findViewById<TextView>(R.id.compSalesRdoKategori_labelSubKategori))
                Show(view.findViewById<LinearLayout>(R.id.compSalesRdoKategori_linearSubKategori2))
                Hide(view.findViewById<RadioGroup>(R.id.compSalesRdoKategori_rdoGroupPenambahanType))
                Show(view.findViewById<RadioGroup>(R.id.compSalesRdoKategori_rdoGroupPenguranganType))

                view.findViewById<TextView>(R.id.compSalesRdoKategori_labelSubKategori).text =
                    view.resources.getString(R.string.label_category_update)
                        .plus(" " + view.resources.getString(R.string.rdo_pengurangan_stock))


                if (view.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPenguranganNonSales).isChecked) {
                    isShowSubOption2 = true
                    Hide(view.findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonBarangMasuk))
                    Show(view.findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonSales))

                    view.findViewById<TextView>(R.id.compSalesRdoKategori_labelSubKategori2).text =
                        view.resources.getString(R.string.label_category_update)
                            .plus(" " + view.resources.getString(R.string.rdo_pengurangan_stock_nonsales))
                }
            } else {
                // Final-count mode: the quantity label switches to the final-stock text and every
                // sub-category section is hidden.
                view.findViewById<TextView>(R.id.compSalesRdoKategori_labelKuantiti)
                    .setText(R.string.rdo_stokakhir_stock)
                Hide(view.findViewById<TextView>(R.id.compSalesRdoKategori_labelSubKategori))
                Hide(view.findViewById<LinearLayout>(R.id.compSalesRdoKategori_linearSubKategori2))
                Hide(view.findViewById<RadioGroup>(R.id.compSalesRdoKategori_rdoGroupPenambahanType))
                Hide(view.findViewById<RadioGroup>(R.id.compSalesRdoKategori_rdoGroupPenguranganType))
            }


            var queueItem  : Array<SalesrecordData>? = null

            // The queue is looked up only when the product and its product_store_id are present;
            // otherwise queueItem stays null and the watcher shows no pending count.
            if(productStoreData != null && productStoreData.product_store_id != null) {
                queueItem = localModel.getQueueUpdateStock(productStoreData.product_store_id!!)
            }



            // Each call registers an additional watcher, and earlier ones are not removed, so
            // every watcher registered so far runs updateSummary on each edit with the queue it
            // captured.
            view.findViewById<EditText>(R.id.compSalesRdoKategori_txtKuantitiUpdateStock).addTextChangedListener(object:
                TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // This is the only caller that passes the queue, so the pending count appears
                    // only after the field is edited.
                    updateSummary(view,productStoreData,searchGroupNonBarangMasuk,searchGroupNonSales,queueItem)
                }
            })

            // Reached in every mode; when no alternative option is checked, both selectors and the
            // second row are hidden, which also covers the add and reduce branches whose default
            // option is checked.
            if (!isShowSubOption2) {
                Hide(view.findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonBarangMasuk))
                Hide(view.findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonSales))
                Hide(view.findViewById<LinearLayout>(R.id.compSalesRdoKategori_linearSubKategori2))
            } else {
                Show(view.findViewById<LinearLayout>(R.id.compSalesRdoKategori_linearSubKategori2))
            }
        }

        /**
         * Collects the form view, both dialogues, the product and the repository into a
         * StockUpdateAfterTimeCheck and passes it, with false, to checkTimeForSales.
         */
        fun updateStock(view: View, productStoreData: ProductStoreData, context: Context,
                        localRepository: LocalRepository,
                        searchGroupNonBarangMasuk: SearchDialogue<Any>,
                        searchGroupNonSales: SearchDialogue<Any>
        ){
            localRepository.checkTimeForSales(context,false, StockUpdateAfterTimeCheck(context, view,searchGroupNonBarangMasuk ,searchGroupNonSales,  productStoreData, localRepository  ))
        }
    }
}
