/*
 * Runs the izin form, either for a new request or, when started with an "izinData" extra, for
 * viewing an existing record and attaching a photo to it. onCreate first checks FirebaseModel for
 * a signed-in user and sends the user to log in otherwise. Both date fields share one date picker
 * panel, and updateDate records which field the panel is editing. Submissions and photo uploads go
 * through LocalModel's repository. Its ldIzin LiveData then drives the loading dialogue, clears
 * the doingIzin guard and decides whether the screen closes or shows an error.
 */
package com.renvovo.checkclock.ui.izin

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.esafirm.imagepicker.features.registerImagePicker
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.IzinData
import com.renvovo.checkclock.data.ResponseData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.DataManage
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.toast
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import kotlinx.android.synthetic.main.activity_form_izin.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class IzinActivity : AppCompatActivity() {

    /**
     * Picker state: 0 means the panel is closed, 1 means it is editing txtDateFrom, and any other
     * value makes btnDateOK write txtDateTo. onBackPressed closes the panel instead of leaving
     * while this is non-zero.
     */
    private var updateDate = 0
    /**
     * Set to true when the activity is opened with an existing record.
     */
    private var edit = false
    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this)
            .get(FirebaseModel::class.java)
    }
    internal val localModel: LocalModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }
    /**
     * Pattern includes a zone offset; addTime switches this formatter to UTC.
     */
    internal val dateFormatAPI = SimpleDateFormat("d/M/yyyy HH:mm:ss Z", Locale.getDefault())
    /**
     * Used both to display and to parse the date fields, so the time zone set here also governs
     * every later parse. In edit mode it is replaced with the record's timezone_id.
     */
    private val dateFormatShow = SimpleDateFormat("d/M/yyyy", Locale.getDefault())
    private val dateFormatTest = SimpleDateFormat("d/M/yyyy HH:mm:ss Z", Locale.getDefault())

    internal val TAG = Configurations.TAG + "_IZIN"
    private val sp: SharedPreferences by lazy {
        localModel.getSharedPreferences()
    }
    private val context: Context by lazy {
        this
    }

    /**
     * Sets the time zones of the three formatters as a side effect. It returns a fixed midnight
     * string: "00:00:00 " followed by the short display name of the device zone. The length checks
     * never add a zero, because each literal already has two characters.
     */
    fun addTime(): String {
        dateFormatAPI.timeZone = TimeZone.getTimeZone("UTC")
        dateFormatShow.timeZone = TimeZone.getDefault()
        dateFormatTest.timeZone = TimeZone.getDefault()
        Log.d(TAG, "Display ".plus("".plus(TimeZone.getDefault().id)))

        val hours = "00"
        val minutes = "00"
        val seconds = "00"
        val hoursString = "".plus(if (hours.length == 1) "0" else "").plus(hours)
        val minutesString = "".plus(if (minutes.length == 1) "0" else "").plus(minutes)
        val secondsString = "".plus(if (seconds.length == 1) "0" else "").plus(seconds)
        val timeString =
            hoursString.plus(":").plus(minutesString).plus(":").plus(secondsString).plus(" ")
                .plus(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
        return timeString
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(Configurations.TAG, "On create Activity Izin")
        // Injection runs before super.onCreate, so injected members exist before any framework
        // callback.
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form_izin)

        // Called only for its side effect. It must run before the fields are formatted below, so
        // that dateFormatShow uses the device zone.
        addTime()

        /**
         * Create loading dialogue
         */
        loadingDialogue = Functions.createLoading(this)
        Log.d(TAG, "Timezone ".plus(TimeZone.getDefault().getDisplayName(false, TimeZone.LONG)))

        Log.d(TAG, "Timezone ".plus(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)))

        /**
         * Keep the soft keyboard hidden
         */
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        if (viewModel.firebaseRepository.user != null) {

            /**
             * Declaring default date
             */
            txtDateFrom.setText(dateFormatShow.format(System.currentTimeMillis()))
            txtDateTo.setText(dateFormatShow.format(System.currentTimeMillis()))
            panelDate.Hide()
            // These Calendars are shared by the click listeners below. dateFrom is also reused as
            // scratch space when seeding the end-date picker.
            val dateFrom = Calendar.getInstance()
            val dateTo = Calendar.getInstance()

            if (intent.getSerializableExtra("izinData") != null) {
                edit = true
                val izinData = intent.getSerializableExtra("izinData") as IzinData

                Log.d(TAG, "Izin Data: ".plus("".plus(izinData)))

                // In edit mode every input is disabled, and the button only uploads a photo for
                // the existing record.
                txtKeterangan.isFocusable = false
                txtKeterangan.isEnabled = false

                if (izinData.timezone_id != null)
                    dateFormatShow.timeZone = TimeZone.getTimeZone(izinData.timezone_id)
                else
                    dateFormatShow.timeZone = TimeZone.getDefault()

                // Both an empty and a null keterangan show "-".
                if (izinData.keterangan != "" && izinData.keterangan != null)
                    txtKeterangan.setText(izinData.keterangan)
                else
                    txtKeterangan.setText("-")
                txtDateFrom.isEnabled = false
                txtDateTo.isEnabled = false
                spinner.isEnabled = false

                // Passing a Number to SimpleDateFormat.format treats it as epoch milliseconds, so
                // from_date is formatted as a timestamp.
                txtDateFrom.setText(dateFormatShow.format(izinData.from_date.toDouble()))

                // A record without to_date hides the end-date panel.
                if (izinData.to_date != null) {
                    Log.i(TAG, "Todate != null")
                    txtDateTo.setText(dateFormatShow.format(izinData.to_date!!.toDouble()))
                } else {
                    Log.i(TAG, "Todate = null")
                    panelToDate.Hide()
                }

                btnSubmit.setText("Upload Foto")
                btnSubmit.setOnClickListener {
                    // Ignored while a request is pending. doingIzin is set true here and cleared
                    // only by the ldIzin observer once a non-loading status arrives.
                    if (!doingIzin) {
                        val view = currentFocus
                        if (view != null) {
                            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(view.windowToken, 0)
                        }
                        // Requires Configurations.fileNameSuccess to be non-null; otherwise a
                        // toast is shown and nothing is sent.
                        if (Configurations.fileNameSuccess != null) {
                            doingIzin = true
                            izinData.photo_name = Configurations.fileNameSuccess
                            localModel.localRepository.editIzin(
                                izinData,
                                Functions.fileUploadFromPhoto
                            )
                        } else
                            Toast.makeText(this, "Foto tidak boleh kosong", Toast.LENGTH_LONG).show()
                    }
                }
            } else {

                /**
                 * Submit the izin on click
                 */
                btnSubmit.setOnClickListener {
                    // Repeated taps while a request is pending are ignored.
                    if (!doingIzin)
                        Functions.checkAdt(this, IzinSubmitAction(this))
                }
            }
            /**
             * Show Date Picker and config for start date
             */
            txtDateFrom.setOnClickListener {
                Functions.hideKeyboard(this)
                updateDate = 1
                // Seeds the picker with the current start text. A minDate of 0L allows any start
                // date from the epoch onward.
                dateFrom.timeInMillis =
                    dateFormatShow.parse(txtDateFrom.text.toString()).time
                dtpDate.updateDate(
                    dateFrom.get(Calendar.YEAR),
                    dateFrom.get(Calendar.MONTH),
                    dateFrom.get(Calendar.DAY_OF_MONTH)
                )
                dtpDate.minDate = 0L
                panelDate.Show()
            }
            txtDateFrom.isLongClickable = false

            /**
             * Show Date Picker and config for end date
             */
            txtDateTo.setOnClickListener {
                Functions.hideKeyboard(this)
                updateDate = 2

                // dateFrom is only scratch here; btnDateOK re-parses both fields before it
                // compares them.
                dateFrom.timeInMillis =
                    dateFormatShow.parse(txtDateTo.text.toString()).time
                dtpDate.updateDate(
                    dateFrom.get(Calendar.YEAR),
                    dateFrom.get(Calendar.MONTH),
                    dateFrom.get(Calendar.DAY_OF_MONTH)
                )
                // The end picker cannot go earlier than the current start date.
                dtpDate.minDate =
                    dateFormatShow.parse(txtDateFrom.text.toString()).time
                panelDate.Show()
            }
            txtDateTo.isLongClickable = false

            btnDateCancel.setOnClickListener {
                updateDate = 0
                panelDate.Hide()
            }

            btnDateOK.setOnClickListener {
                if (updateDate == 1) {
                    // DatePicker months are zero-based, hence the +1. For example, day 5 with
                    // month index 2 gives "5/3/" followed by the year, which matches
                    // dateFormatShow.
                    txtDateFrom.setText(
                        dtpDate.dayOfMonth.toString()
                            .plus("/")
                            .plus(dtpDate.month + 1)
                            .plus("/")
                            .plus(dtpDate.year)
                    )
                    dateFrom.timeInMillis =
                        dateFormatShow.parse(txtDateFrom.text.toString()).time
                    dateTo.timeInMillis =
                        dateFormatShow.parse(txtDateTo.text.toString()).time
                    Log.d(TAG, "Compare: ".plus(dateFrom.compareTo(dateTo)))
                    // Calendar.compareTo returns 1 when the start is after the end. In that case
                    // the end is moved to the start, so the range never becomes reversed.
                    if (dateFrom.compareTo(dateTo) == 1) {
                        txtDateTo.setText(txtDateFrom.text)
                    }
                } else {
                    txtDateTo.setText(
                        dtpDate.dayOfMonth.toString()
                            .plus("/")
                            .plus(dtpDate.month + 1)
                            .plus("/")
                            .plus(dtpDate.year)
                    )
                }

                // Reuses the cancel handler to reset updateDate to 0 and hide the panel.
                btnDateCancel.performClick()
            }

            // Tapping the panel background dismisses the picker in the same way.
            panelDate.setOnClickListener {
                btnDateCancel.performClick()
            }

            imgBack.setOnClickListener {
                onBackPressed()
            }

            Functions.configureCamera(TAG, this, actFormIzin_compPhoto, allowMultiple, launcher = launcher)

            /**
             * Made the list of izin
             */
            val adapter =
                ArrayAdapter(this, android.R.layout.simple_list_item_1, DataManage.izin)
            spinner.setAdapter(adapter)
            spinner.setText(spinner.adapter.getItem(0).toString(), false)
            // Every change of the selected text reruns updateRadio.
            spinner.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateRadio()
                }

            })
            updateRadio()
            // LOADING only shows the dialogue. Any other status ends the pending state first, so
            // the user can try again after an error.
            localModel.localRepository.ldIzin.observe(this, {
                if (it != null) {
                    if (it.status != APIVariable.LOADING) {
                        doingIzin = false
                        loadingDialogue.dismiss()
                        when (it.status) {
                            APIVariable.SUCCESS -> {
                                // updateDate is reset before onBackPressed, so the call leaves the
                                // screen instead of merely closing the picker.
                                updateDate = 0
                                val data = it.data as ResponseData
                                Configurations.STATUS_MESSAGE = data.message
                                onBackPressed()
                            }
                            APIVariable.FAILURE -> {
                                val data = it.data as ResponseData
                                val title = resources.getString(R.string.notif_announce)
                                Functions.showDialogue(this, title, data.message)
                            }
                            APIVariable.SERVER_DOWN, APIVariable.NO_CONNECTION -> {
                                val title = resources.getString(R.string.notif_error)
                                // statusDescription must be set for these statuses, or the !!
                                // throws.
                                Functions.showDialogue(this, title, it.statusDescription!!)
                            }
                        }
                    } else
                        loadingDialogue.show()
                }
            })
        } else {
            // Without a signed-in user, none of the form listeners are attached.
            localModel.forceLogin(this)
        }
    }

    /**
     * Picks the end-date visibility and the help text by substring match on the selected label.
     * The checks run in order, so a label containing both "Cuti" and "Izin" takes the Cuti branch.
     * A label matching none of them leaves the previous state unchanged.
     */
    fun updateRadio() {
        val izinData = spinner.text.toString()
        Log.d(TAG, "Item: ".plus(izinData))
        if (izinData.contains("Cuti")) {
            panelToDate.Show()
            txtKeteranganIzin.setText(resources.getString(R.string.keterangan_cuti))
        } else if (izinData.contains("Izin")) {
            panelToDate.Hide()
            txtKeteranganIzin.setText(resources.getString(R.string.keterangan_izin))
        } else if (izinData.contains("Sakit")) {
            panelToDate.Show()
            txtKeteranganIzin.setText(resources.getString(R.string.keterangan_sakit))
        }
        // "BAP" is checked on its own, after the branches above. It appends a note to whatever
        // text was just set, and the result is rendered as HTML.
        if (izinData.contains("BAP"))
            txtKeteranganIzin.setText(
                Functions.toHtml(
                    txtKeteranganIzin.text.toString()
                        .plus("<br><b>Note</b>: Silakan lampirkan foto BAP anda")
                )
            )
    }

    /**
     * Back first closes an open date picker, and a second press leaves the screen.
     */
    override fun onBackPressed() {
        if (updateDate == 0)
            super.onBackPressed()
        else
            btnDateCancel.performClick()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request can arrive with empty arrays; only the first permission's result
        // is inspected.
        if (permissions.isEmpty() || grantResults.isEmpty()) return
        Log.v(Configurations.TAG, "Permission: ".plus(permissions[0]).plus(" was ").plus(grantResults[0]))
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Functions.startCamera(TAG, this, launcher = launcher)
        } else {
            val notAllow =
                resources.getString(R.string.permission_rejected)
            toast(this, notAllow)
        }
    }

    /**
     * Passed to both configureCamera and onResultImages so the two sides agree on multi-selection.
     */
    val allowMultiple = true
    /**
     * Created as a property during construction, so it already exists when onCreate hands it to
     * configureCamera and when the permission callback starts the camera.
     */
    val launcher = registerImagePicker {
        Functions.onResultImages(TAG, this, it, actFormIzin_compPhoto, allowMultiple)
    }

    /**
     * Assigned in onCreate before any listener can show it.
     */
    lateinit var loadingDialogue: AlertDialog
    var doingIzin = false

    /**
     * A dialogue that is still showing is cancelled so it does not stay attached to the destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialogue.isShowing)
            loadingDialogue.cancel()
    }
}
