/*
 * View model that exposes the Firebase and local repositories, both injected when it is created,
 * and combines them for presence actions. createNewItem sends a presence and records its history.
 * updateState runs a pending-data check before reauthenticating and reloading the history.
 */
package com.renvovo.checkclock.viewmodel

import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseUser
import com.renvovo.checkclock.App
import com.renvovo.checkclock.data.AbsentData
import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.repository.FirebaseRepository
import com.renvovo.checkclock.repository.LocalRepository
import javax.inject.Inject

class FirebaseModel() : ViewModel() {

    @Inject
    lateinit var localRepository: LocalRepository
    @Inject
    lateinit var firebaseRepository: FirebaseRepository

    init {
        App.graph.inject(this)
    }

    /**
     * The primary constructor, and so the injection, runs first, so the repository passed here
     * replaces the injected one.
     */
    constructor(firebaseRepository: FirebaseRepository) : this() {
        this.firebaseRepository = firebaseRepository
    }

    /**
     * user comes from the repository, while currentUser comes straight from its FirebaseAuth.
     * checkUser uses only user.
     */
    val user: FirebaseUser?
        get() = firebaseRepository.user

    val currentUser: FirebaseUser?
        get() = firebaseRepository.firebaseAuth.currentUser

    fun checkUser(): Boolean = user != null

    /** Queues the new presence for upload and adds it to the local history */
    fun createNewItem(absentData: AbsentData, history: HistoryData) {
        firebaseRepository.callingDataServiceAbsent(absentData)
        localRepository.addLocalPresenceHistories(history)
    }

    fun reauthenticate(checkPresence: Boolean) = firebaseRepository.reauthenticate(checkPresence)

    fun resendInstanceId() = firebaseRepository.resendInstanceId()

    fun refreshLatestVersion(time: Long) = firebaseRepository.refreshLatestVersion(time)

    fun sendAbsentData() = firebaseRepository.sendAbsentData()

    /** Refreshes the presence state from the server, as the menu "update presence" does */
    fun updateState() {
        // Reauthentication and the history reload run in the callback, so they happen only after
        // the pending check reports back.
        firebaseRepository.checkPendingAbsentData {
            reauthenticate(true)
            localRepository.getHistory(true)
        }
    }
}
