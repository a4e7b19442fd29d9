/*
 * Renders attendance history records as a timeline list and opens a detail dialog when a row is
 * tapped. onCreateViewHolder records the parent context, which the lazily built dialog needs, and
 * sets the shared formatters to the device time zone. onBindViewHolder fills each row and shows a
 * day header only where the day changes from the previous record. It also attaches a click
 * listener that reads the row's texts back and passes them to showSettingsAlert. That method
 * inflates a fresh dialog layout and fills in the photo, sales, work hours, loss time and visit
 * report state. setMapAbsent must run before a check-out record's dialog opens, because the
 * check-out looks up its check-in through mapAbsent and finds nothing while that map is empty.
 */
package com.renvovo.checkclock.ui.main

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Invisible
import com.renvovo.checkclock.helper.SetInvisible
import com.renvovo.checkclock.helper.SetVisibility
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.StatusAbsent
import com.renvovo.checkclock.helper.Text
import com.renvovo.checkclock.helper.ToCapitalize
import com.renvovo.checkclock.ui.do_absent.BapAbsentActivity
import com.renvovo.checkclock.ui.schedule.DetailScheduleActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import org.ocpsoft.prettytime.PrettyTime

/**
 * mValues is read by index for the rows and for comparing each row's day with the one before it.
 * showDate switches on the day headers, the visit report status, the BAP button and the jpg naming
 * of photo paths.
 */
