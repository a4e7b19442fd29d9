// Stand-in for com.esafirm.imagepicker.features.ImagePickerActivity (esafirm android-image-picker): takes one photo and returns it as the result.
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.esafirm.imagepicker.features.camera.CameraCapture

class ImagePickerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = CameraCapture.takePicture(this)
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(EXTRA_SELECTED_IMAGES, arrayListOf(image)))
        finish()
    }

    companion object {
        const val EXTRA_SELECTED_IMAGES = "selectedImages"
    }
}
