/*
 * Parses a profile response and spreads it over local state. It saves the absent permission flag
 * and principal id in SharedPreferences, stores the whole profile through mySp, and publishes it
 * on ldProfile.
 */
package com.renvovo.checkclock.repository

import android.util.Log
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ProfileData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import okhttp3.ResponseBody
import retrofit2.Response

class ProfileReceived(
    val repository: LocalRepository,
    val response: Response<ResponseBody>
): ( () -> Unit) {
    override fun invoke() {
        val profileData = repository.gson.fromJson(
            repository.getJSON(response),
            ProfileData::class.java
        )
        Log.d(repository.TAG, "Get Profile: ${profileData}")
        repository.sp.edit().apply {
            // Absence is allowed only when absent equals exactly 1; any other value stores false.
            putBoolean(Configurations.SP_ALLOWING_DO_ABSENT, (profileData.absent == 1))
        }.apply()

        repository.sp.edit().apply {
            putString(
                Configurations.SP_PRINCIPAL_ID,
                profileData.principal_id
            )
        }.apply()

        repository.mySp.setProfileData(profileData)

        // setValue must be called on the main thread, so this handler has to run there.
        repository.ldProfile.setValue(OData(APIVariable.SUCCESS, profileData))
    }
}
