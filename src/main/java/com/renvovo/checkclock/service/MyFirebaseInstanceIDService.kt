/*
 * Holds an injectable SharedPreferences field and a log tag, and declares no methods.
 */
package com.renvovo.checkclock.service

import android.content.SharedPreferences
import javax.inject.Inject

class MyFirebaseInstanceIDService {
    @Inject
    lateinit var sp: SharedPreferences
    private var TAG: String = "GLABS-TOKEN"
}
