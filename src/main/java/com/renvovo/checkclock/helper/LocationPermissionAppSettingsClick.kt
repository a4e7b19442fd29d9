/*
 * A dialog click handler that ignores the clicked MaterialDialog and calls
 * Functions.openAppSettings with the stored context.
 */
package com.renvovo.checkclock.helper

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog

class LocationPermissionAppSettingsClick(private val context: Context) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) = Functions.openAppSettings(context)

}
