/*
 * TextWatcher for one product row's order field. On each text change it asks the adapter to check
 * that row's order value through checkOrderValue.
 */
package com.renvovo.checkclock.ui.sales

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText

import com.renvovo.checkclock.R

class ProductOrderValueWatcher(private val root : View, private val position: Int, private val adapter: ProductItemAdapter) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Both conditions must hold: the field has focus and this watcher's position equals
        // adapter.nowFocus. Text changed in rows without focus, or through a watcher for another
        // position, is never checked.
        if (root.findViewById<EditText>(R.id.liProduct_txtOrder).hasFocus() && position == adapter.nowFocus) {
            Log.d(adapter.TAG,"onTextChanged")
            adapter.checkOrderValue(root,adapter,position)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
