/*
 * Opens DoAbsentActivity with a placeholder store built from the device's current location, so a
 * check-in can start without a listed store. Functions.getLocation gets four callbacks, and each
 * one dismisses activity.loadingDialogue. The first builds and sends the placeholder store, and
 * the last shows an unstable-GPS notice instead.
 */
package com.renvovo.checkclock.ui.storelist

import android.content.Intent
import android.location.Location
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.ui.do_absent.DoAbsentActivity

internal class StoreListSkipStoreAbsent(private val activity: StoreListActivity) : () -> Unit {
    override fun invoke() {
        Functions.getLocation(activity.localModel.smartLocation, activity.context,
                null,
                { location: Location ->
                    activity.loadingDialogue.dismiss()

                    // Only latitude and longitude come from the location; code -1 and the other
                    // fields are fixed values.
                    val storeData = StoreData(-1, "Lokasi Tidak Ditemukan", "0",
                            "Laporkan lokasi ini?",
                            location.latitude, location.longitude, false, "", null, null, null)

                    val intent = Intent(activity.context, DoAbsentActivity::class.java)
                    // The record is passed under ExtraVariable.STORE_DATA, the same key
                    // StoreListStartAbsent uses for a real store.
                    intent.putExtra(ExtraVariable.STORE_DATA, storeData)
                    activity.context.startActivity(intent)
                },
                { activity.loadingDialogue.dismiss() },
                { activity.loadingDialogue.dismiss() },
                { _: Location ->
                    activity.loadingDialogue.dismiss()

                    Functions.showDialogue(activity, activity.resources.getString(R.string.notif_announce),
                            activity.resources.getString(R.string.unstable_gps_connection))
                })

    }

}
