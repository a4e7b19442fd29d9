/*
 * A coroutine exception handler that builds the photo directly from the original image when the
 * coroutine it is installed in fails. It loads a bitmap through Functions.getBitmap, shrinks it by
 * an integer factor, then encodes and re-decodes it as JPEG. It records the result in the same
 * shared Configurations fields and MULTIPLE_PHOTO list that the compression path uses. Each branch
 * posts a runnable to the UI thread that ends by dismissing the loading dialog.
 */
package com.renvovo.checkclock.helper

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.esafirm.imagepicker.model.Image
import com.renvovo.checkclock.data.PhotoData
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * key is meant to be CoroutineExceptionHandler.Key, so the coroutine context finds this element as
 * its exception handler.
 */
class PhotoCompressFallbackHandler(
    key: CoroutineExceptionHandler.Key,
    private val image: Image,
    private val activity: Activity,
    private val view: View,
    private val allowMultiple: Boolean,
    private val loading: AlertDialog,
    private val columnCount: Int
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        try {
            val file: File = File(image.path)
            val getMthd: Bitmap? = Functions.getBitmap(
                activity.contentResolver,
                image.uri,
                image.uri
            )
            if(getMthd != null) {
                // Scale factor derived from the longer side of the bitmap
                val higth = if(getMthd.width >= getMthd.height){
                    getMthd.width / Configurations.maxWidthOrHeight
                }else{
                    getMthd.height / Configurations.maxWidthOrHeight
                }
                var imgDz : Int =  higth
                // Example: if maxWidthOrHeight were 1000, a 4000x3000 bitmap gives factor 4 and a
                // 1000x750 result, while 2500 px gives factor 2 and a 1250 px side. Anything below
                // the limit gives 0, which is raised to 1, so the size is kept and no division by
                // zero happens.
                if (imgDz == 0) {
                    imgDz = 1
                }
                Configurations.showingBitmap = Bitmap.createScaledBitmap(
                    getMthd,
                    getMthd.width / imgDz,
                    getMthd.height / imgDz,
                    true
                )
                // The string form comes from the scaled bitmap before JPEG recompression. fileName
                // must be set, or !! throws and the catch below only dismisses the dialog.
                Configurations.stringBitamp = Functions.BitMapToString(Configurations.fileName!!, Configurations.showingBitmap!!)
                val bs = ByteArrayOutputStream()
                // Compressing at quality_izin and decoding the bytes again replaces showingBitmap
                // with a copy that went through JPEG, which is what the preview then shows.
                Configurations.showingBitmap?.compress(Bitmap.CompressFormat.JPEG, Configurations.quality_izin, bs)
                val byteArray = bs.toByteArray()
                Configurations.showingBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                // Deletes the file at image.path, the originally picked image.
                file.delete()
                Configurations.fileNameSuccess = Configurations.fileName
                // Built from the shared fields with no compressed-file path, unlike the record
                // made on the compression path.
                val lmpiranModel = PhotoData(
                    Configurations.fileName,
                    Configurations.showingBitmap,
                    Configurations.stringBitamp
                )
                Configurations.MULTIPLE_PHOTO.add(lmpiranModel)
                // UI changes are posted to the main thread because the handler runs on whichever
                // thread the coroutine failed on.
                activity.runOnUiThread(PhotoFallbackPreview(
                    view,
                    allowMultiple,
                    loading,
                    columnCount,
                    lmpiranModel,
                    activity
                ))
            }else{
                // No bitmap could be loaded: nothing is added to MULTIPLE_PHOTO and only the
                // loading dialog is closed.
                activity?.runOnUiThread(PhotoLoadingDismissNoBitmap(loading))
            }
            println("CoroutineExceptionHandler got $exception")
        } catch (e: Exception) {
            // Any exception in the fallback ends with just the dialog dismissed; shared fields
            // already set before the failure keep their new values.
            activity?.runOnUiThread(PhotoLoadingDismissOnError(loading))
        }
    }

}
