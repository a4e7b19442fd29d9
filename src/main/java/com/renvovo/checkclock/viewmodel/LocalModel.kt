/*
 * A view model that gives screens the repository's preferences, location control, device id and
 * live data streams, and forwards nearly every call to LocalRepository. Its two repositories and a
 * Context are injected from App.graph when the object is created. Only a few methods hold logic of
 * their own. checkSalesStatus and setStoreNameAndAddress both read the latest check-in or visit
 * record from the repository. The stock-update queue uses -1 as its product store id for the whole
 * queue.
 */
package com.renvovo.checkclock.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.SalesrecordData
import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ProfileData
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.StatusAbsent
import com.renvovo.checkclock.repository.FirebaseRepository
import com.renvovo.checkclock.repository.LocalRepository
import io.nlopez.smartlocation.SmartLocation
import javax.inject.Inject

class LocalModel() : ViewModel() {

    @Inject
    lateinit var localRepository: LocalRepository
    @Inject
    lateinit var firebaseRepository: FirebaseRepository
    /**
     * This is the Context that androidID uses; methods taking a Context parameter use the caller's
     * one instead.
     */
    @SuppressLint("StaticFieldLeak")
    @Inject
    lateinit var context: Context

    init {
        // The init block runs before either constructor body. So when the secondary constructor is
        // used, its assignment replaces the injected LocalRepository.
        App.graph.inject(this)
    }

    constructor(localRepository: LocalRepository) : this() {
        this.localRepository = localRepository
    }

    fun getSharedPreferences(): SharedPreferences = localRepository.sp

    val smartLocation: SmartLocation.LocationControl
        get() = localRepository.sl

    /**
     * The id is read again on every access and falls back to an empty string when the lookup
     * returns null.
     */
    val androidID: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * Each of these properties is a getter, so every read asks the repository again instead of
     * keeping a reference here.
     */
    val liveGPSStatus: LiveData<String>
        get() = localRepository.liveGPSStatus
    val liveHistory: LiveData<OData>
        get() = localRepository.liveHistory
    val liveStatusLogin: LiveData<String>
        get() = localRepository.liveStatusLogin
    val liveStoreData: LiveData<OData>
        get() = localRepository.liveStoreData
    val liveStoreDataLastCheckIn: LiveData<OData>
        get() = localRepository.liveStoreDataLastCheckIn

    fun checkAllowingDoAbsent(context: Context, functionSuccess: () -> Unit) =
        localRepository.checkAllowingDoAbsent(context, functionSuccess)

    /** "" when sales may be recorded now, otherwise the message to show */
    fun checkSalesStatus(context: Context): String {
        // A missing preference and a stored null both become an empty string.
        val status = getSharedPreferences().getString(Configurations.SP_LAST_STATUS, "") ?: ""
        // CHECK_IN must match exactly, while any stored status that contains VISIT counts,
        // including longer statuses built around it.
        val checkedIn = status == StatusAbsent.CHECK_IN || status.contains(StatusAbsent.VISIT)
        // Both the saved status and an existing latest record are needed; if either is missing,
        // the notif_must_checkinorvisit text is returned. The record lookup runs only when the
        // status already passes, because && short-circuits.
        return if (checkedIn && getLatestCheckInOrVisit() != null) ""
        else context.resources.getString(R.string.notif_must_checkinorvisit)
    }

    fun checkTimeForSales(context: Context, nullableFormMonthlyTarget: Boolean, onClick: () -> Unit) =
        localRepository.checkTimeForSales(context, nullableFormMonthlyTarget, onClick)

    fun createLastAbsent(status: String, id: Int, latitude: Double, longitude: Double) =
        localRepository.createLastAbsent(status, id, latitude, longitude)

    fun createLastCheckIn(store: StoreData) = localRepository.createLastCheckIn(store)

    fun forceLogin(activity: Activity) = localRepository.forceLogin(activity)

    fun getChangeType(penambahan: Boolean): List<Any>? = localRepository.getChangeType(penambahan)

    fun getFCMInstance(): FirebaseMessaging = localRepository.fcmMessaging

    fun getHistory() = localRepository.getHistory()

    fun getJWT(): String = localRepository.getJWT()

    fun getLatestCheckInOrVisit(): HistoryData? = localRepository.getLatestCheckInOrVisit()

    fun getLatestVersion(): String = localRepository.getLatestVersion()

    fun getLiveTimeServer(): LiveData<String> = localRepository.liveTimeServer

    fun getLocalProfile(): ProfileData? = localRepository.getLocalProfile()

    fun getPayslips() = localRepository.getPayslips()

    fun getProfile() = localRepository.getProfile()

    /**
     * If no id is given, -1 is passed on. removeQueueUpdateStock treats that same value as the
     * whole queue.
     */
    fun getQueueUpdateStock(productStoreId: Int = -1): Array<SalesrecordData> =
        localRepository.getQueueUpdateStock(productStoreId)

    fun getSchedule(month: Int, year: Int) = localRepository.getSchedule(month, year)

    fun getStore(storeCode: String) = localRepository.getStore(storeCode)

    fun getStores(lat: Double, long: Double) = localRepository.getStores(lat, long)

    fun getStoreLastCheckIn(): StoreData? = localRepository.storeLastCheckIn

    fun getVisitable(): Int = localRepository.getVisitable()

    fun login(email: String, password: String, status: Int) = localRepository.login(email, password, status)

    fun mustTrack(): Boolean = localRepository.mustTrack()

    fun refreshChangeType() = localRepository.refreshChangeType()

    fun refreshTimeServer() = localRepository.refreshTimeServer()

    /**
     * This deletes the entries that match both the reference id and the creation time.
     * removeQueueUpdateStock, by contrast, matches the reference id alone.
     */
    fun removeQueueWithData(refId: String, createdAt: String) =
        localRepository.databaseQueue.deleteProductStoreByData(refId, createdAt)

    fun removeQueueUpdateStock(productStoreId: Int) {
        // -1 clears the whole queue. Any other id is turned into its decimal string, so 42 becomes
        // "42", and compared with the stored reference id.
        if (productStoreId == -1) localRepository.databaseQueue.deleteAll()
        else localRepository.databaseQueue.deleteByRefId(productStoreId.toString())
    }

    fun setLiveAbsentAndHistory(arrayAbsentAndHistory: List<Any>) =
        localRepository.setLiveAbsentAndHistory(arrayAbsentAndHistory)

    fun setLiveGPSStatus(status: String) = localRepository.setgpsStatus(status)

    fun setLiveStatusLogin(status: String) = localRepository.setStatusLogin(status)

    fun setLiveStoreData(data: OData) {
        // Unlike the other setters here, this assigns the repository's storeData property
        // directly.
        localRepository.storeData = data
    }

    fun setLiveTimeServer(time: String) = localRepository.setTimeServer(time)

    /** Shows the store of the latest check-in or visit */
    fun setStoreNameAndAddress(txtName: TextView, txtAddress: TextView) {
        // The record is looked up once so both views describe the same visit; with no record or a
        // null field the view shows "-".
        val latest = getLatestCheckInOrVisit()
        txtName.text = latest?.store_name ?: "-"
        txtAddress.text = latest?.store_address ?: "-"
    }
}
