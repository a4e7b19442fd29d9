/*
 * Treats the device as rooted when the build tags contain test-keys or when any of ten fixed su or
 * Superuser paths exists. The file scan runs only when the tag check fails, since the two checks
 * are joined with a short-circuit or.
 */
package com.renvovo.checkclock.helper

import android.os.Build
import java.io.File

object RootCheck {
    fun isRooted(): Boolean = checkBuildTags() || checkSuPaths()

    private fun checkBuildTags(): Boolean {
        val tags = Build.TAGS
        return tags != null && tags.contains("test-keys")
    }

    private fun checkSuPaths(): Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
        )
        return paths.any { File(it).exists() }
    }
}
