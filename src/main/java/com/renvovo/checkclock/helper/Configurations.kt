/*
 * Collects app-wide settings in one Kotlin singleton: preference key strings, worker and channel
 * names, notification IDs, image size and quality limits, and date patterns with ready-made
 * formatters. It also holds mutable fields that any caller can read or overwrite. Because this is
 * an object, each var has one copy for the whole process, so a value written by one screen or
 * worker is what the next reader sees. Storage folder paths resolve lazily through the nested
 * FolderData, so the Environment lookups run only on first access.
 */
package com.renvovo.checkclock.helper

import android.app.PendingIntent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment

import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.data.PhotoData

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import org.ocpsoft.prettytime.PrettyTime

object Configurations {

    var AUTO_MANAGE_MAPS: Int = 0
    val CUSTOM_CAMERA = false

    var IS_ALREADY_SHOW_CONSENT=false
    val packageName: String = "com.renvovo.checkclock"
    val AndroidToken = "YOUR_ANDROID_TOKEN"

    /**
     * These preference key strings name where values are stored, so changing one means data saved
     * under the previous string is no longer read back through it.
     */
    val spName = "sp"
    val SP_ALLOWING_DO_ABSENT = "allowingDoAbsent"
    val SP_PROFILE_DATA = "profileData"
    val SP_PRINCIPAL_ID = "principalIdNow"
    val SP_CHANGE_TYPE = "changeTypeData"
    val SP_ROSTER_STATUS = "allowingRoster"
    val SP_MESSAGE_UNAUTHORIZED = "messageUnauthorized"
    val SHARED_PREFERENCES_LAST_CHECKIN = "laststore"
    val SHARED_PREFERENCES_LAST_ABSENT = "lastabsent"
    val SHARED_PREFERENCES_HISTORY_ABSENT = "historyData"
    val SP_ABSENT_DATA = "absentData"
    val SP_ABSENT_DATA_PHOTO = "absentDataPhoto"
    val SP_KILLING_STATUS = "killingStatus"
    val SP_LAST_STATUS = "statusDescription"
    val SP_QUEUE_UPDATE_STOCK = "queueUpdateStock"
    val SP_TRACK_DATA = "trackData"
    val SP_JWT_TOKEN = "jwtToken"
    val SP_LAST_SELECTED_GROUP = "lastSelectedGroup"
    val SP_LAST_SELECTED_SUBGROUP = "lastSelectedSubGroup"
    val SP_INSTANCE_ID = "instanceId"
    val SP_USER_ID = "userId"
    val SP_MOCK_LOCATION = "mock_location"
    val SP_PAYSLIP_DATA = "paySlipData"
    val SP_INFORMATION = "informasiData"
    val SP_EMAIL = "emailUser"
    val SP_SCHEDDATA = "scheduleData"
    val SP_STORE_LASTCHECKIN = "storeLastCheckin"
    val SP_LAST_VERSION_FIREBASE = "lastVersionFirebase"
    val SP_MAX_UPDATE = "maxUpdateTime"
    val SP_MUST_UPDATE = "mustUpdateApp"
    val SP_LAST_PRODUST_USER_DATA = "product_user"
    val SP_LAST_PRODUST_USER_DATA_LAST_UPDATE = "product_user_last_update"

    val CHANNEL_ID = "time_track_channel"

    // data version
    var LAST_ANDROID_VERSION = ""

    val WORKER_CREATE_TRACKING = "worker_create_tracking"

    val WORKER_PERIODIC_AUTO_ACTIVATE = "worker_auto_activate_service"
    val WORKER_ONETIME_AUTO_ACTIVATE = "worker_onetime_auto_activate_service"
    val WORKER_SEND_TRACKING = "worker_send_tracking"
    val WORKER_ALL_TAG = "worker_for_all_tag"

    val photoFormat = ".jpg"
    /**
     * Both are Long, and FastestInterval is 10000 below Interval.
     */
    val FastestInterval:Long = 50000
    val Interval:Long = 60000
    /**
     * Evaluates to 86400 (24 × 60 × 60). TIME_ONE_DAY below is the same span times 1000, which is
     * 86400000.
     */
    val secondsOnDay = 24*60*60
    val ACCURACY = 200
    val TRACKER_NOTIFICATION_ID = 1
    val ALARM_NOTIFICATION_ID = 1421
    val PAYSLIP_NOTIFICATION_ID = 20
    val REPORTLOCATION_NOTIFICATION_ID = 25
    /**
     * Evaluates to 1200, which is twenty times sixty.
     */
    val TRACKING_INTERVAL_RECEIVER = 20*60
    val test = ""
    val default_satuan = "Pcs"
    val default_currency = "IDR."
    /**
     * 2000000000 still fits in Int, whose maximum is 2147483647.
     */
    val max_bottom_stock = 2000000000
    val TIME_ONE_DAY = 86400000L
    val DEFAULT_ZOOM = 18f
    val TAG = "GLABS"
    var folderLocation = ""
    val SCHEDULLE = true

    val ADD_FILE_NAME = "-tmp"
    val PHOTO_NAME_LENGTH = 10

    /**
     * Lazy, so the Environment call behind FolderData.storagePublic runs on first read. The result
     * is the storage root, then the separator, then the hidden folder name .checkclock.
     */
    val folderPathOld  by lazy {
        FolderData.storagePublic + File.separator + ".checkclock"
    }
    /**
     * Resolves to the absolute path of the public Pictures directory, computed once on first read.
     */
    val folderPath by lazy {
        FolderData.externalFile
    }


