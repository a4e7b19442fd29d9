/*
 * Shows a dialog with a search box over a list of items. Typing filters the list by each item's
 * title, ignoring case. Tapping an item publishes it in liveDataSelected, writes its title into
 * txtSelected when one was given, and closes the dialog. The view and adapter are lazy, but the
 * init block touches both, so constructing the class inflates the layout and wires the listeners
 * at once.
 */
package com.renvovo.checkclock.ui.modal

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvovo.checkclock.ChangeTypeQuery
import com.renvovo.checkclock.GroupQuery
import com.renvovo.checkclock.ProductQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show

/**
 * Searchable pick list. The selected item is published in [liveDataSelected]
 * and, when given, its title is written into [txtSelected]
 */
class SearchDialogue<T : Any>(
    val activity: Activity,
    data: List<T>,
    val txtSelected: TextView? = null
) {
    val liveDataSelected = MutableLiveData<T?>()
    /**
     * Holds the full list, and filter always works from it, never from the last filtered result.
     */
    private var mValues: List<T> = data

    private val alertDialog: Dialog by lazy { Dialog(activity, R.style.Theme_DialogTheme) }
    private val view: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.dialogue_search, null)
    }
    private val adapter: SearchItemAdapter by lazy {
        // The click callback's item is cast back to T before it is published.
        SearchItemAdapter(mValues) { item ->
            @Suppress("UNCHECKED_CAST")
            liveDataSelected.value = item as T
            txtSelected?.text = titleOf(item)
            alertDialog.dismiss()
        }
    }

    init {
        alertDialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        view.findViewById<RecyclerView>(R.id.dialogueSearch_rvData).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@SearchDialogue.adapter
        }
        view.findViewById<ImageView>(R.id.dialogueSearch_btnClose).setOnClickListener {
            alertDialog.dismiss()
        }
        view.findViewById<EditText>(R.id.dialogueSearch_edtSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        alertDialog.setContentView(view)
    }

    fun show() {
        if (!alertDialog.isShowing) {
            // Clearing the text triggers the watcher only when the text actually changes. The
            // explicit filter("") resets the list even if the box was already empty.
            view.findViewById<EditText>(R.id.dialogueSearch_edtSearch).text.clear()
            filter("")
            alertDialog.show()
        }
    }

    fun getSelectedItem(): T? = liveDataSelected.value

    /**
     * Clears the selection and puts the label_pilih_kategori string back into txtSelected.
     */
    fun removeSelectedItem() {
        liveDataSelected.value = null
        txtSelected?.text = activity.resources.getString(R.string.label_pilih_kategori)
    }

    /**
     * Keeps the current search text, so a refreshed list stays filtered by it.
     */
    fun updateData(data: List<T>) {
        mValues = data
        filter(view.findViewById<EditText>(R.id.dialogueSearch_edtSearch).text.toString())
    }

    private fun filter(query: String) {
        // An empty query matches every item. An item whose name is null gets an empty title, so it
        // shows only while the box is empty.
        val items = mValues.filter { titleOf(it).contains(query, true) }
        adapter.updateData(items)
        val txtStatus = view.findViewById<TextView>(R.id.dialogueSearch_txtStatus)
        if (items.isEmpty()) txtStatus.Show() else txtStatus.Hide()
    }

    // Same titles as SearchItemAdapter shows
    private fun titleOf(item: Any): String = when (item) {
        is ProductQuery.ProductstoreByStoreId -> item.products()?.product_name() ?: ""
        is GroupQuery.GroupByPrincipalId -> item.group_name() ?: ""
        is GroupQuery.Subgroup -> item.subgroup_name() ?: ""
        is ChangeTypeQuery.Changetype -> item.changetype_name() ?: ""
        else -> item.toString()
    }
}
