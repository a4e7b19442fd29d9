/*
 * Connects the app's Firebase services with its locally stored data for update checks, session
 * renewal, location-track upload and pending attendance records. The init block asks App.graph to
 * inject the annotated fields. Remote Config results pass through setDateMaxUpdate into
 * liveVersion. Attendance records are added to preferences by saveAbsentData, then pushed one by
 * one to the Realtime Database by sendAbsentData, which reports its progress through
 * liveDataSendPresences. The SharedPreferences taken from localRepository is the state that links
 * these calls.
 */
package com.renvovo.checkclock.repository

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renvovo.checkclock.App
import com.renvovo.checkclock.data.AbsentData
import com.renvovo.checkclock.data.AbsentDataPhoto
import com.renvovo.checkclock.data.MenuItemData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.TrackData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.helper.MySharedPreferences
import com.renvovo.checkclock.webservice.LocalAPIAccess
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Named
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FirebaseRepository {

    @Inject
    @field:Named("firebaseAuth")
    lateinit var firebaseAuth: FirebaseAuth
    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    @Inject lateinit var firebaseDB: FirebaseDatabase
    @Inject lateinit var context: Context
    @Inject lateinit var gson: Gson

    val list = ArrayList<MenuItemData>()

    var data = MutableLiveData<List<MenuItemData>>()
    @Inject lateinit var localRepository: LocalRepository
    @Inject lateinit var mySP: MySharedPreferences

    /**
     * This is lazy because property initializers run in declaration order before the init block at
     * the bottom. A plain initializer would read localRepository before injection and throw
     * UninitializedPropertyAccessException.
     */
    private val sp: SharedPreferences by lazy { localRepository.sp }

    /**
     * This is written through .value, which LiveData requires on the main thread. Firebase task
     * listeners run there by default.
     */
    val liveVersion = MutableLiveData<String>()
    /**
     * Carries sendAbsentData's state: LOADING at the start, then SUCCESS, FAILURE or NO_DATA.
     */
    val liveDataSendPresences = MutableLiveData<OData>()

    /**
     * This is read from FirebaseAuth on every access, so it is null before sign-in and after
     * signOut.
     */
    val user: FirebaseUser?
        get() = firebaseAuth.currentUser

    private val TAG: String = Configurations.TAG + "_FIREBASEREPO"

    init {
        App.graph.inject(this)
    }

    fun getLiveVersion_2(): LiveData<String> {
        return liveVersion
    }
    private fun setLiveVersion(version: String){
        liveVersion.value = version
    }

    /**
     * time is passed to fetch as the minimum fetch interval in seconds. A cached config younger
     * than that is reused instead of contacting the server.
     */
    fun refreshLatestVersion(time: Long) {

        Log.i(Configurations.TAG, "Do Fetching")

        val task = firebaseRemoteConfig.fetch(time)

        task.addOnSuccessListener {
            Log.i(Configurations.TAG, "Success Fetch")
            // activate makes the fetched values visible to getString. The listener runs on
            // completion even when nothing new was activated, so the value read may be the one
            // already active.
            firebaseRemoteConfig.activate().addOnCompleteListener {
                val lastVersion = firebaseRemoteConfig.getString("android_latest_version_code")
                Log.d(TAG ,"Latest Version: "+ lastVersion)
                localRepository.setLatestVersion(lastVersion)
                setDateMaxUpdate(lastVersion)
            }
        }.addOnFailureListener {
            Log.w(Configurations.TAG, "Fail Fetch")
            // On failure this falls back to the version stored under SP_LAST_VERSION_FIREBASE, or
            // to the literal 2.6.5 when none is stored, which setDateMaxUpdate treats as the
            // no-deadline case.
            val lastVersion = sp.getString(Configurations.SP_LAST_VERSION_FIREBASE, null)
            setDateMaxUpdate(lastVersion ?: "2.6.5")
        }
    }

    /**
     * Any version other than the literal 2.6.5 starts an update deadline, while 2.6.5 clears the
     * deadline and resets SP_MUST_UPDATE. In both branches the version is published last, after
     * the preferences are written.
     */
    fun setDateMaxUpdate(version: String){
        if (version != "2.6.5") {
            val calendar = Calendar.getInstance()
            val nowMillis = System.currentTimeMillis()
            try {
                // This starts from the stored deadline, or from now when there is none. The catch
                // covers a value stored under that key with another type, which makes getLong
                // throw ClassCastException.
                calendar.timeInMillis = sp.getLong(Configurations.SP_MAX_UPDATE, nowMillis)
            } catch (e: Exception) {
                calendar.timeInMillis = nowMillis
            }

            // Deadline is only set once, on the first newer version seen
            if (sp.getLong(Configurations.SP_MAX_UPDATE, 0L) == 0L) {

                Log.d(TAG, "New Date 1: " + calendar.time)
                Log.d(TAG, "New Date -: " + calendar.timeInMillis)
                // For example, with batasUpdate 7 and no stored deadline, the calendar holds now,
                // so the saved deadline is now plus 7 days. Later calls find a nonzero value and
                // skip this block, which keeps the first deadline.
                calendar.add(Calendar.DAY_OF_YEAR, EnvironmentSettings.batasUpdate)
                // commit writes synchronously, so the deadline is stored before liveVersion
                // notifies observers.
                sp.edit().putLong(Configurations.SP_MAX_UPDATE, calendar.timeInMillis).commit()
                Log.d(TAG, "New Date 2: " + calendar.time)
                Log.d(TAG, "New Date -: " + calendar.timeInMillis)
            }
            setLiveVersion(version)
        } else {
            // Removing the deadline means the next newer version starts a fresh countdown.
            sp.edit().remove(Configurations.SP_MAX_UPDATE).commit()
            sp.edit().putBoolean(Configurations.SP_MUST_UPDATE, false).commit()
            setLiveVersion(version)
        }
    }

    /**
     * Cancels the tracker notification, then logs in again with the Firebase user's email and the
     * password stored under "password", passing mode 1 and checkPresence to localRepository.login.
     * When no user is signed in, user?.email!! throws, and the catch turns that, or any exception
     * from login, into signOut.
     */
    fun reauthenticate(checkPresence: Boolean = false) {
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(Configurations.TRACKER_NOTIFICATION_ID)
            Log.w(Configurations.TAG, "Reauthenticate email : ${user?.email!!}")
            localRepository.login(user?.email!!, localRepository.sp.getString("password",""), 1, checkPresence)
        } catch (e: Exception) {
            signOut()
        }
    }
    /**
     * Takes the same login path with mode 3 and prefers the email saved under SP_EMAIL. The log
     * line and the getString default both evaluate user?.email!!, so a missing Firebase user leads
     * to signOut even when SP_EMAIL holds an address.
     */
    fun resendInstanceId() {
        try {
            Log.w(Configurations.TAG, "Reauthenticate email : ${user?.email!!}")
            localRepository.login(
                    localRepository.sp.getString(Configurations.SP_EMAIL, user?.email!!),
                    localRepository.sp.getString("password",""),
                    3)
        } catch (e: Exception) {
            signOut()
        }
    }

    var TAGS_TRACK: String = "GLABS_SERVICETRACKER"
    /**
     * Uploads the TrackData array stored as JSON under SP_TRACK_DATA for the signed-in uid. A
     * missing key defaults to "[]", and like a stored empty array it sends nothing.
     */
    fun createTracking() {
        Log.d(TAG, "CREATE TRACKING")
        val currentUser = firebaseAuth.currentUser

        if (currentUser?.uid != null) {
            val trackStr = localRepository.sp.getString(Configurations.SP_TRACK_DATA, "[]")

            Log.d(TAGS_TRACK, "All Track Data: $trackStr")
            if (trackStr != "[]") {
                val trackList = localRepository.gson.fromJson(trackStr, Array<TrackData>::class.java)
                Log.d(TAGS_TRACK, "Track Data Length : ${trackList.size}")

                val interfaz  = localRepository.retrofit.create(LocalAPIAccess::class.java)
                val resp = interfaz.postTracking(localRepository.headers, trackList, currentUser.uid!!)

                // enqueue is asynchronous, so createTracking returns before any response. On HTTP
                // 200 the key trackData is removed, and any other code leaves the stored points
                // for a later call.
                resp.enqueue(object : Callback<ResponseBody> {
                    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {

                    }

                    override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                        Log.d(TAGS_TRACK, "Response code: ${response?.code()}")
                        val responseCode = response?.code()
                        if (responseCode != null && responseCode == 200) {
                            Log.i(TAGS_TRACK,"Success send to API")

                            Log.i(TAGS_TRACK,"Removing Track Data")
                            localRepository.sp
                                    .edit()
                                    .remove("trackData")
                                    .commit()
                        } else {
                            Log.i(TAGS_TRACK,"Not 200")
                        }


                    }

                })
            }
        } else {
            Log.w("GLABS", "Cannot insert, please sign in")
        }
    }

    /**
     * Returns the local pending count at once. The Firebase check finishes later, so
     * onFirebaseEmpty runs asynchronously, and only when both the local list and the user's absen
     * node have no entries. With no signed-in user the callback never runs.
     */
    fun checkPendingAbsentData(onFirebaseEmpty: () -> Unit = {}): Int {
        Log.d(TAG, "Check firebase absent data")
        val absentData = mySP.absentData

        Log.d(TAG, "Absent Data: $absentData")

        val totalAbsentData = absentData.size

        Log.d(TAG, "Check pending $totalAbsentData")

        val currentUser = firebaseAuth.currentUser

        if (currentUser?.uid != null) {
            // Records live under Configurations.test plus "absen", grouped by uid. sendAbsentData
            // writes to this same node.
            val db = firebaseDB.getReference(Configurations.test +"absen").child(currentUser.uid)

            db.addListenerForSingleValueEvent(object: ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                    Log.d(TAG, "Firebase absent cancelled: ${error.message}")
                }

                override fun onDataChange(snapshot: DataSnapshot) {
                    Log.d(TAG, "Firebase absent: ${snapshot.childrenCount}")

                    Log.d(TAG, "Check pending Firebase ${snapshot.childrenCount}")
                    if (snapshot.childrenCount == 0L && totalAbsentData == 0) {
                        onFirebaseEmpty()
                    }

                }

            })
        }

        return totalAbsentData

    }

    var TAGS_ABSENT: String = "GLABS_ABSENTDATA"
    /**
     * Sends stored photos through localRepository.sendPhoto, then pushes every stored AbsentData
     * to the user's absen node. The result is posted to liveDataSendPresences once every write has
     * settled.
     */
    fun sendAbsentData() {
        liveDataSendPresences.value = OData(APIVariable.LOADING)

        val currentUser = firebaseAuth.currentUser

        if (currentUser?.uid != null) {

            val resultPhotoPerAbsen = localRepository.sp.getString(Configurations.SP_ABSENT_DATA_PHOTO, "")
            if (resultPhotoPerAbsen != "") {
                val absentPhoto = gson.fromJson(resultPhotoPerAbsen, Array<AbsentDataPhoto>::class.java)

                Log.d(TAGS_ABSENT, "Photo Data Length : ${absentPhoto.size}")

                localRepository.sendPhoto(absentPhoto)
            }

            val resultAbsent = localRepository.sp.getString(Configurations.SP_ABSENT_DATA, "")
            // A missing key or an empty array means there is nothing to send, which posts NO_DATA.
            if (resultAbsent != "" && resultAbsent != "[]") {
                val absentList = gson.fromJson(resultAbsent, Array<AbsentData>::class.java)
                val db = firebaseDB.getReference(Configurations.test +"absen").child(currentUser.uid)

                Log.d(TAGS_ABSENT, "============= Length : ${absentList.size}")

                var total = 0
                var totalFail = 0
                // This cancels writes still queued from earlier calls, so their listeners fail.
                // Only this call's pushes should reach the counters below.
                firebaseDB.purgeOutstandingWrites()
                try {
                    for (absent in absentList) {
                        // The photo link is dropped so the image is not written to the database.
                        // p, when present, gets a .jpg suffix first.
                        absent.absentDataPhoto = null
                        if (absent.p != null)
                            absent.p = absent.p + ".jpg"
                        // push creates a unique child key for each record, so repeated sends add
                        // entries instead of overwriting them.
                        val task = db.push().setValue(absent)
                        task.addOnCompleteListener {
                            Log.d(TAGS_ABSENT, "Stats Exception: ${it.exception}")
                            Log.d(TAGS_ABSENT, "Stats Successful: ${it.isSuccessful}")
                         }.addOnSuccessListener {
                            Log.d(TAGS_ABSENT, "Service 2 - Insert on : ${currentUser.uid}")

                            // Example with 3 records: three successes reach total == 3, post
                            // SUCCESS and remove SP_ABSENT_DATA. Two successes and one failure
                            // reach total + totalFail == 3 in whichever listener runs last and
                            // post FAILURE, leaving the stored records for another attempt.
                            total++
                            Log.d(TAGS_ABSENT, "Total $total")
                            Log.d(TAGS_ABSENT, "Result Length ${absentList.size}")

                            if (total == absentList.size) {

                                liveDataSendPresences.value = OData(APIVariable.SUCCESS)

                                Log.i(TAGS_ABSENT,"Removing absent Data")
                                localRepository.sp.edit().remove(Configurations.SP_ABSENT_DATA).commit()

                            } else if (total + totalFail == absentList.size) {
                                liveDataSendPresences.value = OData(APIVariable.FAILURE)
                            }
                        }.addOnFailureListener {
                            totalFail++
                            if (total + totalFail == absentList.size) {
                                liveDataSendPresences.value = OData(APIVariable.FAILURE)

                                Log.i(TAGS_ABSENT, "Insert again because tracking purge")
                            }
                        }
                    }

                } catch (e: Exception) {
                    Log.e(TAGS_ABSENT, "Exception send absen data : ${e.message}", e)
                }
            } else {
                Log.w(TAGS_ABSENT, "Service Stopped 1")
                liveDataSendPresences.value = OData(APIVariable.NO_DATA)
            }
        } else {
            Log.w(TAGS_ABSENT, "No current user, stop absent service")
        }
    }

    /**
     * Appends one record to mySP's pending list and moves its bitmap into a separate photo list
     * under SP_ABSENT_DATA_PHOTO. If records were already pending, it first starts a mode-2 login
     * with the stored password, or an empty one.
     */
    fun saveAbsentData(absentData: AbsentData) {
        val lookAbsentData = mySP.absentData
        if (lookAbsentData.isNotEmpty()) {
            user?.email?.let {
                Log.d(TAG, "Try to RELOGIN")
                localRepository.login(it, sp.getString("password", null) ?: "", 2) }
        }
        if (absentData.bitmapPhoto != null) {
            // Example: two stored photos produce an array of three, with the new photo last. A
            // missing key parses "[]" into an empty array, giving one element.
            val arrayAbsentPhoto = gson.fromJson(sp.getString(Configurations.SP_ABSENT_DATA_PHOTO, "[]"),
                            Array<AbsentDataPhoto>::class.java)
            val absentPhoto =
                    AbsentDataPhoto(absentData.p, absentData.bitmapPhoto!!, absentData.status)
            // Nulling the bitmap leaves the image only in the AbsentDataPhoto copy linked through
            // absentDataPhoto.
            absentData.bitmapPhoto = null
            val resultPhotoAfterAdd = Array(arrayAbsentPhoto.size + 1) {
                    index -> if (index < arrayAbsentPhoto.size) arrayAbsentPhoto[index] else absentPhoto
            }
            // apply writes asynchronously, unlike the commit calls used elsewhere in this class.
            sp.edit()?.putString(Configurations.SP_ABSENT_DATA_PHOTO, gson.toJson(resultPhotoAfterAdd))?.apply()
            Log.d(TAG, "Length resultPhotoAfterAdd : ${lookAbsentData.size} ==> ${resultPhotoAfterAdd.size}")
            absentData.absentDataPhoto = absentPhoto
        }
        // This uses the same copy-and-append pattern: the old records come first and the new
        // record goes last.
        val resultAfterAdd = Array(lookAbsentData.size + 1) {
                index -> if (index < lookAbsentData.size) lookAbsentData[index] else absentData
        }
        mySP.saveAbsentData(resultAfterAdd)
        Log.d(TAG, "Length resultAfterAdd : ${lookAbsentData.size} ==> ${resultAfterAdd.size}")
    }

    /**
     * Requires a signed-in user. The record is saved before an upload attempt starts, and with no
     * user neither step runs.
     */
    fun callingDataServiceAbsent(absentData: AbsentData) {
        val currentUser = firebaseAuth.currentUser

        if (currentUser?.uid != null) {
            saveAbsentData(absentData)
            sendAbsentData()
        } else {
            Log.w(Configurations.TAG, "Cannot insert, please sign in uid [${firebaseAuth.currentUser?.uid}]")
        }
    }

    /**
     * After this, user is null, so createTracking, checkPendingAbsentData, sendAbsentData and
     * callingDataServiceAbsent skip their Firebase work.
     */
    fun signOut() {
        firebaseAuth.signOut()
        Log.w(Configurations.TAG, "Sign Out")
    }

}
