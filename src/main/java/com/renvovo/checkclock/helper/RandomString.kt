/*
 * Builds random strings of a fixed length from 62 letters and digits drawn with SecureRandom.
 */
package com.renvovo.checkclock.helper

import java.security.SecureRandom

class RandomString(length: Int) {
    private val buf = CharArray(length)
    private val random = SecureRandom()

    fun nextString(): String {
        // Each instance reuses one buffer, but String(buf) copies it, so a returned string does
        // not change on later calls.
        for (idx in buf.indices) buf[idx] = symbols[random.nextInt(symbols.length)]
        return String(buf)
    }

    companion object {
        private const val symbols = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
