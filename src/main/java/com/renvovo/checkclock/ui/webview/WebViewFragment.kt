/*
 * Shows a web page in a WebView inside a swipe-to-refresh container. The view is built once per
 * fragment instance from the arguments "url", "clearcache" and "domstorage". The WebViewClient
 * drives the refresh spinner, hands Play Store links and links that contain neither "http" nor
 * "pdf" to other apps, and saves the WebView state into Configurations.webViewBundle under
 * Configurations.activeIDFragment after each page finishes. When a saved state exists, creation
 * restores it instead of loading the url. Downloads go through DownloadManager after a storage
 * permission check, and a download that waits on permission is held in fields until
 * onRequestPermissionsResult.
 */
package com.renvovo.checkclock.ui.webview

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.ChromeClient
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

class WebViewFragment : Fragment() {

    private val viewModel: FirebaseModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java) }
    private val localModel: LocalModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }
    val TAG: String = Configurations.TAG + "_WEBVIEW"
    /**
     * Kept for the life of the fragment instance, so a recreated view returns the same WebView
     * with its page already loaded instead of loading it again.
     */
    lateinit var viewLayout: View

    override fun onDestroy() {
        // With the id at -1, onPageFinished stops saving state and onCreateView stops restoring
        // it, until the id is set again elsewhere.
        Configurations.activeIDFragment = -1

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "On Pause WebViewFragment")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Everything below runs only on the first call. Later calls skip straight to returning the
        // existing layout.
        if (!::viewLayout.isInitialized) {
            viewLayout = inflater.inflate(R.layout.fragment_webview, container, false)
            Log.i(Configurations.TAG, "Webview Fragment")
            // This local val shadows the property, so the listeners below capture this View
            // directly.
            val viewLayout = this.viewLayout
            // If the arguments exist but lack the key, the default gives true. If there are no
            // arguments at all, clear is null and the cache is left alone.
            val clear: Boolean? = arguments?.getBoolean("clearcache", true)
            Log.d(TAG, "Clear cache webview : " + clear)

            clear?.let {
                viewLayout.findViewById<WebView>(R.id.webView).clearCache(it)
            }

            val url = arguments?.getString("url", null)

            Log.d(TAG, "Url : " + url)

            // onPageFinished disables the container, so this pull gesture only works until the
            // first page finishes loading.
            viewLayout.findViewById<SwipeRefreshLayout>(R.id.webViewFrag_swipeContainer).setOnRefreshListener {
                viewLayout.findViewById<SwipeRefreshLayout>(R.id.webViewFrag_swipeContainer)
                    .isRefreshing = true

                viewLayout.findViewById<WebView>(R.id.webView).reload()
            }
            // The spinner shows at once, before any load has started, and stays until
            // onPageFinished turns it off.
            viewLayout.findViewById<SwipeRefreshLayout>(R.id.webViewFrag_swipeContainer).isRefreshing =
                true

            viewLayout.findViewById<WebView>(R.id.webView).visibility = View.VISIBLE


            val domStorageEnabled = arguments?.getBoolean("domstorage", false)
            Log.d(TAG, "Enable dom storage webview : " + domStorageEnabled)

            domStorageEnabled?.let {
                viewLayout.findViewById<WebView>(R.id.webView).settings.domStorageEnabled = it
            }

            Log.d(TAG, "Condition 2")

            viewLayout.findViewById<WebView>(R.id.webView).webViewClient =
                object : WebViewClient() {
                    override fun onPageStarted(
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?
                    ) {
                        super.onPageStarted(view, url, favicon)

                        // This covers loads that begin after an earlier page finished, such as
                        // link navigation or a reload, when the spinner is already off.
                        if (!viewLayout.findViewById<SwipeRefreshLayout>(R.id.webViewFrag_swipeContainer).isRefreshing) {
                            viewLayout.findViewById<SwipeRefreshLayout>(R.id.webViewFrag_swipeContainer).isRefreshing =
                                true
                        }
                        Log.d(TAG, "Page Starting Load")
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // Disabling the container here is what makes pull-to-refresh unavailable
                        // for every later page.
                        viewLayout.findViewById<SwipeRefreshLayout>(R.id.webViewFrag_swipeContainer).isRefreshing = false
                        viewLayout.findViewById<SwipeRefreshLayout>(R.id.webViewFrag_swipeContainer).isEnabled = false

                        Log.d(TAG, "Page Load Finished " + view?.title)

                        // keep the page state so it can be restored when the fragment comes back
                        if (Configurations.activeIDFragment != -1) {
                            val state = Bundle()
                            viewLayout.findViewById<WebView>(R.id.webView).saveState(state)
                            Configurations.webViewBundle.put(Configurations.activeIDFragment, state)
                        }
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        url: String
                    ): Boolean {
                        Log.d(TAG, "Should override loading 2 - " + url)

                        return if (url.toLowerCase().contains("play.google.com")) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            startActivity(intent)
                            true
                        } else if (url.toLowerCase().contains("http") || url.toLowerCase()
                                .contains("pdf")
                        ) {
                            false
                        } else {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            startActivity(intent)
                            true

                        }
                    }
                }
            // If permission is already held, the download starts at once. Otherwise
            // isStoragePermissionGranted has already asked for it, so the url is stored for
            // onRequestPermissionsResult.
            viewLayout.findViewById<WebView>(R.id.webView).setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                Log.d(TAG, "Preparing file download")

                if (isStoragePermissionGranted()) {
                    downloadFile(url, contentDisposition)
                    Toast.makeText(
                        App._context,
                        "Mengunduh Slip Gaji",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Only one pending download is kept. A second download before the permission
                    // answer overwrites this one.
                    m_url = url
                    m_contentDispotition = contentDisposition
                    Log.d(TAG, "Waiting for permission")
                }

            }

            viewLayout.findViewById<WebView>(R.id.webView)
                .setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
            viewLayout.findViewById<WebView>(R.id.webView).isScrollbarFadingEnabled = false

            val webSettings = viewLayout.findViewById<WebView>(R.id.webView).settings
            webSettings.allowFileAccess = true
            webSettings.domStorageEnabled = true
            webSettings.javaScriptEnabled = true
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = true
            // Reading chromeClient here creates it, using requireActivity, which the attached
            // fragment can satisfy while building its view.
            viewLayout.findViewById<WebView>(R.id.webView).webChromeClient = chromeClient


            Log.d(TAG, "Active id fragment: " + Configurations.activeIDFragment)
            // The -1 check means no state is ever restored while no fragment id is active, even if
            // the map holds an entry for -1.
            val bundle = Configurations.webViewBundle[Configurations.activeIDFragment]
            if (bundle != null && Configurations.activeIDFragment != -1) {
                Log.d(TAG, "Restore State")
                viewLayout.findViewById<WebView>(R.id.webView).restoreState(bundle)
            } else {
                Log.d(TAG, "Load url")
                // When the url argument is absent, url is null and its string form is passed here.
                viewLayout.findViewById<WebView>(R.id.webView).loadUrl(url.toString())

            }

        }


        return viewLayout


    }

    // upload file in webview
    val chromeClient by lazy { ChromeClient(requireActivity(), this) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only the file chooser request is handled, and only while the WebView is waiting on a
        // callback.
        if (requestCode == chromeClient.INPUT_FILE_REQUEST_CODE && chromeClient.mFilePathCallback != null) {
            // It stays null when the user cancels or nothing usable comes back, and that null
            // tells the WebView no file was chosen.
            var results: Array<Uri>? = null

            if (resultCode == Activity.RESULT_OK) {
                // A null data Intent is treated as a camera capture, so the photo path prepared by
                // ChromeClient is returned. Otherwise the single picked file's Uri is used.
                if (data == null) {
                    if (chromeClient.mCameraPhotoPath != null) {
                        results = arrayOf(Uri.parse(chromeClient.mCameraPhotoPath))
                    }
                } else {
                    val dataString = data.dataString
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString))
                    }
                }
            }

            chromeClient.mFilePathCallback?.onReceiveValue(results)
            // The WebView expects one value per chooser call. Clearing the callback stops a later
            // result from reaching an already answered callback.
            chromeClient.mFilePathCallback = null
        }
        super.onActivityResult(requestCode, resultCode, data)

    }


    // fitur download webview
    private var m_url: String = ""
    /**
     * Together with m_url, this holds the download postponed while storage permission is
     * requested. Both start as empty strings.
     */
    private var m_contentDispotition: String = ""

    fun downloadFile(url: String, contentDisposition: String) {
        Toast.makeText(
            App._context,
            "Mengunduh slip gaji",
            Toast.LENGTH_SHORT
        ).show()

        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri)
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, null)
        )
        val manager =
            App._context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
    }

    /**
     * This check has a side effect: when the permission is missing, it requests it with code 1 and
     * returns false at once, so the caller must wait for onRequestPermissionsResult. Before API
     * 23, permissions are granted at install, so it returns true.
     */
    fun isStoragePermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    App._context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {

                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
                false
            } else {
                true
            }
        } else {
            true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Android may deliver empty arrays when the permission dialog is interrupted. Nothing is
        // downloaded then, and the stored url stays pending.
        if (permissions.isEmpty() || grantResults.isEmpty()) return
        Log.v(TAG, "Permission: " + permissions[0] + " was " + grantResults[0])
        // The request code is not compared, so any permission result this fragment receives
        // decides the pending download.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadFile(m_url, m_contentDispotition)
        } else {
            Toast.makeText(
                App._context,
                "Gagal mengunduh slip gaji",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
