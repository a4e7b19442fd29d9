/*
 * Starts a check-in for one store, running only inside Functions.checkAdt. When schedules are on
 * and lastCheckIn is set, the store is first replaced by its match in the adapter's current list.
 * A closed schedule shows a notice. Otherwise the prior check-in and GPS are checked, and
 * DoAbsentActivity opens only within max_distance.
 */
package com.renvovo.checkclock.ui.storelist

import android.content.Intent
import android.location.Location
import android.util.Log
import android.widget.Toast
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.ui.do_absent.DoAbsentActivity

internal class StoreListStartAbsent(private val activity: StoreListActivity, private val store: StoreData, private val lastCheckIn: Boolean) : () -> Unit {
    override fun invoke() {
        Functions.checkAdt(activity.context) {
            var selected = store
            var next = true

            // With schedules, the store must be re-resolved from the adapter's current list
            if (Configurations.SCHEDULLE && lastCheckIn) {
                // There is no break, so when several entries share the code the last one wins; a
                // null list leaves found false.
                var found = false
                val list = activity.mStoreAdapter?.getList()
                if (list != null) {
                    for (i in list) {
                        if (selected.code == i.code) {
                            selected = i
                            found = true
                        }
                    }
                }
                // A store missing from the list goes to the else branch below, which shows the
                // same distance toast rather than its own message.
                next = found
            }


            try {

                if (next) {

                    // This runs on the re-resolved store, so the schedule state in the adapter's
                    // list applies; the message falls back to a generic string when the
                    // description is null.
                    if (Configurations.SCHEDULLE && !selected.schedule_status) {
                        val desc = if (selected.schedule_description != null) {
                            selected.schedule_description!!
                        } else {
                            activity.resources.getString(R.string.notif_cannot_check_in)
                        }
                        Functions.showDialogue(activity.context, activity.context.resources.getString(R.string.notif_announce),
                                desc)
                    } else {
                        Functions.checkUserAlredyCheckIn(activity, activity.localModel, selected) {
                            Functions.checkGPS(activity.localModel.smartLocation, activity.context, activity) {
                                // distanceBetween writes the result in metres into element 0 of
                                // this one-slot array.
                                val distance = floatArrayOf(0f)

                                // The distance is measured from the position held in
                                // Configurations, not from a fix taken in this call.
                                Location.distanceBetween(Configurations.lattitudeNow, Configurations.longitudeNow, selected.latitude, selected.longitude, distance)
                                Log.d(activity.TAG, "Distance: " + distance[0])

                                // The bound is inclusive: with max_distance 50, a distance of 50.0
                                // opens the activity while 50.1 shows the toast.
                                if (distance[0] <= selected.max_distance) {
                                    val intent = Intent(activity.context, DoAbsentActivity::class.java)
                                    intent.putExtra(ExtraVariable.STORE_DATA, selected)
                                    activity.context.startActivity(intent)
                                } else {
                                    Toast.makeText(activity.context, "Jarak melebihi " + selected.max_distance + " m!", Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(activity.context, "Jarak melebihi " + selected.max_distance + " m!",
                            Toast.LENGTH_LONG).show()
                }

            } catch (err: Exception) {
                // An exception thrown in this try block shows a generic error and reloads the list
                // through refreshNow.
                Toast.makeText(activity.context, activity.resources.getString(R.string.error_and_refresh), Toast.LENGTH_LONG).show()
                activity.refreshNow()
            }
        }
    }

}
