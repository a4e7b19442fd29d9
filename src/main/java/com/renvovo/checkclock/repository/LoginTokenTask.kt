/*
 * Gets a messaging token and passes it to repository.loginAPI. When checkPresence is false, it
 * first deletes the current token and then requests a fresh one. Failure to get that fresh token
 * sets a login status message and sends a stack report through sendToSlack. When checkPresence is
 * true, the existing token is used and only success is handled.
 */
package com.renvovo.checkclock.repository

import android.util.Log
import com.google.android.gms.tasks.Task
import com.renvovo.checkclock.R

internal class LoginTokenTask (
    private val checkPresence: Boolean,
    private val repository: LocalRepository,
    private val email: String
) : () -> Unit {
    override fun invoke() {
        if (!checkPresence) {
            Log.d(repository.TAG, "Delete token instance locale_id")
            // addOnCompleteListener fires on success or failure of the delete, so a new token is
            // requested in both cases.
            repository.fcmMessaging.deleteToken().addOnCompleteListener { onDeleteComplete(repository, email, it) }
        } else {
            repository.fcmMessaging.token.addOnSuccessListener { onTokenPresence(repository, it) }
        }
    }

    /**
     * The delete task's outcome is ignored here; only the outcome of the following token request
     * decides between login and failure reporting.
     */
    private fun onDeleteComplete(repository: LocalRepository, email: String, it: Task<Void>) {
        repository.fcmMessaging.token.addOnSuccessListener {
            onTokenForLogin(repository, it)
        }.addOnFailureListener {
            onTokenFailure(repository, email, it)
        }
    }

    private fun onTokenForLogin(repository: LocalRepository, it: String) {
        Log.d(repository.TAG, "Token Login: $it")
        repository.loginAPI(it)
    }

    private fun onTokenFailure(repository: LocalRepository, email: String, it: Exception) {
        repository.setStatusLogin("${repository.context.resources.getString(R.string.server_down)} ${it.message}")
        var stackMessage: String = ""
        // Each stack frame becomes "file - line class" on its own line. A missing cause appends
        // the text "null" twice.
        for (element in it.stackTrace) {
            stackMessage += "${element.fileName} - ${element.lineNumber} ${element.className}\n"
        }
        stackMessage += "\n\n${it.cause?.localizedMessage}"
        stackMessage += "\n\n${it.cause?.message}"
        repository.sendToSlack("$email Fail to login to firebase: ${it.message}", stackMessage)
    }

    private fun onTokenPresence(repository: LocalRepository, it: String) {
        repository.loginAPI(it)
    }

}
