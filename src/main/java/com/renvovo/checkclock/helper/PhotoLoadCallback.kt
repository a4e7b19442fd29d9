/*
 * A Picasso callback that ignores success; on a load error it first runs errorAction, then shows a
 * short toast with the no_photo_found string.
 */
package com.renvovo.checkclock.helper

import android.content.Context
import android.widget.Toast
import com.renvovo.checkclock.R
import com.squareup.picasso.Callback

class PhotoLoadCallback(private val errorAction: () -> Unit, private val context: Context): Callback {
    override fun onSuccess() {}

    override fun onError(e: Exception) {
        errorAction()
        Toast.makeText(context, context.resources.getString(R.string.no_photo_found), Toast.LENGTH_SHORT).show()
    }
}
