/*
 * Lets the user file a BAP attendance record by choosing a store through an autocomplete search, a
 * date, a time and a presence type, attaching photos, and submitting. When started with a
 * serialized HistoryData under the "absent" extra, it prefills the date, time, type and store from
 * that record. The chosen day is kept in one Calendar and the chosen hour and minute in another;
 * updateKeterangan combines them into the millis held in lastChange. The store choice is shared
 * through AtomicReferences among the search watcher, the item click listener, the cancel button
 * and the submit action. The submit result comes back through localRepo.ldPost_bapAttendance:
 * success shows a toast and closes the screen, and failure shows a toast and keeps it open.
 */
package com.renvovo.checkclock.ui.do_absent

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.esafirm.imagepicker.features.ImagePickerLauncher
import com.esafirm.imagepicker.features.registerImagePicker
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.data.ResponseData
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.DataManage
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.SetVisibility
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.StatusAbsent
import com.renvovo.checkclock.helper.toast
import com.renvovo.checkclock.repository.LocalRepository
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import kotlinx.android.synthetic.main.activity_bap_absent.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

class BapAbsentActivity : AppCompatActivity() {
    var doingIzin = false

    /**
     * Created on first access and scoped to this activity; onCreate checks its firebaseRepository
     * user and forces a login when that user is null.
     */
    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }

    /**
     * Filled by App.graph.inject in onCreate, so it must not be read before that call, for example
     * through ldPost_bapAttendance.
     */
    @Inject
    lateinit var localRepo:LocalRepository

    private val localModel: LocalModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }

    lateinit var loadingDialogue: AlertDialog

    /**
     * Set to 1 when the date panel opens and back to 0 when the panel is cancelled or confirmed.
     */
    private var updateDate = 0



    private val dateFormatAPI = SimpleDateFormat("d/M/yyyy HH:mm:ss Z", Locale.getDefault())
    /**
     * Parses and formats the "d/M/yyyy" text kept in bapAbsent_txtDate, so that text must stay in
     * this shape for the date handlers to read it back.
     */
    private val dateFormatShow = SimpleDateFormat("d/M/yyyy", Locale.getDefault())

    private val dateFormatTest = SimpleDateFormat("d/M/yyyy HH:mm:ss Z", Locale.getDefault())

    /**
     * Sets the time zones of the three formatters and returns "00:00:00 " followed by the short
     * display name of the default zone, without daylight time.
     */
    private fun addTime(): String {
        dateFormatAPI.timeZone = TimeZone.getTimeZone("UTC")
        dateFormatShow.timeZone = TimeZone.getDefault()

        dateFormatTest.timeZone = TimeZone.getDefault()


        "00:00:00 ${TimeZone.getDefault().getDisplayName(false, 0)}".apply {
            Log.d(TAG, "Display ${TimeZone.getDefault().id}")
            return this
        }
    }

    val TAG = Configurations.TAG + "_BAPABSENT"

    internal val sp: SharedPreferences by lazy {
        localModel.getSharedPreferences()
    }
    /**
     * Null when the extra is missing, which means a new record; a value switches onCreate into
     * prefilling from it.
     */
    val absent: HistoryData? by lazy {
        intent.extras?.getSerializable("absent") as HistoryData?
    }

    private var edit = false

    private val context by lazy{this}

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(Configurations.TAG, "On create Activity Izin")
        // Injection runs before super.onCreate so localRepo is ready when the listeners below use
        // it.
        App.graph.inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bap_absent)

        loadingDialogue = Functions.createLoading(this)


        Log.d(TAG, "Timezone ${TimeZone.getDefault().getDisplayName(false, TimeZone.LONG)}")
        Log.d(TAG, "Timezone ${TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)}")

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)





        bapAbsent_imgBack.setOnClickListener { finish() }

        // The edit section is visible only when an existing record was passed in.
        bapAbsent_linearEdit.SetVisibility(absent != null)


        if (viewModel.firebaseRepository.user == null)
            localModel.forceLogin(this)

        //Setup spinners
        val adapter = LocationAutoCompleteAdapter(context)

        // Shared by the search watcher, the click listener and selectLocation; selectLocation sets
        // it to true when a store is chosen.
        val edittext_choose_location_tick = AtomicReference<Boolean?>(false)
        bapAbsent_txtAutoLocation.threshold = 1
        bapAbsent_txtAutoLocation.setAdapter(adapter)

        bapAbsent_loadingStore.Hide()

        // Held in an AtomicReference so the watcher can swap the Timer it uses between keystrokes.
        val timer = AtomicReference<Timer?>(Timer())

        bapAbsent_txtAutoLocation.addTextChangedListener(
            BapLocationSearchWatcher(edittext_choose_location_tick, timer, this, adapter)
        )

        //Store data from location change
        val lastSelectedLocation = AtomicReference<StoreData?>()

        fun selectLocation(locationText:StoreData) {
            BapAbsentActivity.selectLocation(edittext_choose_location_tick, this, lastSelectedLocation, locationText)
        }

        Functions.configureCamera(TAG, this, actFormBAP_compPhoto, fromAbsent = true, bap = false, launcher = launcher)

        bapAbsent_imgCancel.Hide()


        actFormBAP_txtKeterangan.setText(Functions.toHtml("Keterangan Foto: \n" +
                "1. Lampirkan <b>foto BAP</b> anda di <b>foto pertama</b>.\n" +
                "2. Lampirkan <b>foto absen</b> anda di <b>foto ke dua</b>, foto ke dua akan kami masukkan sebagai foto absen"))

        // Undoes selectLocation: it drops the stored store, hides this button, unlocks the field
        // and clears its text so a new search can start.
        bapAbsent_imgCancel.setOnClickListener{
            lastSelectedLocation.set(null)
            bapAbsent_imgCancel.Hide()
            bapAbsent_txtAutoLocation.isEnabled = true
            bapAbsent_txtAutoLocation.text.clear()
        }

        //Event when user item click
        bapAbsent_txtAutoLocation.onItemClickListener =
            BapLocationClickListener(adapter, this, edittext_choose_location_tick, lastSelectedLocation)

        // Only the day fields of currentDate and only the hour and minute fields of bapDate are
        // read when the two are combined.
        val currentDate = Calendar.getInstance()
        val bapDate = Calendar.getInstance()

        val arrayAdapterJenis = ArrayAdapter(this, android.R.layout.simple_list_item_1, DataManage.bap_presence)
        bapAbsent_spinnerJenis.setAdapter(arrayAdapterJenis)
        bapAbsent_spinnerJenis.setText(bapAbsent_spinnerJenis.getAdapter().getItem(0).toString(), false)


        if(absent!=null) {
            currentDate.timeInMillis = absent?.time?.toLong() ?: System.currentTimeMillis()
            bapDate.timeInMillis = absent?.time?.toLong() ?: System.currentTimeMillis()
            // DatePicker months are zero-based, so month index 2 is shown as "3" in the text.
            dtpDate.updateDate(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE))
            bapAbsent_txtDate.setText("${dtpDate.dayOfMonth}/${dtpDate.month+1}/${dtpDate.year}")

            // CHECK_IN selects the first entry and any other status selects the second, so
            // bap_presence needs at least two entries.
            bapAbsent_spinnerJenis.setText(bapAbsent_spinnerJenis.getAdapter().getItem(if(absent?.status==StatusAbsent.CHECK_IN) 0 else 1).toString(), false)

            bapAbsent_txtAutoLocation.setText(absent?.store_name)

            // Locks the location field as if the user had picked the stored store.
            selectLocation(StoreData(absent))
        } else bapAbsent_txtDate.setText(dateFormatShow.format(System.currentTimeMillis()))

        // Starts at the current time and is overwritten by the call to updateKeterangan before any
        // submit can run.
        val lastChange = AtomicReference<Long?>(System.currentTimeMillis())

        // Shows the combined date and time in the summary and keeps its millis in lastChange
        fun updateKeterangan(date: Calendar, time: Calendar) {
            val sdf = SimpleDateFormat("Z", Configurations.locale_id)
            sdf.timeZone = (TimeZone.getDefault())
            sdf.format(System.currentTimeMillis())

            // Fields are not padded; for example day 5, MONTH 2, hour 9 and minute 7 give
            // "5/3/<year>, 9:7", and the pattern below still parses this because numeric fields
            // accept fewer digits.
            val updateDateString ="${date.get(Calendar.DATE)}/${date.get(Calendar.MONTH) + 1}/${date.get(Calendar.YEAR)}, ${time.get(Calendar.HOUR_OF_DAY)}:${time.get(Calendar.MINUTE)}"

            val sdfDateTime = SimpleDateFormat("d/M/yyyy, HH:mm", Configurations.locale_id)
            sdfDateTime.timeZone = (TimeZone.getDefault())
            val selectedDate = sdfDateTime.parse(updateDateString)

            lastChange.set(selectedDate.time)
            Log.d(TAG, "Milis: ${selectedDate.time}")
            bapAbsent_txtSummaryDate.text = (Configurations.sdfDateFormatSHOW).format(selectedDate)
        }

        //Listen date and time on change
        btnDateCancel.setOnClickListener {
            updateDate = 0
            panelDate.Hide()
        }
        // Copies the picker date into the text, reparses it so currentDate lands at local midnight
        // of that day, closes the panel through the cancel handler, then refreshes the summary.
        btnDateOK.setOnClickListener {
            bapAbsent_txtDate.setText("${dtpDate.dayOfMonth}/${dtpDate.month+1}/${dtpDate.year}")
            currentDate.timeInMillis = dateFormatShow.parse(bapAbsent_txtDate.text.toString()).time

            btnDateCancel.performClick()
            updateKeterangan(currentDate, bapDate)
        }
        bapAbsent_txtDate.setOnClickListener {
            Functions.hideKeyboard(this)
            updateDate = 1
            // Reads the shown date back so the picker opens on the day already chosen.
            currentDate.timeInMillis = dateFormatShow.parse(bapAbsent_txtDate.text.toString()).time
            dtpDate.updateDate(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE))
            // A minimum of 0 lets the picker go back to any day since the epoch.
            dtpDate.minDate = 0
            panelDate.Show()
        }
        val cHour = bapDate.get(Calendar.HOUR_OF_DAY)
        val cMinute = bapDate.get(Calendar.MINUTE)
        // Pads single-digit values, so hour 9 and minute 5 are shown as "09:05".
        bapAbsent_txtTime.setText("${if(cHour.toString().length==1) "0$cHour" else cHour}:${if(cMinute.toString().length==1) "0$cMinute" else cMinute}")
        bapAbsent_txtTime.setOnClickListener {

            // Get Current Time
            val c = bapDate.get(Calendar.HOUR_OF_DAY)
            val m = bapDate.get(Calendar.MINUTE)

            // Launch Time Picker Dialog
            val tpd = TimePickerDialog(
                context,
                R.style.TimePickerTheme,
                TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                    bapAbsent_txtTime.setText("${if(hourOfDay.toString().length==1) "0$hourOfDay" else hourOfDay}:${if(minute.toString().length==1) "0$minute" else minute}")
                    bapDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    bapDate.set(Calendar.MINUTE, minute)
                    updateKeterangan(currentDate, bapDate)
                },
                c,
                m,
                true
            )
            tpd.setTitle("Select Time")
            tpd.show()
        }

        // The first run makes the summary and lastChange match the prefilled or current date and
        // time.
        updateKeterangan(currentDate, bapDate)

        //Setup loading
        val ld = Functions.createLoading(context)
        // On success the data is cast to ResponseData, its message is shown and the activity
        // closes; on failure only the status description is shown.
        Functions.listenGraphQl(TAG,localRepo.ldPost_bapAttendance,this, BapAbsentShowLoading(ld), BapAbsentHideLoading(ld), {callback ->
            val responseData = callback.data as ResponseData
            toast(this,responseData.message)

            finish()
        },{callback ->
            toast(this, callback.statusDescription)
        })




        bapAbsent_btnSubmit.setOnClickListener {
            // The submit step goes through Functions.checkAdt with an action that holds the store
            // and lastChange references, so it reads their values at the time of submitting.
            Functions.checkAdt(context, BapAbsentSubmitAction(lastSelectedLocation, this, lastChange))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled permission request can arrive with empty arrays; this return keeps the index
        // 0 reads below from failing.
        if (permissions.isEmpty() || grantResults.isEmpty()) return
        Log.v(Configurations.TAG, "Permission: " + permissions[0] + " was " + grantResults[0])
        // Only the first permission result decides whether the camera starts.
        if(grantResults[0] == PackageManager.PERMISSION_GRANTED) Functions.startCamera(TAG, this, launcher = launcher)
        else toast(this, resources.getString(R.string.permission_rejected))
    }

    override fun onDestroy() {
        super.onDestroy()
        // A loading dialog still on screen is cancelled so it does not outlive the activity
        // window.
        if(loadingDialogue.isShowing) loadingDialogue.cancel()
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, before it starts.
     */
    val launcher: ImagePickerLauncher = registerImagePicker { result ->
        Functions.onResultImages(TAG, this, result, actFormBAP_compPhoto, true)
    }

    companion object {
        /**
         * Marks the selection as made, shows the cancel button and disables the field so the text
         * cannot change until the selection is cancelled, then stores the chosen store for submit.
         */
        fun selectLocation(isSelect: AtomicReference<Boolean?>, activity: BapAbsentActivity, lastSelectedLocation: AtomicReference<StoreData?>, locationText: StoreData) {
            isSelect.set(true)


            activity.bapAbsent_imgCancel.Show()
            activity.bapAbsent_txtAutoLocation.isEnabled = false
            lastSelectedLocation.set(locationText)
        }
    }
}
