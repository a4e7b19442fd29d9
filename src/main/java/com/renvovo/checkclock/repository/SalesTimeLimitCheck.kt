/*
 * Decides whether a sales transaction may go ahead, based on the latest presence entry. It reports
 * the outcome through the shared error and message references, which the caller reads after
 * invoke. It calls functionSuccess only when allowed.
 */
package com.renvovo.checkclock.repository

import android.content.Context
import android.util.Log
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.helper.StatusAbsent
import java.util.concurrent.atomic.AtomicReference

internal class SalesTimeLimitCheck(
    private val error: AtomicReference<Boolean?>,
    private val absents: List<HistoryData>,
    private val timeNow: Long,
    private val repository: LocalRepository,
    private val message: AtomicReference<String?>,
    private val context: Context,
    private val stillSuccess: Boolean,
    private val functionSuccess: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // Cleared first so an error from an earlier check does not carry over.
        error.set(false)
        if (absents.size > 0) {
            val time = EnvironmentSettings.sales_max_time_after_checkout // Dalam Menit
            // Only entry 0 is checked, so the caller must pass the list with the latest entry
            // first.
            val dataIndexZero = absents[0]
            val absentTime = dataIndexZero.time.toLong()
            // Whole minutes, rounded down: 5,399,999 ms gives 89, and 5,400,000 gives 90.
            val diffTime = (timeNow - absentTime) / 60000

            Log.d(repository.TAG, "Youre about $diffTime minute after ${dataIndexZero.status}")

            val duration = "$time menit"
            // Formats the limit in hours and minutes: 45 gives "45 menit", 120 gives "2 jam", 90
            // gives "1 jam 30 menit".
            val durationHumanRead =
                if (time >= 60) {
                    var label = "${time.div(60)} jam"
                    if ((time%60) != 0) label += " ${time%60} menit"
                    label
                }
                else "${time%60} menit"

            if (dataIndexZero.status == StatusAbsent.CHECK_OUT) {
                // Strictly greater, so with a limit of 90 a gap of exactly 90 minutes is still
                // allowed.
                if (diffTime > time) {
                    error.set(true)
                    message.set("Anda sudah melewati batas waktu checkout <b>$durationHumanRead</b> untuk melakukan transaksi. ${context.resources.getString(R.string.notif_must_checkinorvisit)}")

                    // With stillSuccess a view-only note is appended, but functionSuccess is not
                    // called here. The message text contains <b> and <br> markup.
                    if (stillSuccess) {
                        message.set(message.get() + "<br><br>Anda <b>hanya dapat melihat</b> data yang telah ada dan <b>tidak dapat</b> melakukan transaksi apapun.")
                    }
                } else {
                    functionSuccess()
                }
            } else {
                // Any status other than CHECK_OUT passes with no time check.
                functionSuccess()
            }
        } else {
            // An empty list is an error and functionSuccess is never called.
            error.set(true)
            message.set(
                context.resources.getString(R.string.notif_must_checkinorvisit)
            )
        }
    }
}
