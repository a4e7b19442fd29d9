/*
 * Gives each install a stable identifier: on first use a random UUID is written to a file in the
 * app's private files directory, then read back and cached in memory for later calls. The method
 * is synchronized so concurrent first calls cannot both create the file.
 */
package com.renvovo.checkclock.helper

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID

object Installation {
    private var sID: String? = null
    private const val INSTALLATION = "INSTALLATION"

    @Synchronized
    fun id(context: Context): String {
        if (sID == null) {
            val file = File(context.filesDir, INSTALLATION)
            try {
                if (!file.exists()) writeInstallationFile(file)
                sID = readInstallationFile(file)
            } catch (e: Exception) {
                // Any read or write failure is rethrown unchecked, and sID stays null, so the next
                // call tries the file again.
                throw RuntimeException(e)
            }
        }
        return sID as String
    }

    @Throws(IOException::class)
    private fun readInstallationFile(installation: File): String {
        val f = RandomAccessFile(installation, "r")
        val bytes = ByteArray(f.length().toInt())
        f.readFully(bytes)
        f.close()
        return String(bytes)
    }

    @Throws(IOException::class)
    private fun writeInstallationFile(installation: File) {
        val out = FileOutputStream(installation)
        val id = UUID.randomUUID().toString()
        out.write(id.toByteArray())
        out.close()
    }
}
