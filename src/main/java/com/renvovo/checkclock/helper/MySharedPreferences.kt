/*
 * Keeps app state in a private SharedPreferences file as Gson JSON: pending absence records as an
 * array, the profile as one object, and plain strings for a status and a user id. The array
 * readers default to "[]", and a parsed JSON null falls back to an empty collection.
 */
package com.renvovo.checkclock.helper

import android.content.Context
import android.content.SharedPreferences
import com.renvovo.checkclock.data.AbsentData
import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.data.ProfileData
import com.google.gson.Gson

/**
 * Akses shared preferences aplikasi (file Configurations.spName) untuk data yang disimpan sebagai JSON
 */
class MySharedPreferences(context: Context) {

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private val sp: SharedPreferences = context.getSharedPreferences(Configurations.spName, 0)
    private val gson = Gson()

    // Data absen yang belum terkirim
    val absentData: Array<AbsentData>
        get() = gson.fromJson(sp.getString(Configurations.SP_ABSENT_DATA, "[]"), Array<AbsentData>::class.java) ?: arrayOf()

    fun saveAbsentData(absentData: Array<AbsentData>) {
        sp.edit().putString(Configurations.SP_ABSENT_DATA, gson.toJson(absentData)).apply()
    }

    /**
     * Reads, filters, then writes back the whole array, dropping every stored record that equals
     * data on c, status and time_phone, so all duplicates go. For example, stored [X, Y, X'] with
     * X' matching X on those fields saves [Y].
     */
    fun removeAbsentData(data: AbsentData) {
        val result = absentData.filterNot { it.c == data.c && it.status == data.status && it.time_phone == data.time_phone }
        saveAbsentData(result.toTypedArray())
    }

    /**
     * Returns null when no profile was saved, since Gson parses a null string to null.
     */
    fun getLocalProfile(): ProfileData? {
        return gson.fromJson(sp.getString(Configurations.SP_PROFILE_DATA, null), ProfileData::class.java)
    }

    fun setProfileData(profileData: ProfileData) {
        sp.edit().putString(Configurations.SP_PROFILE_DATA, gson.toJson(profileData)).apply()
    }

    val killingStatus: String?
        get() = sp.getString(Configurations.SP_KILLING_STATUS, null)

    /**
     * Passing null removes the key, so killingStatus reads null again.
     */
    fun saveKillingStatus(status: String?) {
        sp.edit().putString(Configurations.SP_KILLING_STATUS, status).apply()
    }

    fun getUserUID(): String? {
        return sp.getString(Configurations.SP_USER_ID, null)
    }

    val localPresenceHistories: List<HistoryData>
        get() = gson.fromJson(sp.getString(Configurations.SHARED_PREFERENCES_HISTORY_ABSENT, "[]"), Array<HistoryData>::class.java)?.toList() ?: listOf()
}
