/*
 * The default reconnecting callback receives a Location, ignores it, and only writes a debug line
 * under Functions.TAG.
 */
package com.renvovo.checkclock.helper

import android.location.Location
import android.util.Log

object LocationReconnectingDefault : (Location) -> Unit{
    override fun invoke(it: Location) {
        Log.d(Functions.TAG, "Function reconnection not override")
    }
}
