/*
 * Turns an image Uri into a filesystem path. Scheme-less and file URIs give their own path, or an
 * empty string if they have none. Other URIs are looked up through the MediaStore DATA column, and
 * if that yields nothing usable, the content is copied into the app cache directory.
 */
package com.renvovo.checkclock.helper

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object CameraFunctions {

    fun getPathFromUri(context: Context, uri: Uri): String {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        // Any failure of the query is swallowed, so the cache copy below still runs.
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (index >= 0 && cursor.moveToFirst()) {
                    val path = cursor.getString(index)
                    // A path is accepted only if it names an existing file; otherwise control
                    // falls through to copying.
                    if (path != null && File(path).exists()) return path
                }
            }
        } catch (e: Exception) {
        }
        // No readable path: copy the content into the cache folder
        val file = File(context.cacheDir, "${System.currentTimeMillis()}${Configurations.photoFormat}")
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.absolutePath
    }
}