    val photoFormatFileUpload = "image/jpg"
    var STATUS_MESSAGE = ""
    val REQUEST_CODE_CAMERA_FRAGMENT = 201

    val REQUEST_IMAGE_CAPTURE = 112
    var fileName: String? = null
    var fileNameSuccess: String? = null
    var fileSizeSuccess: Double? = null
    /**
     * Process-wide holders that nothing here resets, so each value stays until some caller
     * overwrites it or sets it to null.
     */
    var TMP_BITMAP: Bitmap? = null
    var TEMP_HISTORYDATA: HistoryData? = null
    /**
     * A single shared list instance, so callers that add to it see each other's entries.
     */
    var MULTIPLE_PHOTO: ArrayList<PhotoData> = ArrayList<PhotoData>()
    val quality = 60
    val quality_izin = 80
    val maxWidthOrHeight = 1000
    val maxWidthOrHeightNewCompress = 500


    var alreadyCheckFirebase = false

    // main menu indices
    val MAIN_MAINPAGE = 0
    /**
     * Indices run one step at a time from MAIN_MAINPAGE at 0 up to MAIN_FAQ at 8.
     */
    val MAIN_HISTORIES = 1
    val MAIN_PAYSLIPS = 2
    val MAIN_PERMITS = 3
    val MAIN_BANTUAN = 4
    val MAIN_SCHEDULE = 5
    val MAIN_SALES = 6
    val MAIN_MAP = 7
    val MAIN_FAQ = 8

    var TEMP_SHOWLINK = false

    val timeFormat = "HH:mm"
    val timeFormatFull = "HH:mm:ss"
    val dateFormat = "dd MMMM yyyy"
    val sdfFormattedDateFormatPattern = "EEEE, dd MMMM yyyy"
    val dateFormatAPI = "yyyy/MM/dd"
    val datePickerFormat = "dd/MM/yyyy"
    /**
     * The quoted 'T' and 'Z' are literal characters rather than pattern fields, so this Z carries
     * no zone offset.
     */
    val fullDateGraphQL = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    /**
     * Expands to dd MMMM yyyy',' HH:mm, where the quoted comma is printed literally between date
     * and time.
     */
    val dateFormatWithTime = "$dateFormat',' $timeFormat"
    /**
     * Built from language in and country ID. The formatters below read it once when the object
     * initializes, so reassigning locale_id later leaves them on the first value.
     */
    var locale_id: Locale = Locale("in", "ID")

    val sdfPrettyTime : PrettyTime = PrettyTime()
    val sdfFullDateGraphQL = SimpleDateFormat(fullDateGraphQL,  locale_id)
    val sdfTimeFormatFull = SimpleDateFormat(timeFormatFull,  locale_id)
    val sdfTimeFormat = SimpleDateFormat(timeFormat,  locale_id)
    val sdfDayFormat = SimpleDateFormat("dd",  locale_id)
    val sdfDayMonthFormat = SimpleDateFormat("dd/MM",  locale_id)
    val sdfMonthFormat = SimpleDateFormat("MMMM",  locale_id)
    val sdfYearFormat = SimpleDateFormat("yyyy",  locale_id)
    val sdfDayNameFormat = SimpleDateFormat("EEEE",  locale_id)
    val sdfDateFormatAPI = SimpleDateFormat(dateFormatAPI,  locale_id)
    val sdfDateFormat = SimpleDateFormat(dateFormat,  locale_id)
    val sdfDateFormatSHOW = SimpleDateFormat(dateFormatWithTime,  locale_id)
    val sdfDateFormatWithTimeFullSHOW = SimpleDateFormat("$dateFormat',' $timeFormatFull",  locale_id)
    val sdfDatePickerFormat = SimpleDateFormat(datePickerFormat,  locale_id)
    val sdfFormattedDateFormat = SimpleDateFormat(sdfFormattedDateFormatPattern,  locale_id)
    /**
     * An unquoted Z prints the RFC 822 zone offset, such as +0700.
     */
    val sdfZoneFormatTime = SimpleDateFormat("Z",  locale_id)

    var BUNDLE_SHOWCIRCLE = "showCircle"

    var PRIVACY_URL = "https://checkin.example/privacy"

    val MAX_LINE_STORE = 1
    val MAX_LINE_ADDRESS = 2

    /**
     * From Android 12 (VERSION_CODES.S), a PendingIntent must declare its mutability, so
     * FLAG_IMMUTABLE is added there. Older versions get FLAG_UPDATE_CURRENT alone.
     */
    val FLAG_DEFAULT = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT

    var stringBitamp: String? = null
    var showingBitmap: Bitmap? = null

    var lattitudeNow = 0.0
    var longitudeNow = 0.0


    /**
     * -1 is the starting value before any fragment ID is stored.
     */
    var activeIDFragment = -1
    var webViewBundle: MutableMap<Int, Bundle> = mutableMapOf()

    /**
     * The companion exposes the two base paths. Kotlin lazy delegates are synchronized by default,
     * so each Environment call runs once even if threads read it at the same time.
     */
    class FolderData {
        companion object {
            val externalFile by lazy {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
            }
            val storagePublic by lazy {
                Environment.getExternalStorageDirectory().absolutePath
            }
        }
    }

}