class HistoryRecyclerViewAdapter(
    private val mValues: List<HistoryData>, private val showDate: Boolean,
    private val activity: Activity
) :
    RecyclerView.Adapter<HistoryRecyclerViewAdapter.ViewHolder>() {
    /**
     * Resolved on first use. The only read is in the visit report button listener, as the fallback
     * email.
     */
    private val viewModel: FirebaseModel by lazy(HistoryFirebaseModelFactory)
    private val localModel: LocalModel by lazy(HistoryLocalModelFactory)
    /**
     * Assigned in onCreateViewHolder. alertDialog and showSettingsAlert read it, so neither may
     * run before the first view holder is created.
     */
    private lateinit var context: Context
    /**
     * One dialog instance serves every row. showSettingsAlert replaces its content each time, and
     * the lazy init binds it to the context captured first.
     */
    val alertDialog: Dialog by lazy {
        Dialog(this.context, R.style.Theme_DialogTheme)
    }
    /**
     * These formatters are shared by all rows. onCreateViewHolder resets their time zone to the
     * device default each time it runs.
     */
    private val dateFormat = SimpleDateFormat(Configurations.dateFormat, Configurations.locale_id)
    private val timeFormat = SimpleDateFormat(Configurations.timeFormat, Configurations.locale_id)
    private val areaFormat = SimpleDateFormat("Z", Configurations.locale_id)
    private val prettyTime = PrettyTime()
    /**
     * Read once at construction, so creating the adapter already triggers the lazy localModel.
     * Changes to the profile after that are not seen.
     */
    private val profile = localModel.getLocalProfile()

    /**
     * Insertion-ordered map from record code to record. If two records share a code, the later one
     * in mValues wins.
     */
    private var mapAbsent: MutableMap<String, HistoryData> = LinkedHashMap()
    internal val TAG = Configurations.TAG + "_HISTORYADAPTER"

    /**
     * Rebuilds the map from scratch so that stale records do not survive a refresh. The only
     * reader is the check-out branch of showSettingsAlert, which looks up code_checkin here.
     */
    fun setMapAbsent() {
        mapAbsent.clear()
        mValues.forEach {
            mapAbsent[it.code] = it
        }

        Log.d(TAG, "Absent Map ${mapAbsent}")
    }

    /**
     * Each call overwrites context with the current parent's context and reapplies the dialog
     * window animation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        // Touching alertDialog here, right after context is set, is the first access that
        // constructs the lazy Dialog.
        alertDialog.window?.attributes?.windowAnimations = R.style.DialogTheme

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_history_item, parent, false)

        dateFormat.timeZone = TimeZone.getDefault()
        timeFormat.timeZone = TimeZone.getDefault()
        areaFormat.timeZone = TimeZone.getDefault()

        return ViewHolder(view)
    }

    /**
     * The whole bind runs inside a try whose catch does nothing. If any step throws, the row keeps
     * whatever was set before the failure and may have no click listener.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mValues[position]
        try {
            //SET WAKTU

            val datetimeStamp = dateFormat.format(data.time.toLong())//waktu
            // The date shown to the user is formatted in the record's own timezone_id rather than
            // the device zone.
            val datetimeStamptimeZoneDate = Functions.toAreaFormat(
                data.time.toDouble(),
                data.timezone_id, Configurations.sdfFormattedDateFormatPattern
            )

            val view = holder.mView
            view.findViewById<TextView>(R.id.adapterHistory_txtDescription).text = data.store_name
            view.findViewById<TextView>(R.id.adapterHistory_txtDescription2).text = data.store_address
            val statusColor = StatusAbsent.getColor(data.status)
            // Default label, kept when the in-house branch below does not replace it.
            var visitReportStatus = "BELUM LAPOR"

            // The group is hidden first because recycled views may still carry the visible state
            // from a visit row.
            view.findViewById<LinearLayout>(R.id.group_visitreport).visibility = View.GONE

            // Only visit and visit-out records get the visit report group.
            if (data.status != "check-out"
                && (data.status == StatusAbsent.VISIT || data.status == StatusAbsent.VISIT_OUT)
            ) {
                var resImage: Int
                var resColor: Int

                // The submit state is shown only in the dated view for in-house profiles. In every
                // other case the group is still made visible, but its description and icon are
                // hidden.
                if (showDate && profile?.inhouse == true) {
                    if (data.submit_form) {
                        visitReportStatus = view.context.getString(R.string.visitReport_true)
                        resImage = R.drawable.visit_report_true
                        resColor = R.color.greenColor
                    } else {
                        visitReportStatus = view.context.getString(R.string.visitReport_false)
                        resImage = R.drawable.visit_report_false
                        resColor = R.color.colorPrimary
                    }
                } else {
                    resImage = R.drawable.visit_report_false
                    resColor = R.color.colorPrimary
                    val description = view.findViewById<TextView>(
                        R.id.adapterHistory_txtDescriptionVisitReport
                    )
                    val notAvailable =
                        view.findViewById<ImageView>(R.id.adapterHistory_txtAvailableVisitReport)
                    description.Hide()
                    notAvailable.Hide()
                }

                view.findViewById<LinearLayout>(
                    R.id.group_visitreport
                ).visibility = View.VISIBLE
                view.findViewById<TextView>(
                    R.id.adapterHistory_txtDescriptionVisitReport
                ).text = visitReportStatus.uppercase(Locale.getDefault())
                view.findViewById<TextView>(
                    R.id.adapterHistory_txtDescriptionVisitReport
                ).setTextColor(ContextCompat.getColor(view.context, resColor))
                view.findViewById<ImageView>(
                    R.id.adapterHistory_txtAvailableVisitReport
                ).setImageResource(resImage)
            }
            view.findViewById<CardView>(R.id.adapterHistory_imgBgLogo).setCardBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    statusColor.backgroundResourcesLogo
                )
            )
            view.findViewById<TextView>(R.id.adapterHistory_txtStatus).text =
                data.status.ToCapitalize()

            // With zero or one record, both connector lines are painted transparent. The change is
            // made on the object returned by StatusAbsent.getColor.
            if (mValues.size <= 1) {
                statusColor.backgroundResourcesLineTop = R.color.transparent
                statusColor.backgroundResourcesLineBottom = R.color.transparent
            }
            view.findViewById<TextView>(R.id.adapterHistory_txtLineBottom).setBackgroundResource(
                statusColor.backgroundResourcesLineBottom
            )
            view.findViewById<TextView>(R.id.adapterHistory_txtLineTop).setBackgroundResource(
                statusColor.backgroundResourcesLineTop
            )
            // The flag passed is false only for the first row; the next call's flag is false only
            // for the last row.
            view.findViewById<TextView>(R.id.adapterHistory_txtLineTop)
                .SetInvisible(position != 0)
            view.findViewById<TextView>(R.id.adapterHistory_txtLineBottom)
                .SetInvisible(position != itemCount - 1)
            //Set Date
            view.findViewById<TextView>(R.id.adapterHistory_txtDate).text = datetimeStamptimeZoneDate

            Log.d(Configurations.TAG, (position - 1).toString())
            // A header is shown when showDate is on and this is the first row or the previous
            // record falls on a different day. For example, two records on the same day at 09:00
            // and 17:00 give a header only above the 09:00 row.
            if (showDate && (position - 1 == -1 || datetimeStamp != dateFormat.format(
                    mValues[position - 1].time.toLong()
                ))
            ) {
                view.findViewById<TextView>(R.id.adapterHistory_txtDate).Show()
                view.findViewById<LinearLayout>(R.id.adapterHistory_linearHeader).Show()
            } else {
                view.findViewById<TextView>(R.id.adapterHistory_txtDate).Hide()
                view.findViewById<LinearLayout>(R.id.adapterHistory_linearHeader).Hide()

            }
            // The clock time is shown in the record's zone, and the relative text below, such as
            // "2 hours ago", is measured from now.
            view.findViewById<TextView>(R.id.adapterHistory_txtTitle).text =
                Functions.dateToTimeFormat(data.time.toLong(), data.timezone_id)
            view.findViewById<TextView>(R.id.adapterHistory_txtTimeFormat).text =
                prettyTime.format(Date(data.time.toLong()))
            // All four indicators are hidden first and then shown one by one, so a recycled view
            // never keeps a stale indicator.
            view.findViewById<TextView>(R.id.adapterHistory_txtNote).Hide()
            view.findViewById<TextView>(R.id.adapterHistory_txtNoteFromUser).Hide()
            view.findViewById<TextView>(R.id.adapterHistory_txtAvailblePhoto).Hide()
            view.findViewById<TextView>(R.id.adapterHistory_txtAvailableSales).Hide()

            // Captured by the click listener, so the permission check happens at tap time only for
            // records with a photo.
            var needStoragePermission = false
            if (data.note != "" && data.note != null) {
                view.findViewById<TextView>(R.id.adapterHistory_txtNoteFromUser).Show()
            }
            if (data.base_note != "" && data.base_note != null) {
                view.findViewById<TextView>(R.id.adapterHistory_txtNote).Show()
            }
            if (data.sales != null && data.sales != "") {
                view.findViewById<TextView>(R.id.adapterHistory_txtAvailableSales).Show()
            }
            if (data.photo_name != null && data.photo_name != "") {
                view.findViewById<TextView>(R.id.adapterHistory_txtAvailblePhoto).Show()
                needStoragePermission = true
            }
            //CHECK STORAGE PERMISSION
            view.setOnClickListener {
                var passStorage = false
                if (needStoragePermission) {
                    // If permission is not granted, the tap does nothing. The dialog opens only on
                    // a later tap once permission is there.
                    if (Functions.isStoragePermissionGranted(view.context, this.activity))
                        passStorage = true
                } else
                    passStorage = true

                if (passStorage) {


                    val typeActivity = statusColor.status
                    val title = view.findViewById<TextView>(R.id.adapterHistory_txtTitle).text.toString()
                    val topTitle =
                        view.findViewById<TextView>(R.id.adapterHistory_txtDescription).text.toString()
                    val street =
                        view.findViewById<TextView>(R.id.adapterHistory_txtDescription2).text.toString()
                    val visitReport = data.submit_form
                    val note = data.note
                    val baseNote = data.base_note
                    val lastTime =
                        view.findViewById<TextView>(R.id.adapterHistory_txtTimeFormat).text.toString()
                    val status = view.findViewById<TextView>(R.id.adapterHistory_txtStatus)
                    val tanggal = view.findViewById<TextView>(R.id.adapterHistory_txtDate).text.toString()
                    // Arguments are positional. statusColor.status goes to the parameter named
                    // title, the row time to titleTop, the store name to location, and the address
                    // to street.
                    showSettingsAlert(
                        typeActivity,
                        title,
                        topTitle,
                        street,
                        visitReport,
                        note,
                        baseNote,
                        lastTime,
                        status.Text(),
                        tanggal,
                        data,
                        statusColor.backgroundResourcesLogo,
                        position
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds and shows the detail dialog for one record. The dialog uses title for its title text,
     * titleTop for the bottom title, tanggal for the top title and location for the store name.
     * The method also writes the computed work_hours and loss_time back into data.
     */
    private fun showSettingsAlert(
        title: String, titleTop: String, location: String, street: String,
        visitReport: Boolean, note: String?, baseNote: String?,
        lastTime: String, status: String,
        tanggal: String, data: HistoryData, backgroundResourcesLogo: Int,
        position: Int
    ) {

        // If the dialog is already showing, the call does nothing, so repeated taps cannot stack
        // content.
        if (!alertDialog.isShowing) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.dialogue_detail_attendance, null)
            Log.d(TAG, "Attendance: ${Gson().toJson(data)}")

            // These sections start hidden and are shown further down only when a value for them is
            // computed.
            view.findViewById<LinearLayout>(R.id.dialogueDetailAtt_linearLossTime).Hide()
            view.findViewById<LinearLayout>(R.id.dialogueDetailAtt_linearJamKerja).Hide()
            view.findViewById<TextView>(R.id.dialogueDetailAtt_btnShowSchedule).Invisible()

            // The BAP button appears only in the dated view and only for check-in or check-out
            // records. Tapping it passes the whole record to BapAbsentActivity as the "absent"
            // extra.
            view.findViewById<LinearLayout>(R.id.dialogueDetailAtt_btnBAPPresence)
                .SetVisibility(this.showDate && (data.status == StatusAbsent.CHECK_IN || data.status == StatusAbsent.CHECK_OUT))
            view.findViewById<LinearLayout>(R.id.dialogueDetailAtt_btnBAPPresence)
                .setOnClickListener {
                    val intent =
                        Intent(
                            view.context,
                            BapAbsentActivity::class.java
                        ).apply {
                            putExtra(
                                "absent",
                                data
                            )
                        }
                    view.context.startActivity(intent)
                }
            view.findViewById<ImageView>(R.id.btnClose).setImageResource(
                R.drawable.ic_action_back
            )
            view.findViewById<CardView>(R.id.dialogueDetailAtt_imgBgLogo).setCardBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    backgroundResourcesLogo
                )
            )

            //Photo start
            if (data.photo_name != null) {//along as photo_name != null
                // Path example with showDate on: photo_name "abc" gives folderPath/abc, and ".jpg"
                // is appended below, giving folderPath/abc.jpg. A name already containing ".jpg"
                // gets no suffix.
                var path = Configurations.folderPath + "/" + data.photo_name
                // Without showDate, photoFormat is appended to the name. If that suffix is also
                // ".jpg" and the name already ends in ".jpg", the replace below collapses the
                // doubled ".jpg.jpg".
                if (!showDate) {
                    path =
                        Configurations.folderPath + "/" + data.photo_name + Configurations.photoFormat
                }

                // The check looks for ".jpg" anywhere in the path, not only at its end.
                if (!path.contains(".jpg")) {
                    path += ".jpg"
                }
                path = path.replace(".jpg.jpg", ".jpg")

                var file = File(path)
                val exists = file.exists()
                Log.d(TAG, "Path: $path\nExist $exists")
                // The lookup order is the current folder first, then the old folder, then the
                // server photo.
                if (exists)
                    loadFromLocal(file, view, data)
                else {
                    //Cek Old Directory
                    path = Configurations.folderPathOld + "/" + data.photo_name

                    if (!showDate)
                        path =
                            Configurations.folderPathOld + "/" + data.photo_name + Configurations.photoFormat


                    // This branch repeats what loadFromLocal does, but for the old folder.
                    file = File(path)
                    if (file.exists()) {

                        //Load into view
                        val bMap: Bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        view.findViewById<View>(R.id.dialogueDetailAtt_imagePhoto).findViewById<ImageView>(
                            R.id.incImage_img
                        )
                            .setImageBitmap(bMap)

                        //SetOnclickListener
                        view.findViewById<View>(R.id.dialogueDetailAtt_imagePhoto)
                            .setOnClickListener {
                                Functions.showPreview(view.context, bMap, data.photo_name)
                            }

                    } else {

                        // Last fallback: Functions.setPhotoAdapter fills the image from
                        // server_photo. The lambda it receives switches to the UI thread to show
                        // the photo-not-found text.
                        val photoId = data.server_photo
                        Functions.setPhotoAdapter(
                            photoId,
                            view.context,
                            activity,
                            view.findViewById<View>(R.id.dialogueDetailAtt_imagePhoto)
                                .findViewById<ImageView>(R.id.incImage_img)
                        ) {
                            activity.runOnUiThread {
                                view.findViewById<TextView>(R.id.dialogueDetailAtt_txtPhoto).Show()
                                view.findViewById<TextView>(R.id.dialogueDetailAtt_txtPhoto).text =
                                    view.context.resources.getString(R.string.photo_not_found)
                            }
                        }
                    }
                }
            } else {
                // A record with no photo name has its whole photo section hidden.
                view.findViewById<View>(R.id.dialogueDetailAtt_imagePhoto).Hide()
                view.findViewById<LinearLayout>(R.id.dialogueDetailAtt_linearImagePhoto).Hide()
                view.findViewById<TextView>(R.id.dialogueDetailAtt_txtPhoto).Hide()
                view.findViewById<LinearLayout>(R.id.linearPhotoDetailAtt).Hide()
            }

            //Penjualan
            if (data.sales != null && data.sales.contains("-")) {
                val sales = data.sales.split("-")
                val prefix =
                    if (sales[0] == "P") (Functions.pcsFormat(sales[1]) + " PCS") else "Rp. ${Functions.currencyFormat(
                        sales[1]
                    )}"
                view.findViewById<TextView>(R.id.dialogueDetailAtt_txtPenjualan).text = prefix
            } else {
                // Without a hyphen, including when sales is null, the sales row is hidden.
                view.findViewById<LinearLayout>(R.id.linearPenjualan).Hide()
                view.findViewById<TextView>(R.id.dialogueDetailAtt_txtPenjualan).Hide()
            }

            view.findViewById<TextView>(R.id.dialogueDetailAtt_txtStatus).text = status
            // The base note row is hidden when empty, but its text is still set further down.
            if (baseNote == "" || baseNote == null) {
                view.findViewById<LinearLayout>(R.id.dialogueDetailAtt_linearBaseNote).Hide()
            }
            if (note == "" || note == null) {
                view.findViewById<LinearLayout>(R.id.linearCatatan).Hide()
                view.findViewById<TextView>(R.id.dialogueDetailAtt_txtNote).Hide()
            } else {
                view.findViewById<TextView>(R.id.dialogueDetailAtt_txtNote).text = note
            }
            view.findViewById<TextView>(R.id.dialogueProductItem_txtStoreAttendance).text = location
            view.findViewById<TextView>(R.id.dialogueProductItem_txtStoreAddress).text = street
            view.findViewById<TextView>(R.id.dialogueDetailAtt_txtBaseNote).text = baseNote
            view.findViewById<TextView>(R.id.dialogueDetailAtt_txtTitle).text = title
            view.findViewById<TextView>(R.id.dialogueDetailAtt_txtTitleTop).text = tanggal
            view.findViewById<TextView>(R.id.dialogueDetailAtt_txtTitleBot).text = titleTop
            view.findViewById<TextView>(R.id.txtLastTime).text = lastTime
            view.findViewById<ImageView>(R.id.btnClose).setOnClickListener {
                alertDialog.dismiss()
            }

            // Schedule times are parsed as date plus hour strings in the record's own zone, so the
            // comparisons below run on one common clock.
            if (data.schedule != null) {
                val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale("in_ID"))
                Functions.setTimeZoneSDF(sdf, data.timezone_id)

                view.findViewById<TextView>(R.id.dialogueDetailAtt_btnShowSchedule).Show()
                view.findViewById<TextView>(R.id.dialogueDetailAtt_btnShowSchedule).setOnClickListener {
                    val intent =
                        Intent(view.context, DetailScheduleActivity::class.java).apply {
                            putExtra(ExtraVariable.SCHEDULE_DATA, data.schedule)
                        }
                    view.context.startActivity(intent)
                }

                var workHours: Long? = null
                var hasReduction: Long? = null

                // For a check-out, the schedule comes from the matching check-in found in
                // mapAbsent, not from the check-out record itself.
                if (data.status == StatusAbsent.CHECK_OUT) {
                    val checkIn = mapAbsent[data.code_checkin]
                    if (checkIn?.schedule != null) {
                        //Check-In
                        val checkIn_Start = Functions.timeStampWithoutMilis(
                            sdf.parse(
                                checkIn.schedule.date + " " + checkIn.schedule.jamAwal
                            ).time
                        )

                        // Adding 86400, one day in seconds, handles a night shift. For example,
                        // 22:00 to 06:00 on the same date has its end moved to 06:00 the next day.
                        var checkIn_End = Functions.timeStampWithoutMilis(
                            sdf.parse(
                                checkIn.schedule.date + " " + checkIn.schedule.jamAkhir
                            ).time
                        )

                        //Jam kerja Malam
                        if (checkIn_End < checkIn_Start)
                            checkIn_End += 86400

                        val checkOutTime = Functions.timeStampWithoutMilis(data.time.toLong())
                        val checkInTime = Functions.timeStampWithoutMilis(checkIn.time.toLong())

                        // Work hours are counted only when the check-out is after the scheduled
                        // start, and they start from the later of check-in and scheduled start.
                        // Example: start 08:00, check-in 07:50, check-out 17:00 gives 32400; a
                        // check-in at 08:15 gives 31500.
                        if (checkOutTime > checkIn_Start) {
                            workHours =
                                checkOutTime - if (checkInTime <= checkIn_Start)
                                    checkIn_Start else checkInTime
                        }
                        // Leaving early counts only on a strict schedule. Example: end 17:00 and
                        // check-out 16:30 gives 1800.
                        if (checkIn.schedule.strict) {
                            if (checkIn_End > checkOutTime) {
                                hasReduction = checkIn_End - checkOutTime
                            }
                        }

                        // work_hours changes only when a value was computed, so otherwise any
                        // earlier value on the record stays.
                        if (workHours != null)
                            data.work_hours = workHours.toInt()
                    } else {
                        Log.d(TAG, "No Schedule")
                    }
                } else if (data.status == StatusAbsent.CHECK_IN) {
                    var checkIn_Start = Functions.timeStampWithoutMilis(
                        sdf.parse(
                            data.schedule.date + " " + data.schedule.jamAwal
                        ).time
                    )

                    var checkIn_End = Functions.timeStampWithoutMilis(
                        sdf.parse(
                            data.schedule.date + " " + data.schedule.jamAkhir
                        ).time
                    )

                    val checkInTime = Functions.timeStampWithoutMilis(data.time.toLong())

                    if (checkIn_End < checkIn_Start) {
                        checkIn_End += Configurations.secondsOnDay
                    }

                    // On a strict schedule, lateness is measured from the start: with start 08:00
                    // and check-in 08:10 it is 600. Otherwise only a check-in after the shift end
                    // counts: with end 17:00 and check-in 08:10, nothing is recorded.
                    if (data.schedule.strict) {
                        if (checkInTime > checkIn_Start)
                            hasReduction = checkInTime - checkIn_Start
                    } else {
                        if (checkInTime > checkIn_End)
                            hasReduction = checkInTime - checkIn_End
                    }
                }

                // Written back into the shared list item. For statuses other than check-in and
                // check-out this clears loss_time to null.
                data.loss_time = hasReduction?.toInt()
            } else {
                // A record without a schedule has both computed values cleared.
                data.work_hours = null
                data.loss_time = null
            }
            // The work hours row appears whenever the record holds a value, including a value kept
            // from an earlier computation.
            if (data.work_hours != null) {

                view.findViewById<LinearLayout>(R.id.dialogueDetailAtt_linearJamKerja).Show()
                view.findViewById<TextView>(R.id.dialogueDetailAtt_txtJamKerja)
                    .text = Functions.timeInSecondsToString(
                    data.work_hours
                )
                // Tapping shows the same duration in its long form, through the second argument of
                // timeInSecondsToString.
                view.findViewById<LinearLayout>(R.id.dialogueDetailAtt_linearJamKerja)
                    .setOnClickListener {
                        Toast.makeText(
                            view.context,
                            "${view.resources.getString(R.string.label_total_work_hours)}: ${
                                Functions.timeInSecondsToString(
                                    data.work_hours,
                                    true
                                )
                            }",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
            }
            if (data.loss_time != null) {

                // Check-ins get the loss time label; every other status gets the leave-early
                // label. The toast below always uses the loss time label.
                if (data.status == StatusAbsent.CHECK_IN) {
                    view.findViewById<TextView>(R.id.dialogueDetailAtt_labelLossTime)
                        .setText(view.context.resources.getString(R.string.label_loss_time))
                } else {
                    view.findViewById<TextView>(R.id.dialogueDetailAtt_labelLossTime)
                        .setText(view.context.resources.getString(R.string.label_leave_early))
                }
                view.findViewById<LinearLayout>(R.id.dialogueDetailAtt_linearLossTime).Show()
                view.findViewById<TextView>(R.id.dialogueDetailAtt_txtLossTime)
                    .text =
                    Functions.timeInSecondsToString(data.loss_time)
                view.findViewById<LinearLayout>(R.id.dialogueDetailAtt_linearLossTime)
                    .setOnClickListener {
                        Toast.makeText(
                            view.context,
                            "${view.resources.getString(R.string.label_loss_time)}: ${
                                Functions.timeInSecondsToString(
                                    data.loss_time,
                                    true
                                )
                            }",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
            }
            //VISIT REPORT
            Log.d(TAG, "VISIT REPORT: Show date $showDate")
            Log.d(TAG, "VISIT REPORT: Status ${data.status}")
            Log.d(TAG, "VISIT REPORT: Inhouse ${profile?.inhouse}")
            // The comparison is lowercased here, unlike the bind step, which compares status as
            // stored.
            view.findViewById<LinearLayout>(R.id.linear_visit_report).SetVisibility(
                showDate && (data.status
                    .lowercase(Locale.getDefault()) == StatusAbsent.VISIT || data.status
                    .lowercase(Locale.getDefault()) == StatusAbsent.VISIT_OUT) && profile?.inhouse == true
            )
            // An unsent report keeps the button active. The email comes from shared preferences,
            // with the signed-in user's email as the default.
            if (!data.submit_form) {
                // Detail Attendance Visit
                val btnVisitReport =
                    view.findViewById<MaterialButton>(R.id.dialogueDetailAtt_cardBtnVisit)
                btnVisitReport.isEnabled = true
                btnVisitReport.isClickable = true

                btnVisitReport.setOnClickListener {
                    val email = localModel.localRepository.sp.getString(
                        Configurations.SP_EMAIL,
                        viewModel.user?.email
                    )

                    Functions.sendGoogleForm(view.context, email, data, profile, this.activity)

                }
            } else {
                // Detail Attendance Visit
                val btnVisitReport =
                    view.findViewById<MaterialButton>(R.id.dialogueDetailAtt_cardBtnVisit)
                // A sent report disables and greys out the button and shows when it was reported.
                // The time is parsed from updatedAt with the GraphQL date pattern and shown in the
                // record's zone.
                btnVisitReport.isEnabled = false
                btnVisitReport.isClickable = false

                view.findViewById<TextView>(R.id.dialogueDetailAtt_txtInfoVisit).Hide()
                view.findViewById<TextView>(R.id.dialogueDetailAtt_txtSubInfoVisit).Hide()

                btnVisitReport.setBackgroundTintList(
                    ContextCompat.getColorStateList(view.context, R.color.backgroundColorGray)
                )

                view.findViewById<TextView>(R.id.dialogueVisitReportSubmittedDateTextView)
                    .visibility = View.VISIBLE
                val updatedTimeStamp =
                    Configurations.sdfFullDateGraphQL.parse(data.updatedAt).time
                val stringDate = Functions.toAreaFormat(updatedTimeStamp, data.timezone_id)
                view.findViewById<TextView>(R.id.dialogueVisitReportSubmittedDateTextView).text =
                    "Dilaporkan $stringDate"

            }
            // The listener is attached to the detail container with the dialog view and this
            // adapter, and it runs on every layout pass of that tree.
            view.findViewById<LinearLayout>(R.id.linear_detail_absen)
                .viewTreeObserver
                .addOnGlobalLayoutListener(
                    HistoryEmptyDetailHider(
                        view,
                        this
                    )
                )



            // The content is replaced before showing, because the same Dialog instance is reused
            // for every record.
            alertDialog.setContentView(view)
            alertDialog.show()
        }

    }

    /**
     * Decodes the whole file into one bitmap. The same bitmap is shown inline and passed to the
     * preview on tap.
     */
    private fun loadFromLocal(file: File, view: View, data: HistoryData) {
        //Load into view
        val bMap: Bitmap = BitmapFactory.decodeFile(file.absolutePath)
        view.findViewById<View>(R.id.dialogueDetailAtt_imagePhoto).findViewById<ImageView>(
            R.id.incImage_img
        )
            .setImageBitmap(bMap)

        //SetOnclickListener
        view.findViewById<View>(R.id.dialogueDetailAtt_imagePhoto).setOnClickListener {
            Functions.showPreview(view.context, bMap, data.photo_name)
        }
    }

    /**
     * The header logic and the last-row check both read this size.
     */
    override fun getItemCount(): Int = mValues.size


    /**
     * Holds only the root view. Every bind looks up its child views with findViewById.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView)
}
