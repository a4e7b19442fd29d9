/*
 * A list-dialog selection handler: item 0 starts a camera-only capture, and any other index opens
 * the gallery picker. Each branch uses the given ImagePickerLauncher when one is present and
 * otherwise falls back to an activity-based start. Results therefore arrive through whichever
 * mechanism started the picker.
 */
package com.renvovo.checkclock.helper

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerLauncher
import com.esafirm.imagepicker.features.cameraonly.CameraOnlyConfig
import com.esafirm.imagepicker.features.createImagePickerIntent

internal class PhotoSourceSelection(private val launcher: ImagePickerLauncher?, private val activity: Activity, private val limit: Int, private val shownDialog: MaterialDialog): (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        if(index == 0) {
            if(launcher != null) launcher.launch(CameraOnlyConfig())
            else ImagePicker.cameraOnly().start(activity)
        }
        else {
            // Gallery selection allows up to limit images, browses by folder and includes a camera
            // tile.
            val config = ImagePickerConfig(
                limit = limit,
                isFolderMode = true,
                isShowCamera = true
            )
            if(launcher != null) launcher.launch(config)
            else {
                val intentImagePicker = createImagePickerIntent(shownDialog.context, config)
                // Without a launcher, the picker result returns to the activity's onActivityResult
                // under request code 553.
                activity.startActivityForResult(intentImagePicker, 553)
            }
        }
    }
}
