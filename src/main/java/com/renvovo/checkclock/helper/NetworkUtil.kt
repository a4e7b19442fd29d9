/*
 * Reports the device's current connection as one of three int codes, or as a matching English
 * sentence. The string form only maps the code from getConnectivityStatus, so the two always
 * agree.
 */
package com.renvovo.checkclock.helper

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    const val TYPE_NOT_CONNECTED = 0
    const val TYPE_WIFI = 1
    const val TYPE_MOBILE = 2

    fun getConnectivityStatus(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // Only a network that is present and connected counts. Any connected type other than
        // Wi-Fi, Ethernet included, is reported as TYPE_MOBILE.
        if (activeNetwork != null && activeNetwork.isConnected) {
            if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) return TYPE_WIFI
            return TYPE_MOBILE
        }
        return TYPE_NOT_CONNECTED
    }

    fun getConnectivityStatusString(context: Context): String {
        return when (getConnectivityStatus(context)) {
            TYPE_WIFI -> "Wifi enabled"
            TYPE_MOBILE -> "Mobile data enabled"
            else -> "Not connected to Internet"
        }
    }
}
