/*
 * Shows a dialog saying GPS is off, whose button opens the system location settings; any exception
 * while building or showing it is logged, not thrown.
 */
package com.renvovo.checkclock.helper

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log

object GPSCheck {

    val TAG = Configurations.TAG+"_GPSCHECK"

    fun showSettingsAlert(c: Context){
        try {
            val builder = AlertDialog.Builder(c)
            builder.setTitle("Pengaturan GPS")
            // Pesan dialog box
            builder.setMessage("GPS anda sedang mati, silahkan menekan tombol pengaturan dan nyalakan GPS anda")
            // jika tombol di pencet maka akan dipindah ke setting lokasi
            builder.setPositiveButton("Pengaturan") { dialog, which ->
                c.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            builder.show()
        }
        catch (e: Exception){
            Log.e(TAG,"Error: ${e.message}", e)
        }
    }
}
