// Stand-in for com.esafirm.imagepicker.features.ImagePicker (esafirm android-image-picker 2.x API): start the picker for a result and read its images.
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.Intent
import com.esafirm.imagepicker.features.cameraonly.CameraOnlyConfig
import com.esafirm.imagepicker.model.Image

object ImagePicker {
    const val RC_IMAGE_PICKER = 553

    @JvmStatic
    fun cameraOnly(): CameraOnly = CameraOnly()

    @JvmStatic
    fun getImages(intent: Intent?): List<Image>? =
        intent?.getParcelableArrayListExtra(ImagePickerActivity.EXTRA_SELECTED_IMAGES)

    class CameraOnly {
        fun start(activity: Activity) {
            activity.startActivityForResult(createImagePickerIntent(activity, CameraOnlyConfig()), RC_IMAGE_PICKER)
        }
    }
}
