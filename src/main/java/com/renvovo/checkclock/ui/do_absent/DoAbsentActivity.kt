/*
 * Records one attendance action for a store: it picks the next step (check-in, check-out, visit in
 * or visit out) from the last saved status, collects the note, salary and photo, and saves the
 * action only when the device is within the store's allowed distance. A button click calls
 * doAbsent, which runs the root, developer-mode and photo checks and asks for the server time. The
 * time-server LiveData observer then calls absentNow, which builds absentData and history, and
 * finishAbsent gets a location fix, saves both records, starts or stops TrackerService and opens
 * MainActivity. When the passed store has id -1 the screen reports a new or existing location
 * instead, and reuses finishAbsent either to load stores for the current position into the spinner
 * or to send a ReportLocationData, with get_store and from_button choosing which. status, store,
 * absentData and history are shared fields, so in the normal mode absentNow must run before
 * finishAbsent.
 */
package com.renvovo.checkclock.ui.do_absent

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.esafirm.imagepicker.features.ImagePickerLauncher
import com.esafirm.imagepicker.features.registerImagePicker
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.AbsentData
import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ReportLocationData
import com.renvovo.checkclock.data.ResponseData
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.DataManage
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Installation
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.RootCheck
import com.renvovo.checkclock.helper.SetInactiveScroll
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.StatusAbsent
import com.renvovo.checkclock.helper.toast
import com.renvovo.checkclock.service.TrackerService
import com.renvovo.checkclock.ui.main.MainActivity
import com.renvovo.checkclock.ui.main.MyMapFragment
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DoAbsentActivity : AppCompatActivity() {
    /**
     * Set true only by the report-location observer on success, just before it calls
     * onBackPressed. In suggest mode onBackPressed lets the screen close while the loader is
     * showing only once this flag is true.
     */
    var SUCCESS_SEND_REPORT_LOCATION = false
    private val viewModel: FirebaseModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java) }
    private val localModel: LocalModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }
    /**
     * Read for the last status when the screen is created, and for the forced-update timestamp in
     * absentNow and showUpdateDialogue.
     */
    private val sp: SharedPreferences by lazy { localModel.getSharedPreferences() }
    internal val TAG = Configurations.TAG + "_DOABSENT"
    /**
     * Starts from SP_LAST_STATUS, is rewritten in onCreate to the next action and again by the
     * buttons. absentNow, doAbsent and finishAbsent all branch on it, so it must hold the action
     * being sent when the flow runs.
     */
    private var status: String = ""
    lateinit private var store: StoreData
    lateinit var history: HistoryData
    lateinit var absentData: AbsentData
    lateinit var activity: Activity
    internal val context: Context by lazy { this }
    lateinit var loadingDialogue: AlertDialog
    /**
     * Used only for log lines and the date shown in the update dialog. onCreate sets its time zone
     * to the device default.
     */
    private val dateFormat = SimpleDateFormat(Configurations.dateFormat, Locale("in_ID"))

    /**
     * Called from the time-server observer. time is null when the server time could not be
     * fetched, and in that case baseNote carries the cannot_get_server_time text. absentNow runs
     * only through the block passed to Functions.checkAdt.
     */
    private fun checkADTAfterGetTimeServer(time: String?, baseNote: String) {
        Functions.checkAdt(this) { absentNow(time, baseNote) }
    }

    /**
     * Builds absentData and history from the form and the reference time, then hands them to
     * finishAbsent. It may stop early and show the update dialog instead. The employee coordinates
     * set here come from Configurations and are replaced by the fresh fix in finishAbsent.
     */
    private fun absentNow(time: String?, baseNote: String) {
        val timeNow: Long = System.currentTimeMillis()
        Log.d(TAG, "Time Server : $time \nTime Local : $timeNow")
        val salary = findViewById<TextInputEditText>(R.id.editTextTotalSallary).text.toString()
        // An empty salary gives null. Otherwise the value is prefixed by the unit, so 150 with
        // rbPCS checked becomes "P-150" and 150 with rupiah becomes "R-150".
        val salary_ref =
            if (salary != "") if (findViewById<RadioButton>(R.id.rbPCS).isChecked) "P-$salary" else "R-$salary" else null
        val noteOutlet: String? =
            (findViewById<TextInputEditText>(R.id.editTextNote).text.toString())
        var note: String? = findViewById<TextInputEditText>(R.id.editTextNote).text.toString()
        // history_note goes into absentData and is null when the note is empty, while note keeps
        // the raw text for history. For a visit with an empty note and the principal radio
        // checked, absentData gets "[VISIT PRINCIPAL]" and history gets "[VISIT PRINCIPAL] " with
        // a trailing space.
        var history_note = if (noteOutlet == "") null else noteOutlet
        if (status.contains(StatusAbsent.VISIT)) {
            if (findViewById<RadioButton>(R.id.doAbsent_rdoVisitPrincipal).isChecked) {
                history_note = if (history_note == null) "[VISIT PRINCIPAL]" else "[VISIT PRINCIPAL] $history_note"
                note = "[VISIT PRINCIPAL] $note"
            }
        }

        // A value of 0 means no forced-update date is stored, and the update check below is then
        // skipped.
        val MAX_UPDATE: Long = sp.getLong(Configurations.SP_MAX_UPDATE, 0)

        val cal: Calendar = Calendar.getInstance()
        // The server time string is used both as timeLocal and as the Calendar base when it is
        // known; it must be a millisecond count for toLong. When it is unknown, phone time is used
        // as the base and timeLocal stays empty until it is filled below.
        var timeLocal: String = if (time != null) {
            cal.timeInMillis = time.toLong()
            time
        } else {
            cal.timeInMillis = timeNow
            ""
        }

//        Kurangi 1 hari dari server time
        cal.add(Calendar.DAY_OF_YEAR, -1)
        // cal becomes 00:00:01 on the day before the reference time and cal2 becomes 00:00:00 on
        // the MAX_UPDATE day, so the comparison works by day. For reference day D, a MAX_UPDATE on
        // D-1 or earlier gives compare 1 and runs the update check; one on D or later gives -1 and
        // skips it.
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 1

        val cal2 = Calendar.getInstance()
        cal2.timeInMillis = MAX_UPDATE
        cal2[Calendar.HOUR_OF_DAY] = 0
        cal2[Calendar.MINUTE] = 0
        cal2[Calendar.SECOND] = 0
        var compare = Date(cal.timeInMillis).compareTo(Date(cal2.timeInMillis))
        Log.d(TAG, "Perbandingan: $compare")
        Log.d(TAG, "Perbandingan: $MAX_UPDATE")
        Log.d(TAG, "Perbandingan: $mustUpdate")
        Log.d(TAG, "Perbandingan: ${Date(cal.timeInMillis)}")
        Log.d(TAG, "Perbandingan: ${Date(cal2.timeInMillis)}")
        // The update dialog needs a stored MAX_UPDATE, mustUpdate set by the button handler, a
        // compare other than -1, and Functions.needUpdate returning true. It returns before any
        // record is built, so nothing is sent.
        if (MAX_UPDATE != 0.toLong() && mustUpdate && (MAX_UPDATE == 0.toLong() || compare != -1)) {
            if (Functions.needUpdate(context)) {
                showUpdateDialogue()
                return
            }
        }
        Log.d(
            TAG,
            "Date Time Local : " + dateFormat.format(timeNow)
                    + "\nDate Time Server : " + dateFormat.format(cal.timeInMillis)
        )

        // Visits and check-outs copy schedule and code_checkin from the stored last check-in, so
        // they point back to the check-in saved by finishAbsent. A visit out also takes
        // code_visitin from the latest check-in or visit.
        if (status.contains(StatusAbsent.VISIT) || status == StatusAbsent.CHECK_OUT) {
            var backupc = localModel.getStoreLastCheckIn()
            var backupLatestCheckInOrVisit = localModel.getLatestCheckInOrVisit()
            if (backupc != null) {
                store.schedule = backupc?.schedule
                store.code_checkin = backupc?.code_checkin
            }
            if (backupLatestCheckInOrVisit != null && status == StatusAbsent.VISIT_OUT) {
                store.code_visitin = backupLatestCheckInOrVisit?.code
            }
        }
        Log.d(TAG, "Store: $status ${store}")
        // The same code value goes into absentData's c and into the history entry, so both records
        // carry it. m_id below prefers the schedule's manageId and falls back to store.manage_id.
        var code = Functions.rs.nextString()
        var store_id = store.id.toString()

        //Absent Firebase
        absentData = AbsentData(
            store_id = store_id,
            time_server = time,
            time_phone = "$timeNow",
            employee_latitude = Configurations.lattitudeNow,
            employee_longitude = Configurations.longitudeNow,
            note = history_note,
            base_note = baseNote,
            status = status,
            store_latitude = store.latitude,
            store_longitude = store.longitude,
            installationID = Installation.id(this),
            s = salary_ref,
            c = code,
            p = Configurations.fileNameSuccess,
            bitmapPhoto = Configurations.stringBitamp,
            tz = Functions.timezoneID,
            m_id = store.schedule?.manageId ?: store.manage_id,
            c_c = store.code_checkin,
            c_vi = store.code_visitin,
            user_id = localModel.localRepository.mySp.getUserUID()
        )

        // timeLocal is filled here rather than earlier so that absentData keeps time_server as
        // null when no server time was returned.
        if (timeLocal == "") timeLocal = "$timeNow"

        // Mirrors absentData for the local history entry, using the on-screen store name and
        // street and the raw note. It shares code and code_checkin with absentData.
        history = HistoryData(
            1,
            timeLocal,
            Configurations.lattitudeNow,
            Configurations.longitudeNow,
            note,
            baseNote,
            status,
            store.id,
            findViewById<TextView>(R.id.txtStoreName).text.toString(),
            findViewById<TextView>(R.id.txtStoreStreet).text.toString(),
            salary_ref,
            Configurations.fileNameSuccess,
            Functions.timezoneID,
            store.schedule,
            null,
            null,
            code,
            store.code_checkin,
            false,
            ""
        )
        // finishAbsent reads absentData and history in the normal mode, so it must be called only
        // after both are assigned above.
        finishAbsent()
    }

    /**
     * The message shows the stored forced-update date formatted with dateFormat. Cancelling the
     * dialog hides the loader, which also brings the button row back.
     */
    private fun showUpdateDialogue() {
        AlertDialog.Builder(this)
            .setTitle(resources.getString(R.string.notif_update))
            .setMessage(
                resources.getString(R.string.update_force_update) + " " + dateFormat.format(
                    sp.getLong(
                        Configurations.SP_MAX_UPDATE,
                        0
                    )
                ) + ". " + resources.getString(R.string.update_app)
            )
            .setPositiveButton(resources.getString(R.string.btn_update_app)) { dialogInterface, i ->
                hideLoader()
                val package_name = packageName
                Log.d(TAG, "Package name ${package_name}")
                // The store app is tried first through the market scheme; if no activity handles
                // it, the web listing is opened instead.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?locale_id=$package_name")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?locale_id=$package_name")
                        )
                    )
                }

            }
            .setOnCancelListener{
                hideLoader()
            }.show()
    }

    /**
     * Created lazily, registered for CONNECTIVITY_ACTION in onCreate and unregistered in
     * onDestroy.
     */
    private val broadcastReceiver: BroadcastReceiver by lazy { DoAbsentConnectivityReceiver(this) }

    /**
     * Parallel to the spinner entries: position i in the spinner maps to storeIndex[i], which is
     * how the selected store id is found when a report is sent.
     */
    var storeIndex = listOf<StoreData>().toTypedArray()

    /**
     * In suggest mode these flags choose what finishAbsent does with the location: get_store loads
     * stores for that position, and from_button sends the report. Each flag is cleared after use.
     */
    var get_store = false
    var from_button = false
    private var suggest = false
    private var lastLocation: Location? = null
    /**
     * Set by the buttons before doAbsent and read in absentNow to decide whether the forced-update
     * check applies.
     */
    private var mustUpdate = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_do_absent)
        activity = this
        Log.i(TAG, "On Create : Do absent activity")
        // All setup depends on a signed-in Firebase user. Without one, only forceLogin runs, and
        // fields such as store and loadingDialogue stay unassigned.
        if (viewModel.firebaseRepository.user != null) {
            loadingDialogue = Functions.createLoading(this)
            dateFormat.timeZone = TimeZone.getDefault()
            try {
                val mapFragment = MyMapFragment()
                supportFragmentManager.beginTransaction().replace(R.id.doAbsent_mapFragment, mapFragment).commit()
            } catch (ex: Exception) {
                Log.d(TAG, "Error load map")
            }
            // The STORE_DATA extra is required; without it the !! throws during creation.
            store =
                intent.extras!!.get(ExtraVariable.STORE_DATA) as StoreData
            // A store id of -1 switches the screen into report-location mode, with different
            // views, validation and finishAbsent branch.
            suggest = store.id == -1
            localModel.setLiveStoreData(OData(APIVariable.SUCCESS, listOf(store)))
            status = sp.getString(Configurations.SP_LAST_STATUS, null) ?: ""

            val connManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state
            val wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state

            try {
                registerReceiver(broadcastReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            } catch (ex: Exception) {
                Log.e(TAG, "Exception Broadcast on create :" + ex, ex)
            }
            findViewById<TextView>(R.id.txtStoreName).text = store.name
            findViewById<TextView>(R.id.txtStoreDescription).text = store.name
            findViewById<TextView>(R.id.txtStoreStreet).text = store.address
            // The saved status picks the next action. NEW or CHECK_OUT leads to check-in only.
            // VISIT_IN shows only visit out. Any other status leads to check-out, with the visit
            // button kept unless getVisitable() is 0.
            if (suggest != true) {
                if (status == StatusAbsent.NEW || status == StatusAbsent.CHECK_OUT) {
                    status = StatusAbsent.CHECK_IN
                    findViewById<MaterialButton>(R.id.doAbsent_btnIn).text = "CHECK IN"
                    findViewById<MaterialButton>(R.id.doAbsent_btnIn).setBackgroundTintList(
                        ContextCompat.getColorStateList(context, R.color.checkin)
                    )
                    Hide(findViewById<MaterialButton>(R.id.doAbsent_btnVisitOut))
                    Hide(findViewById<MaterialButton>(R.id.doAbsent_btnVisit))
                    Hide(findViewById<LinearLayout>(R.id.panelSallary))
                } else if (status == StatusAbsent.VISIT_IN) {
                    Show(findViewById<MaterialButton>(R.id.doAbsent_btnVisitOut))
                    Hide(findViewById<MaterialButton>(R.id.doAbsent_btnVisit))
                    Hide(findViewById<MaterialButton>(R.id.doAbsent_btnIn))
                } else {
                    Hide(findViewById<MaterialButton>(R.id.doAbsent_btnVisitOut))
                    if (localModel.getVisitable() == 0) {
                        Hide(findViewById<MaterialButton>(R.id.doAbsent_btnVisit))
                    }
                    status = StatusAbsent.CHECK_OUT
                    findViewById<MaterialButton>(R.id.doAbsent_btnIn).text = "CHECK OUT"
                }
                Hide(findViewById<LinearLayout>(R.id.panelSkipChooseStore))
            } else {
                var dataSpinner: Array<String> = listOf<String>().toTypedArray()
                findViewById<TextView>(R.id.doAbsent_textViewTitle).text =
                    resources.getString(R.string.report_new_location)
                Hide(findViewById<LinearLayout>(R.id.panelStoreDetail))
                Hide(findViewById<LinearLayout>(R.id.panelCatatan))
                Hide(findViewById<LinearLayout>(R.id.panelSallary))
                Hide(findViewById<MaterialButton>(R.id.doAbsent_btnVisitOut))
                Hide(findViewById<MaterialButton>(R.id.doAbsent_btnVisit))
                status = "check-in"
                findViewById<MaterialButton>(R.id.doAbsent_btnIn).text =
                    "SUBMIT"
                findViewById<MaterialButton>(R.id.doAbsent_btnIn).setBackgroundTintList(
                    ContextCompat.getColorStateList(context, R.color.colorPrimary)
                )
                // The store list is requested right away: with get_store set, finishAbsent gets a
                // fix and asks for stores at that position, and the observer below fills the
                // spinner.
                get_store = true
                finishAbsent()
                localModel.localRepository.ldStoreReportLocation
                    .observe(this, Observer { data ->
                        Log.d(TAG, "Data: $data")
                        // On success the spinner names and storeIndex are filled in the same
                        // order. Any other status leaves one placeholder entry holding the
                        // cannot-get-store message.
                        var i = 0
                        data?.let {
                            if (data.status == APIVariable.SUCCESS) {
                                val data_arr = data.data as List<StoreData>
                                dataSpinner = Array<String>(data_arr.size, { it -> "" })
                                storeIndex = Array<StoreData>(data_arr.size, { it -> StoreData("") })
                                for (data in data_arr) {
                                    dataSpinner[i] = data.name
                                    storeIndex[i] = data
                                    i++
                                }
                            } else {
                                dataSpinner = arrayOf(resources.getString(R.string.notif_cannotget_store));
                                storeIndex = arrayOf(StoreData(resources.getString(R.string.notif_cannotget_store)));
                            }
                            val arrayAdapter =
                                ArrayAdapter<String>(
                                    this,
                                    android.R.layout.simple_spinner_item,
                                    dataSpinner
                                )
                            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            findViewById<Spinner>(R.id.spinnerStore).adapter = arrayAdapter
                        }
                    })
            }
            // New-location input is the default view; the radio group listener below swaps it with
            // the store spinner.
            Show(findViewById<TextInputLayout>(R.id.inputStoreName))
            Show(findViewById<TextInputLayout>(R.id.inputStoreCity))
            Hide(findViewById<Spinner>(R.id.spinnerStore))
            Hide(findViewById<TextView>(R.id.doAbsent_labelSpinnerStore))
            val dataCityspinner: Array<String> = DataManage.city
            val adapter_city =
                ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, dataCityspinner)
            findViewById<MaterialAutoCompleteTextView>(R.id.doAbsent_autoTextStoreCity).setAdapter(
                adapter_city
            )

            findViewById<RadioGroup>(R.id.rdoType).setOnCheckedChangeListener { radioGroup, i ->
                if (findViewById<RadioButton>(R.id.rbNewLocation).isChecked) {
                    Show(findViewById<TextInputLayout>(R.id.inputStoreName))
                    Show(findViewById<TextInputLayout>(R.id.inputStoreCity))
                    Hide(findViewById<Spinner>(R.id.spinnerStore))
                    Hide(findViewById<TextView>(R.id.doAbsent_labelSpinnerStore))
                } else {
                    Hide(findViewById<TextInputLayout>(R.id.inputStoreName))
                    Hide(findViewById<TextInputLayout>(R.id.inputStoreCity))
                    Show(findViewById<Spinner>(R.id.spinnerStore))
                    Show(findViewById<TextView>(R.id.doAbsent_labelSpinnerStore))
                }
            }

            // The no-connection note appears only when neither mobile nor Wi-Fi is connected or
            // connecting; a missing network type counts as not connected.
            if (mobile != NetworkInfo.State.CONNECTED && mobile != NetworkInfo.State.CONNECTING &&
                wifi != NetworkInfo.State.CONNECTED && wifi != NetworkInfo.State.CONNECTING
            ) {
                Show(findViewById<TextView>(R.id.txtViewBaseNote))
                findViewById<TextView>(R.id.txtViewBaseNote).text =
                    resources.getString(R.string.no_connection)
            } else {
                Hide(findViewById<TextView>(R.id.txtViewBaseNote))
            }
            // Builds a high-accuracy request using the interval values from Configurations.
            createLocationRequest()
            mLocationCallback = object : LocationCallback() {
                override fun onLocationResult(p0: LocationResult?) {
                    super.onLocationResult(p0)
                    Log.i(TAG, "On Location Callback -- ")
                    lastLocation = p0!!.lastLocation
                    Log.d(TAG, "Mock Location: ${lastLocation?.isFromMockProvider}")
                }

                override fun onLocationAvailability(p0: LocationAvailability?) {
                    super.onLocationAvailability(p0)
                    Log.d(TAG, "Location availability: ${p0?.isLocationAvailable}");
                }
            }

            IsBackButton(findViewById(R.id.imgBackDoAbsent), activity)

            updateSalary()

            findViewById<RadioButton>(R.id.rbPCS).setOnClickListener {
                updateSalary()
            }
            findViewById<RadioButton>(R.id.rbRupiah).setOnClickListener {
                updateSalary()
            }
            // The summary is refreshed on every keystroke, as well as when the unit radio buttons
            // change.
            findViewById<TextInputEditText>(R.id.editTextTotalSallary).addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                    }

                    override fun beforeTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {
                    }

                    override fun onTextChanged(
                        p0: CharSequence?,
                        p1: Int,
                        p2: Int,
                        p3: Int
                    ) {
                        updateSalary()
                    }
                })
            dateFormat.timeZone = TimeZone.getDefault()
            // The sentinel is set before observing, and the observer ignores it, so only a value
            // delivered after refreshTimeServer starts absentNow.
            localModel.setLiveTimeServer("Do Nothing")
            localModel.getLiveTimeServer().observe(this, Observer<String?> { time ->
                Log.d(TAG, "Time: $time")
                // APIVariable.FAILURE still records the action, but with a null server time and a
                // base note explaining that the time could not be fetched.
                if (time != "Do Nothing") {
                    if (time == APIVariable.FAILURE)
                        checkADTAfterGetTimeServer(null, resources.getString(R.string.cannot_get_server_time))
                    else
                        checkADTAfterGetTimeServer(time, "")
                }
            })
            localModel.localRepository.ldReportLocation
                .observe(this, Observer { data ->
                    data?.let {
                        Log.d(TAG, "Data: $data")
                        // The loader stays up on success so that onBackPressed can close the
                        // screen. Every status other than SUCCESS or LOADING clears the flag and
                        // hides the loader.
                        if (data!!.status != APIVariable.SUCCESS && data!!.status != APIVariable.LOADING) {
                            SUCCESS_SEND_REPORT_LOCATION = false
                            hideLoader()
                        }
                        when (data.status) {
                            APIVariable.SUCCESS -> {
                                SUCCESS_SEND_REPORT_LOCATION = true
                                val response = data.data as ResponseData
                                Configurations.STATUS_MESSAGE = response.message
                                onBackPressed()
                            }
                            APIVariable.FAILURE, APIVariable.SERVER_DOWN, APIVariable.NO_CONNECTION -> {
                                val title = resources.getString(R.string.notif_announce)
                                Functions.showDialogue(this, title, data.statusDescription)
                            }
                        }
                    }
                })
            // The double-check-in warning appears when the current store has a schedule or
            // manage_id, or when the last check-in has a schedule.
            val lastStore = localModel.getStoreLastCheckIn()
            Hide(findViewById<TextView>(R.id.doAbsent_txtInfoDoubleCheckin))
            if (store.schedule != null || lastStore?.schedule != null || store.manage_id != null) {
                Show(findViewById<TextView>(R.id.doAbsent_txtInfoDoubleCheckin))
                findViewById<TextView>(R.id.doAbsent_txtInfoDoubleCheckin).text =
                    Functions.changeTextFromResources(
                        resources.getString(R.string.warning_double_checkin)
                    )
            }
            findViewById<MaterialButton>(R.id.doAbsent_btnIn).setOnClickListener {
                try {
                    var view = this.currentFocus
                    if (view != null) {
                        var imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    if (suggest != true) {
                        // A visit status at click time is sent as a check-out. mustUpdate is true
                        // for any action except check-in, and for check-out only when the latest
                        // version string is neither that literal nor empty.
                        if (status == StatusAbsent.VISIT || status == StatusAbsent.CHECK_OUT) {
                            status = StatusAbsent.CHECK_OUT
                        }
                        mustUpdate =
                            status != StatusAbsent.CHECK_IN && (status != StatusAbsent.CHECK_OUT || (localModel.getLatestVersion() != "2.6.5" && localModel.getLatestVersion() != ""))
                        // Check-out goes through a confirmation dialog built with
                        // DoAbsentCheckOutCancel and DoAbsentCheckOutConfirm; every other status
                        // calls doAbsent directly.
                        if (status == StatusAbsent.CHECK_OUT) {
                            val title = resources.getString(R.string.notif_announce)
                            Functions.showDialogue(
                                this@DoAbsentActivity,
                                title,
                                resources.getString(R.string.notif_checkout_prompt),
                                DoAbsentCheckOutCancel,
                                true,
                                DoAbsentCheckOutConfirm(this@DoAbsentActivity)
                            )
                        } else
                            doAbsent()
                    } else {
                        // Marks that the next finishAbsent call in suggest mode should send the
                        // report.
                        from_button = true
                        Log.d(TAG, "${findViewById<Spinner>(R.id.spinnerStore).selectedItemPosition}")
                        if (findViewById<RadioButton>(R.id.rbNewLocation).isChecked) {
                            if (findViewById<TextInputEditText>(R.id.doAbsent_textKeteranganLengkap).text.toString() == "" || findViewById<TextInputEditText>(
                                    R.id.doAbsent_textStoreName
                                ).text.toString() == ""
                                || findViewById<MaterialAutoCompleteTextView>(R.id.doAbsent_autoTextStoreCity).text.toString() == ""
                            ) {
                                Toast.makeText(
                                    applicationContext,
                                    "Isikan data yang kosong",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // The city must exactly match an entry of DataManage.city; free
                                // text sets an error on the field instead of sending.
                                if (findViewById<MaterialAutoCompleteTextView>(R.id.doAbsent_autoTextStoreCity).text.toString() in DataManage.city) {
                                    showLoader()
                                    finishAbsent()
                                } else {
                                    findViewById<MaterialAutoCompleteTextView>(R.id.doAbsent_autoTextStoreCity).error =
                                        "Pilih kota dari list yang tersedia"
                                }
                            }
                        } else {
                            if (storeIndex.isNotEmpty()) {
                                // A first entry with id -1 means there is no usable store list. In
                                // that case a dialog is shown and the list is requested again
                                // through get_store.
                                if (storeIndex[0].id != -1) {
                                    Log.d(
                                        TAG,
                                        "Store Data: ${storeIndex[findViewById<Spinner>(R.id.spinnerStore).selectedItemPosition]}"
                                    )
                                    Log.d(
                                        TAG,
                                        "Keterangan:" + findViewById<TextInputEditText>(R.id.doAbsent_textKeteranganLengkap).text + ".."
                                    )
                                    if (findViewById<TextInputEditText>(R.id.doAbsent_textKeteranganLengkap).text.toString() != "") {
                                        showLoader()
                                        finishAbsent()
                                    } else {
                                        Toast.makeText(
                                            applicationContext,
                                            "Isikan data yang kosong",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                } else {
                                    val title = resources.getString(R.string.notif_announce)
                                    Functions.showDialogue(
                                        this@DoAbsentActivity,
                                        title,
                                        resources.getString(R.string.notif_cannotget_store_and_refresh_spinner)
                                    )
                                    get_store = true
                                    finishAbsent()
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception in this handler is passed to sendToSlack with its message and
                    // stack trace instead of propagating.
                    localModel.localRepository.sendToSlack(e.message ?: "No message error do absent btnCheckIn", e.stackTrace)
                }
            }
            // The visit buttons set their status directly and turn off the update check before
            // calling doAbsent.
            findViewById<MaterialButton>(R.id.doAbsent_btnVisitOut).setOnClickListener {
                mustUpdate = false
                status = StatusAbsent.VISIT_OUT
                doAbsent()
            }

            findViewById<MaterialButton>(R.id.doAbsent_btnVisit).setOnClickListener {
                mustUpdate = false
                status = StatusAbsent.VISIT_IN
                doAbsent()
            }

            Functions.configureCamera(TAG, this@DoAbsentActivity, findViewById(R.id.doAbsent_compPhoto), launcher = launcher)
            SetInactiveScroll(findViewById(R.id.transparent_view), findViewById(R.id.doAbsent_scrollView))
        } else {

            localModel.forceLogin(activity)
        }
    }

    /**
     * An empty field is treated as "0". The text is shown through pcsFormat with a Pcs suffix, or
     * through currencyFormat with an Rp. prefix, depending on which radio button is checked.
     */
    fun updateSalary() {
        val salary = findViewById<TextInputEditText>(R.id.editTextTotalSallary).text.toString()
        val wages: String = if (salary == "") "0" else salary
        if (findViewById<RadioButton>(R.id.rbPCS).isChecked) {
            findViewById<TextView>(R.id.txtSummarySallary).text = Functions.pcsFormat(wages) + " Pcs"
        } else {
            findViewById<TextView>(R.id.txtSummarySallary).text =
                "Rp. " + Functions.currencyFormat(wages)
        }
    }

    private var mLocationRequest: LocationRequest? = null
    private var mLocationCallback: LocationCallback? = null

    private fun createLocationRequest() {
        mLocationRequest = LocationRequest()
        mLocationRequest!!.interval = Configurations.Interval
        mLocationRequest!!.fastestInterval = Configurations.FastestInterval
        mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    /**
     * This is the gate before sending. Functions.checkUserAlredyCheckIn runs the checks through
     * its callback; root and developer mode block the action unless debugMode is on, and visits
     * also need a photo. The flow then continues when the time-server LiveData observed in
     * onCreate delivers a value.
     */
    internal fun doAbsent() {
        if (viewModel.firebaseRepository.user != null) {
            Functions.checkUserAlredyCheckIn(this, localModel, store) {
                var DeveloperMode = Functions.developerModeCheck(this)
                var rootInfo = RootCheck.isRooted()
                Log.d(TAG, "Developer Mode: $DeveloperMode")
                if (rootInfo && !EnvironmentSettings.debugMode) {
                    val title = resources.getString(R.string.notif_information)
                    Functions.showDialogue(this, title, resources.getString(R.string.detect_root))
                } else if (DeveloperMode && !EnvironmentSettings.debugMode) {
                    val title = resources.getString(R.string.notif_information)
                    Functions.showDialogue(this, title, resources.getString(R.string.detect_developer_mode))
                } else {
                    // Visits require a photo before the absence can be sent
                    if ((status.contains(StatusAbsent.VISIT) && Configurations.showingBitmap == null)) {
                        val title = resources.getString(R.string.notif_information)
                        Functions.showDialogue(this, title, resources.getString(R.string.photo_required))
                    } else {
                        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
                        showLoader()
                        // The button row stays hidden until hideLoader shows it again, so repeated
                        // taps cannot start a second send.
                        Hide(findViewById<LinearLayout>(R.id.doAbsent_linearButton))
                        localModel.refreshTimeServer()
                    }
                }
            }
        } else {
            localModel.forceLogin(this)
        }
    }

    /**
     * Back works normally when the loader is hidden. While it shows, the normal mode only shows a
     * toast, and suggest mode lets back through only after SUCCESS_SEND_REPORT_LOCATION is set.
     */
    override fun onBackPressed() {
        if (!loadingDialogue?.isShowing!!) {
            super.onBackPressed()
        } else {
            if (!suggest) {
                toast(this, resources.getString(R.string.ongoing_send_absent_data))
            } else {
                if (!SUCCESS_SEND_REPORT_LOCATION) {
                    toast(this , resources.getString(R.string.notif_please_wait))
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    fun showLoader() {
        loadingDialogue?.show()
    }

    /**
     * Also shows the button row that doAbsent hid. The isInitialized check covers paths where
     * loadingDialogue was never created.
     */
    fun hideLoader() {
        if (this::loadingDialogue.isInitialized) {
            loadingDialogue.dismiss()
        }
        Show(findViewById<LinearLayout>(R.id.doAbsent_linearButton))
        Log.d(Configurations.TAG, "Status : $status")
    }

    /**
     * Gets one location fix through Functions.getLocation. The mock, no-GPS and low-accuracy
     * callbacks hide the loader so the user can try again.
     */
    private fun finishAbsent() {
        val smartLocation = localModel.smartLocation
        Functions.getLocation(
            smartLocation = smartLocation,
            context = context,
            activity = null,
            onSuccess = {
                if (!suggest) {
                    // distanceBetween writes the distance in metres into resultDistance[0], which
                    // is compared directly with store.max_distance. For example, with a limit of
                    // 100, a fix 80 away saves the action and one 150 away shows out_of_range.
                    val resultDistance = FloatArray(1)
                    android.location.Location.distanceBetween(
                        it.latitude,
                        it.longitude,
                        store.latitude,
                        store.longitude,
                        resultDistance
                    )
                    if (resultDistance[0] <= store.max_distance) {

                        var new_distance = Functions.toDistance(resultDistance)

                        Log.d(TAG, "Estimation distance: $new_distance")
                        absentData.employee_latitude = it.latitude
                        absentData.employee_longitude = it.longitude

                        history.employee_latitude = it.latitude
                        history.employee_longitude = it.longitude
                        // The fresh coordinates overwrite those copied from Configurations in
                        // absentNow before the records are published and saved.
                        localModel.setLiveAbsentAndHistory(listOf(absentData, history))

                        viewModel.createNewItem(absentData, history)
                        // The check-in code is stored with the last check-in; later visits and
                        // check-outs read it back in absentNow.
                        if (status == StatusAbsent.CHECK_IN) {
                            store?.code_checkin = absentData.c
                            localModel.createLastCheckIn(store!!)
                        }
                        localModel.createLastAbsent(status, store.id, store.latitude, store.longitude)
                        Functions.activateTrackingReceiver(this, localModel.mustTrack())

                        // Tracking starts on check-in or any visit status if TrackerService is not
                        // already running. Check-out cancels the tracker notification and stops
                        // the service.
                        if (status == StatusAbsent.CHECK_IN || status.contains(StatusAbsent.VISIT)) {
                            if (!Functions.isMyServiceRunning(context, TrackerService::class.java)) {
                                Log.i(TAG, "Starting services")
                                var serviceIntent =
                                    Intent(
                                        context,
                                        TrackerService::class.java
                                    )
                                Functions.startService(context, serviceIntent)
                            }
                        }
                        if (status == StatusAbsent.CHECK_OUT) {
                            Configurations.alreadyCheckFirebase = false
                            val mNotificationManager =
                                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            mNotificationManager.cancel(Configurations.TRACKER_NOTIFICATION_ID)
                            var serviceIntent = Intent(
                                context,
                                TrackerService::class.java
                            )
                            context.stopService(serviceIntent)
                        }
                        // Resets the time value to the sentinel so the observer, which ignores it,
                        // does not act on the previous time again.
                        localModel.setLiveTimeServer("Do Nothing")
                        Configurations.TEMP_SHOWLINK = true
                        Configurations.TEMP_HISTORYDATA = history
                        // TEMP_SHOWLINK and TEMP_HISTORYDATA are set before MainActivity opens so
                        // that it can read the entry just recorded.
                        Functions.intentOpenWithoutHistories(context, MainActivity::class.java, this)
                    } else {
                        hideLoader()
                        Functions.showDialogue(
                            context,
                            "Informasi",
                            resources.getString(R.string.out_of_range)
                        )
                    }
                } else {
                    // In suggest mode no distance check applies. The fix either loads stores for
                    // its coordinates or, after a submit click, is attached to the report.
                    if (get_store) {
                        localModel.localRepository.getStoresReportLocation(it.latitude, it.longitude)
                        get_store = false
                    } else if (from_button) {
                        // A new location sends the name and city with a null store id. An existing
                        // one sends the selected storeIndex id with null name and city. Both pass
                        // longitude before latitude and add the note text and
                        // Configurations.fileNameSuccess.
                        var reportLocationData = if (findViewById<RadioButton>(R.id.rbNewLocation).isChecked) ReportLocationData(
                            findViewById<TextInputEditText>(R.id.doAbsent_textStoreName).text.toString(),
                            findViewById<MaterialAutoCompleteTextView>(R.id.doAbsent_autoTextStoreCity).text.toString(),
                            null,
                            it.longitude,
                            it.latitude,
                            findViewById<TextInputEditText>(R.id.doAbsent_textKeteranganLengkap).text.toString(),
                            Configurations.fileNameSuccess
                        ) else ReportLocationData(
                            null,
                            null,
                            storeIndex[findViewById<Spinner>(R.id.spinnerStore).selectedItemPosition].id.toString(),
                            it.longitude,
                            it.latitude,
                            findViewById<TextInputEditText>(R.id.doAbsent_textKeteranganLengkap).text.toString(),
                            Configurations.fileNameSuccess
                        )
                        localModel.localRepository.sendReportLocation(reportLocationData)
                        from_button = false
                    }
                }
            },
            onMock = {
                hideLoader()
            },
            onNoGps = {
                hideLoader()
            },
            onLowAccuracy = {
                hideLoader()
                val title = resources.getString(R.string.notif_announce)
                Functions.showDialogue(
                    this,
                    title,
                    resources.getString(R.string.unstable_gps_connection)
                )
            }
        )
    }

//    ------------------- Handle Result -----------------------//

    val launcher: ImagePickerLauncher = registerImagePicker {
        // Passes the picked images to Functions.onResultImages together with the photo component.
        Functions.onResultImages(TAG, this, it, findViewById<View>(R.id.doAbsent_compPhoto))
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first permission in the result is checked; if it is granted, the camera starts
        // through the same launcher.
        if (permissions.size > 0) {
            Log.v(Configurations.TAG, "Permission: " + permissions[0] + " was " + grantResults[0]);
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Functions.startCamera(TAG, this, launcher = launcher)
            } else {
                toast(this , resources.getString(R.string.permission_rejected))
            }
        }
    }

    private var REQUEST_CODE_AUTOMATIC_TIME = 10

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i(TAG, "On activity result")
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code hides the loader; other results are passed on to super.
        if (requestCode == REQUEST_CODE_AUTOMATIC_TIME) {
            hideLoader()
        }
    }

    /**
     * Hiding the loader here also restores the button row if the screen is left in the middle of a
     * send.
     */
    override fun onPause() {
        Log.d(TAG, "On Pause")
        hideLoader()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::loadingDialogue.isInitialized) {
            if (loadingDialogue.isShowing) {
                loadingDialogue.cancel()
            }
        }
        // unregisterReceiver is wrapped in try because registration may have failed or never
        // happened, for example when onCreate took the forceLogin path.
        try {
            unregisterReceiver(broadcastReceiver)
        } catch (ex: Exception) {
            Log.d(Configurations.TAG, "Error Unregister :" + ex.message)
        }
    }
}
