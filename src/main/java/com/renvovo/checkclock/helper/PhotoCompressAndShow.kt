/*
 * Compresses one picked image and shows it in a photo component. invoke suspends inside a
 * coroutine. It resolves the image uri to a file and compresses it on Dispatchers.IO using
 * PhotoCompressionConfig. It then switches to the UI thread to decode the result, store it in
 * shared Configurations fields and the MULTIPLE_PHOTO list, and render either the single preview
 * or a new tile in the flexbox grid. The loading dialog is dismissed on both the success path and
 * the not-a-file path.
 */
package com.renvovo.checkclock.helper

import android.app.Activity
import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.esafirm.imagepicker.model.Image
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.PhotoData
import com.google.android.flexbox.FlexboxLayout
import com.makeramen.roundedimageview.RoundedImageView
import id.zelory.compressor.Compressor
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * view must contain the compPhoto_* ids used below; columnCount divides the grid width into equal
 * tiles.
 */
internal class PhotoCompressAndShow(private val view: View,
                                                          private val image: Image,
                                                          private val activity: Activity,
                                                          private val tag: String,
                                                          private val allowMultiple: Boolean,
                                                          private val loading: AlertDialog,
                                                          private val columnCount: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // The content uri is turned into a filesystem path so the source file can be read here and
        // deleted once the preview is shown.
        val file = File(CameraFunctions.getPathFromUri(view.context, image.uri))

        // Suspends until Compressor returns the compressed File; any exception thrown by
        // compression leaves invoke without touching the UI or the loading dialog.
        val compressedImageFile = Compressor.compress(activity.applicationContext, file, Dispatchers.IO, PhotoCompressionConfig)

        // Only a regular file counts as success; otherwise nothing is added to MULTIPLE_PHOTO and
        // just the dialog is closed.
        if (compressedImageFile.isFile) {

            activity.runOnUiThread {

                Log.d(tag, "Compressed file: ${compressedImageFile.absolutePath}")
                Log.d(tag, "Compressed file: ${compressedImageFile.path}")
                Log.d(tag, "Compressed file: ${compressedImageFile.length() / 1024} kb")
                // The compressed file is decoded back into one bitmap that feeds the shared state,
                // the PhotoData record and the on-screen preview.
                val bitmap = BitmapFactory.decodeFile(compressedImageFile.path)
                Log.d(tag, "Compressed file: ${bitmap.width} ${bitmap.height}")
                Configurations.showingBitmap = bitmap
                val stringBitmap = Functions.BitMapToString(compressedImageFile.path, bitmap, true)
                Configurations.stringBitamp = stringBitmap
                // fileNameSuccess copies Configurations.fileName, not file.name, so it reflects
                // whatever name was set before this run.
                Configurations.fileNameSuccess = Configurations.fileName
                Log.d(tag, "Compressed file name: ${Configurations.fileNameSuccess}")
                // The record keeps the original file name but the compressed file's path; this
                // same instance is captured by the tile listeners so removal finds it in
                // MULTIPLE_PHOTO.
                val photo = PhotoData(file.name, bitmap, stringBitmap, compressedImageFile.path)
                Configurations.MULTIPLE_PHOTO.add(photo)
                // The two containers receive allowMultiple and its negation, so they always get
                // opposite visibility settings.
                view.findViewById<FlexboxLayout>(R.id.compPhoto_linearMultiple).SetVisibility(allowMultiple)
                view.findViewById<ConstraintLayout>(R.id.compPhoto_linearSingle).SetVisibility(!allowMultiple)

                // Single mode reuses the fixed image view, so a new photo replaces the shown
                // bitmap while MULTIPLE_PHOTO still gains another entry.
                if (!allowMultiple) {
                    view.findViewById<RoundedImageView>(R.id.compPhoto_photoView).Show()
                    view.findViewById<ImageView>(R.id.compPhoto_btnRemovePhoto).Show()
                    view.findViewById<RoundedImageView>(R.id.compPhoto_photoView).setImageBitmap(bitmap)
                } else {
                    val flexWidth = view.findViewById<FlexboxLayout>(R.id.compPhoto_linearMultiple).width
                    // Inflated with the flexbox as parent but not attached, so its root gets
                    // FlexboxLayout.LayoutParams (the cast below relies on this) and is added
                    // explicitly at the end.
                    val incView = LayoutInflater.from(view.context).inflate(R.layout.inc_preview_camera, view.findViewById<FlexboxLayout>(R.id.compPhoto_linearMultiple), false)
                    incView.findViewById<RoundedImageView>(R.id.incPreview_photoView).Show()
                    incView.findViewById<ImageView>(R.id.incPreview_btnRemovePhoto).Show()
                    incView.findViewById<RoundedImageView>(R.id.incPreview_photoView).setImageBitmap(bitmap)
                    val lp: FlexboxLayout.LayoutParams = incView.findViewById<LinearLayout>(R.id.incPreview_constraintMain).layoutParams as FlexboxLayout.LayoutParams
                    // Integer division: a 1000 px grid with columnCount 3 gives 333 px tiles; a
                    // columnCount of 0 throws ArithmeticException here.
                    lp.width = flexWidth / columnCount
                    incView.findViewById<RoundedImageView>(R.id.incPreview_photoView).setOnClickListener {
                        // Tapping the tile opens a full preview of this photo's own bitmap, and
                        // only if it has one.
                        if (photo.showingBitmap != null)
                            Functions.showPreview(activity, photo.showingBitmap!!, photo.fileName)
                    }
                    // Removal asks for confirmation; only the positive button drops the record
                    // from MULTIPLE_PHOTO and its tile, while cancel and dismiss do nothing.
                    incView.findViewById<ImageView>(R.id.incPreview_btnRemovePhoto).setOnClickListener {
                        var message = activity.resources.getString(R.string.notif_remove_photo) + "\n"
                        AlertDialog.Builder(activity)
                            .setTitle(activity.resources.getString(R.string.title_dialogue_remove_photo))
                            .setMessage(message)
                            .setPositiveButton(activity.resources.getString(R.string.btn_remove)) { dialog, muteDialog ->
                                Configurations.MULTIPLE_PHOTO.remove(photo)
                                view.findViewById<FlexboxLayout>(R.id.compPhoto_linearMultiple).removeView(incView)
                            }
                            .setNegativeButton(activity.resources.getString(R.string.btn_cancel)) { dialog, muteDialog ->
                            }
                            .setOnCancelListener { dialog -> }
                            .show()

                    }
                    view.findViewById<FlexboxLayout>(R.id.compPhoto_linearMultiple).addView(incView)
                }

                // The dialog closes only after the preview is in place; then the uncompressed
                // source file is deleted and the compressed copy is kept.
                loading.dismiss()
                file.delete()
            }

        } else {
            // On the failure path the dismissal is still posted to the UI thread, so the loading
            // dialog does not stay open.
            activity?.runOnUiThread {
                loading.dismiss()
            }
        }
    }
}
