/*
 * A WebChromeClient that grants geolocation to any page and answers web file inputs with a system
 * chooser. The chooser offers an image picker and, when a camera app exists and a temp file can be
 * made, a camera capture into a new JPEG in the public Pictures folder. onShowFileChooser first
 * runs isStoragePermissionGranted, which may start a permission request and return false. It then
 * stores the page's callback and the photo path in fields and launches the chooser from the
 * fragment.
 */
package com.renvovo.checkclock.helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.renvovo.checkclock.App
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class ChromeClient(val activity: Activity, val fragment: Fragment): WebChromeClient() {

    /**
     * Request code passed to startActivityForResult, so the fragment's result handler must match
     * it.
     */
    val INPUT_FILE_REQUEST_CODE = 1
    val TAG: String = Configurations.TAG + "CHROMCLIENT"
    var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    var mCameraPhotoPath: String? = null
    val FILECHOOSER_RESULTCODE = 1
    var mCapturedImageURI: Uri? = null
    var mUploadMessage: ValueCallback<Uri>? = null

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // Shared public Pictures folder, so the photo stays visible to other apps.
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // createTempFile adds a random part between prefix and suffix, so two calls in the same
        // second still get distinct files.
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
    }

    fun isStoragePermissionGranted(
        context: Context,
        activity: Activity? = null,
        fragment: Fragment? = null
    ): Boolean {
        // With no activity the camera check is skipped and counts as passed, so only storage
        // decides.
        var isCameraAllowed: Boolean = (activity == null)

        if (activity != null)
            isCameraAllowed = Functions.isCameraPermissionGranted(context, activity)

        // Below API 23 permissions are granted at install, so only the camera result matters
        // there.
        return if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                isCameraAllowed
            } else {
                // A fragment takes precedence, so the permission result reaches the fragment
                // rather than the activity.
                if (activity != null && fragment == null) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1
                    )
                } else if (fragment != null) {
                    fragment.requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1
                    )
                }

                // False even after a request is sent; the user must trigger the file input again
                // once permission is given.
                false
            }
        } else {
            isCameraAllowed
        }
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback?) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        Log.d(TAG, "On geo location show prompt ! $origin")
        // Allows every origin; retain is false, so the prompt comes back on each new request.
        callback?.invoke(origin, true, false)
    }

    override fun onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt()
        Log.d(TAG, "On geo location hide prompt !")
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        Log.d(TAG, "\n\n")

        if (!isStoragePermissionGranted(App._context, activity, fragment))
            // Returning false tells WebView this client will not call filePathCallback.
            return false

        // Double check that we don't have any existing callbacks
        if (mFilePathCallback != null) {
            // An older pending callback is answered with null so that earlier request ends before
            // the new one replaces it.
            mFilePathCallback!!.onReceiveValue(null)
        }
        mFilePathCallback = filePathCallback

        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val pm = activity.packageManager
        if (pm != null && takePictureIntent!!.resolveActivity(pm) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath)
            } catch (ex: IOException) {
                // Error occurred while creating the File
                Log.e(TAG, "Unable to create Image File", ex)
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // Stored as a file: URI string for the current photo.
                mCameraPhotoPath = "file:" + photoFile.absolutePath
                // From API 24 file URIs cannot be shared with other apps, so a FileProvider URI is
                // used; its authority must match the provider in the manifest.
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", photoFile)
                    else Uri.fromFile(photoFile)
                )
            } else {
                // Without a file the camera option is dropped and the chooser offers only the
                // picker.
                takePictureIntent = null
            }
        }
        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "image/*"
        var intentArray: Array<Intent>
        // An empty array when there is no camera intent, so EXTRA_INITIAL_INTENTS adds nothing.
        intentArray = takePictureIntent?.let { arrayOf(it) } ?: arrayOf()
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        // Started from the fragment, so the result goes to the fragment's onActivityResult.
        fragment.startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE)
        return true
    }
}
