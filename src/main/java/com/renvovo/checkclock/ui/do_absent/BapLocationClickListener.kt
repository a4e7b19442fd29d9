/*
 * Handles a tap on a location suggestion. It takes the adapter's item at the tapped position and
 * passes it, together with the shared isSelect flag and the selected-store reference, to
 * BapAbsentActivity.selectLocation. It then logs the position, the row id and the store name.
 */
package com.renvovo.checkclock.ui.do_absent

import android.util.Log
import android.view.View
import android.widget.AdapterView
import com.renvovo.checkclock.data.StoreData
import java.util.concurrent.atomic.AtomicReference

class BapLocationClickListener internal constructor(
    private val adapter: LocationAutoCompleteAdapter,
    private val activity: BapAbsentActivity,
    private val isSelect: AtomicReference<Boolean?>,
    private val selectedRegisteredLocation: AtomicReference<StoreData?>
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        BapAbsentActivity.selectLocation(
            isSelect,
            activity, selectedRegisteredLocation, adapter.getObject(position)
        )
        Log.d(
            activity.TAG,
            "On item selected: " + position + " " + id + " " + adapter.getObject(position).name
        )
    }
}
