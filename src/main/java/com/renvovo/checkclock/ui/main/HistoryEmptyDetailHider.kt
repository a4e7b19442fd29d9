/*
 * Runs once after a layout pass. It unregisters itself, counts the VISIBLE children of
 * linear_detail_absen, calls Hide on that layout when none are visible, and logs both counts under
 * the adapter's TAG.
 */
package com.renvovo.checkclock.ui.main

import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Hide

class HistoryEmptyDetailHider internal constructor(private val view: View, private val adapter: HistoryRecyclerViewAdapter) : ViewTreeObserver.OnGlobalLayoutListener {

    @Suppress("DEPRECATION")
    override fun onGlobalLayout() {

        // Removing the listener first makes this a one-shot check. Below Jelly Bean only the
        // deprecated removeGlobalOnLayoutListener exists, which is why the method suppresses
        // deprecation warnings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.findViewById<LinearLayout>(R.id.linear_detail_absen).viewTreeObserver.removeGlobalOnLayoutListener(
                this
            )
        } else {
            view.findViewById<LinearLayout>(R.id.linear_detail_absen).viewTreeObserver.removeOnGlobalLayoutListener(
                this
            )
        }

        // INVISIBLE and GONE children are both left out of the count. With children VISIBLE, GONE,
        // GONE the count is 1 and the layout stays, while an empty layout counts 0 and is hidden.
        var countVisibleChild = 0
        for (i in 0 until view.findViewById<LinearLayout>(R.id.linear_detail_absen).childCount){
            if (view.findViewById<LinearLayout>(R.id.linear_detail_absen).getChildAt(i).visibility == View.VISIBLE){
                countVisibleChild++
            }
        }

        if (countVisibleChild == 0){
            view.findViewById<LinearLayout>(R.id.linear_detail_absen).Hide()
        }

        Log.d(adapter.TAG, "Child count linear_detail_absen ${view.findViewById<LinearLayout>(
            R.id.linear_detail_absen
        ).childCount}")
        Log.d(adapter.TAG, "count visible child linear_detail_absen $countVisibleChild")
    }

}
