// Stand-in for com.esafirm.imagepicker.features.ImagePickerLauncher / registerImagePicker / createImagePickerIntent (esafirm android-image-picker 3.x).
package com.esafirm.imagepicker.features

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.esafirm.imagepicker.features.camera.CameraCapture
import com.esafirm.imagepicker.features.common.BaseConfig
import com.esafirm.imagepicker.model.Image

typealias ImagePickerCallback = (List<Image>) -> Unit

/** Each launch takes one photo (camera or gallery alike) and hands it back on the main thread, as the picker's result would come. */
class ImagePickerLauncher(
    private val context: () -> Context,
    private val callback: ImagePickerCallback
) {
    fun launch(config: BaseConfig = ImagePickerConfig()) {
        val image = CameraCapture.takePicture(context())
        Handler(Looper.getMainLooper()).post { callback(listOf(image)) }
    }
}

fun ComponentActivity.registerImagePicker(
    context: () -> Context = { this },
    callback: ImagePickerCallback
): ImagePickerLauncher = ImagePickerLauncher(context, callback)

fun createImagePickerIntent(context: Context, config: BaseConfig): Intent =
    Intent(context, ImagePickerActivity::class.java)
