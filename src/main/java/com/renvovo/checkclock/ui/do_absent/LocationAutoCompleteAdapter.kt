/*
 * Backs a store search dropdown. setData stores the full list in mlistData, and each row shows a
 * store's name with its id, its address and its city. The filter keeps stores whose name starts
 * with the typed text, ignoring case, and publishResults copies those matches into the
 * ArrayAdapter's own list. getCount, getItem and getView read mlistData rather than that list, and
 * getCount stops at LIMIT rows.
 */
package com.renvovo.checkclock.ui.do_absent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.StoreData
import java.util.Locale

class LocationAutoCompleteAdapter(context: Context) :
    ArrayAdapter<StoreData>(context, R.layout.list_store_search), Filterable {
    val mlistData = ArrayList<StoreData>()
    val LIMIT = 10
    private var suggestions = ArrayList<StoreData>()
    var nameFilter: Filter = object : Filter() {
        override fun convertResultToString(resultValue: Any?): CharSequence? {
            // When a suggestion is chosen, the text that goes back into the field is the store's
            // name.
            return if (resultValue != null) (resultValue as StoreData).name else null
        }

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            if (constraint != null) {
                // suggestions is one shared list that is emptied before each run, so
                // results.values points to the same object every time. A null constraint skips
                // this block and returns empty results with a count of 0.
                suggestions.clear()
                for (data in mlistData) {
                    // A store with a null name throws here. Typing "ma" matches "Main Store" and
                    // "MALL" but not "Cinema".
                    if (data.name!!.lowercase(Locale.getDefault())
                            .startsWith(constraint.toString().lowercase(Locale.getDefault()))
                    ) {
                        suggestions.add(data)
                    }
                }
                results.values = suggestions
                results.count = suggestions.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // When nothing matches, the adapter is not cleared, so the previous entries stay.
            if (results != null && results.count > 0) {
                val filteredList = results.values as ArrayList<StoreData>
                clear()
                for (c in filteredList) {
                    add(c)
                }
                notifyDataSetChanged()
            }
        }
    }

    fun setData(list: List<StoreData>) {
        mlistData.clear()
        mlistData.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        // With 25 stores this returns 10, and with 4 stores it returns 4.
        return if (mlistData.size <= LIMIT) {
            mlistData.size
        } else {
            LIMIT
        }
    }

    override fun getFilter(): Filter {
        return nameFilter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.list_store_search, null)
        }
        val data = getObject(position)

        convertView!!.findViewById<TextView>(R.id.listStoreSearch_txtStoreName).text =
            data.name + " - " + data.id
        convertView.findViewById<TextView>(R.id.listStoreSearch_txtAddress).text = data.address
        convertView.findViewById<TextView>(R.id.listStoreSearch_txtCity).text = data.city.toString()
        return convertView
    }

    override fun getItem(position: Int): StoreData {
        return mlistData[position]
    }

    fun getObject(position: Int): StoreData {
        return mlistData[position]
    }
}
