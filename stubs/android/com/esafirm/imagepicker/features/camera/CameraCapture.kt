// Part of the esafirm image picker stand-in: the "camera" — writes a small JPEG into the app's pictures folder, as a shot would.
package com.esafirm.imagepicker.features.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import com.esafirm.imagepicker.model.Image
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object CameraCapture {
    fun takePicture(context: Context): Image {
        val folder = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir, "Camera")
        folder.mkdirs()
        val time = Date()
        val name = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(time) + ".jpg"
        val file = File(folder, name)
        val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(120, 144, 156))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        bitmap.recycle()
        return Image(time.time, name, file.absolutePath)
    }
}
