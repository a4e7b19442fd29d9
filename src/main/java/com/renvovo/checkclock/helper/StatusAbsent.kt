/*
 * Turns a presence status string into a display label and a single colour resource, which is used
 * for the logo and both lines.
 */
package com.renvovo.checkclock.helper

import com.renvovo.checkclock.R

object StatusAbsent {
    const val NEW = "new"
    const val CHECK_IN = "check-in"
    const val CHECK_OUT = "check-out"
    const val VISIT = "visit"
    const val VISIT_IN = "visit-in"
    const val VISIT_OUT = "visit-out"

    class StatusColor(
        var status: String,
        var backgroundResourcesLogo: Int,
        var backgroundResourcesLineTop: Int,
        var backgroundResourcesLineBottom: Int
    )

    fun getColor(status: String?): StatusColor {
        /**
         * Exact matches are tested before the substring test. check-in gives checkin and check-out
         * gives redColor. Any status containing visit, such as visit-in or visit-out, gives
         * greenColor, and everything else, null included, gives colorPrimary.
         */
        val color = when {
            status == CHECK_IN -> R.color.checkin
            status == CHECK_OUT -> R.color.redColor
            status?.contains(VISIT) == true -> R.color.greenColor
            else -> R.color.colorPrimary
        }
        /**
         * Null becomes an empty label, and dashes become spaces before ToCapitalize, so check-in
         * is passed on as check in.
         */
        return StatusColor((status ?: "").replace("-", " ").ToCapitalize(), color, color, color)
    }
}
