/*
 * A photo record that can go through Java serialization without carrying its bitmap.
 */
package com.renvovo.checkclock.data

import android.graphics.Bitmap
import java.io.Serializable

data class PhotoData(
    var fileName:String ?= null,
    @Transient var showingBitmap: Bitmap? = null,
    var stringBitmap: String? = null,
    val realLocation: String? = null): Serializable
