// Stand-in for com.esafirm.imagepicker.model.Image (esafirm android-image-picker 3.x): a picked image file.
package com.esafirm.imagepicker.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * Unlike the library's Image, this stub builds uri as a file URI from path, while the library
 * derives a MediaStore content URI from id.
 */
class Image(val id: Long, val name: String, val path: String) : Parcelable {

    val uri: Uri
        get() = Uri.fromFile(File(path))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(path)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Image(id=$id, name=$name, path=$path)"

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image =
            Image(parcel.readLong(), parcel.readString() ?: "", parcel.readString() ?: "")

        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}
