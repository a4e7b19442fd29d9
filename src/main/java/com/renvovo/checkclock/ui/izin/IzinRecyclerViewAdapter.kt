/*
 * Shows IzinData records as rows in a RecyclerView and opens a detail dialog when a row's info
 * panel is tapped. onCreateViewHolder inflates each row and stores the parent's context in the
 * shared `context` field, which onBindViewHolder and showSettingsAlert both read, so a dialog can
 * only open after at least one row has been created. onBindViewHolder fills a row from one record:
 * type letter and color, approval label, created time relative to now, and a date range formatted
 * in the record's time zone. It hands that formatter and color to showSettingsAlert, which builds
 * and shows the dialog. The upload button instead starts IzinActivity with the record.
 */
package com.renvovo.checkclock.ui.izin

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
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
import com.renvovo.checkclock.data.IzinData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.SetVisibility
import com.renvovo.checkclock.helper.Invisible
import com.renvovo.checkclock.helper.ToCapitalize
import com.google.android.flexbox.FlexboxLayout

import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import org.ocpsoft.prettytime.PrettyTime

/**
 * Holds the records and an Activity; the Activity is passed to the storage permission check and to
 * the multi-photo previews in the dialog.
 */
class IzinRecyclerViewAdapter(
    private val mValues: Array<IzinData>,
    private val activity: Activity
)
    : RecyclerView.Adapter<IzinRecyclerViewAdapter.ViewHolder>(){

    /**
     * Assigned in onCreateViewHolder; reading it before any holder was created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * One PrettyTime instance is shared by rows and dialogs to render created_at relative to the
     * current time.
     */
    private val prettyTime = PrettyTime()
    /**
     * Statuses are matched with contains, checked in the order new, approved, "alpa", in both bind
     * and dialog, so a status containing more than one of them takes the first match.
     */
    val STATUS_NEW = "new"
    val STATUS_APPROVE = "approved"
    val STATUS_DECLINE = "alpa"
    private val TAG = Configurations.TAG+"_HISTORYADAPTER"

    /**
     * Keeps only the row root, so every child view is looked up with findViewById on each bind.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_izin, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // A position outside mValues throws here and is handled by the catch at the end of
            // this method.
            val data = mValues[position]
            val dateFormat = SimpleDateFormat(Configurations.dateFormat, Configurations.locale_id)
            // Writes the default zone id into the record itself, so the dialog's Functions calls
            // later receive the same id instead of null.
            if(data.timezone_id == null) data.timezone_id = TimeZone.getDefault().id
            // TimeZone.getTimeZone falls back to GMT for an id it does not recognise.
            dateFormat.timeZone = TimeZone.getTimeZone(data.timezone_id)

            with(holder.mView) {
                this.findViewById<TextView>(R.id.listIzin_txtImageLogo).setTextSize(18f)
                // First letter of jenis, uppercased, e.g. "sakit" gives "S"; an empty jenis
                // throws, and the catch leaves the rest of the row unbound.
                this.findViewById<TextView>(R.id.listIzin_txtImageLogo).text =
                    data.jenis[0].toString().uppercase()
                // Holders are reused, so views changed for an earlier record are reset here:
                // upload hidden, note and photo indicators shown, then narrowed below.
                this.findViewById<TextView>(R.id.listIzin_btnUpload).Hide()
                this.findViewById<TextView>(R.id.listIzin_txtStatusCatatan).Show()
                this.findViewById<TextView>(R.id.listIzin_txtStatusFoto).Show()

                var backgroundResourcesLogo = R.color.izin
                // Comparison is on the lowercased type, so "Sakit" also matches; any other type
                // keeps the izin color.
                when (data.jenis.lowercase()) {
                    "cuti" -> backgroundResourcesLogo = R.color.cuti
                    "sakit" -> {
                        backgroundResourcesLogo = R.color.sakit
                        // The upload button appears only for sakit rows with no single photo name
                        // and no non-empty multiple list; a null list counts as empty because `!=
                        // true` also covers null.
                        if(data.photo_name == null && data.photo_name_multiple?.isNotEmpty() != true){
                            this.findViewById<TextView>(R.id.listIzin_btnUpload).Show()
                        }
                    }
                }
                this.findViewById<CardView>(R.id.listIzin_imgBgLogo)
                    .setCardBackgroundColor(ContextCompat.getColor(context, backgroundResourcesLogo))

                if(data.keterangan == null || data.keterangan == ""){
                    this.findViewById<TextView>(R.id.listIzin_txtStatusCatatan).Hide()
                }

                // True when a single photo name exists or the multiple list has entries; it drives
                // the photo indicator and whether opening the dialog needs storage permission.
                val cond = data.photo_name != null || data.photo_name_multiple?.isNotEmpty() == true
                var needStoragePermission = false
                this.findViewById<TextView>(R.id.listIzin_txtStatusFoto).SetVisibility(cond)
                if(cond) {
                    needStoragePermission = true
                }


                // A status matching none of the three values leaves the label text and color from
                // whatever record this holder showed before.
                if(data.status.contains(STATUS_NEW)){
                    this.findViewById<TextView>(R.id.listIzin_txtApprovalStatus).text =
                        context.resources.getString(R.string.label_pending)

                    this.findViewById<TextView>(R.id.listIzin_txtApprovalStatus).setTextColor(
                        context.resources.getColor(R.color.textAccentColor))
                }else if(data.status.contains(STATUS_APPROVE)){
                    this.findViewById<TextView>(R.id.listIzin_txtApprovalStatus).text =
                        context.resources.getString(R.string.label_approve)

                    this.findViewById<TextView>(R.id.listIzin_txtApprovalStatus).setTextColor(
                        context.resources.getColor(R.color.greenColor))
                }else if(data.status.contains(STATUS_DECLINE)){
                    this.findViewById<TextView>(R.id.listIzin_txtApprovalStatus).text =
                        context.resources.getString(R.string.label_decline)

                    this.findViewById<TextView>(R.id.listIzin_txtApprovalStatus).setTextColor(
                        context.resources.getColor(R.color.redColor))
                }

                // The divider is hidden only on the last row, e.g. with 3 items positions 0 and 1
                // show it and position 2 hides it.
                this.findViewById<View>(R.id.listizin_viewDivider).SetVisibility(position < this@IzinRecyclerViewAdapter.itemCount - 1)
                this.findViewById<TextView>(R.id.listIzin_txtStatus).text = data.jenis.ToCapitalize()
                // created_at is a string parsed as epoch milliseconds; a non-numeric value throws
                // NumberFormatException, caught below.
                this.findViewById<TextView>(R.id.listIzin_txtDateCreated).text =
                    prettyTime.format(Date(data.created_at.toLong()))
                // With to_date null or "Invalid date" only the start date is shown; otherwise the
                // result is "start - end", both in the record's time zone.
                val dateString = dateFormat.format(data.from_date.toLong()) +
                    if(data.to_date == null || data.to_date == "Invalid date") "" else " - "+dateFormat.format(data.to_date.toLong())
                this.findViewById<TextView>(R.id.listIzin_txtDate).text =
                    dateString
                // Rows with photos open the dialog only when isStoragePermissionGranted returns
                // true; rows without photos open it directly.
                this.findViewById<LinearLayout>(R.id.listIzin_panelInfo).setOnClickListener {
                    if(needStoragePermission && Functions.isStoragePermissionGranted(this.context, activity)){
                        showSettingsAlert(data, dateFormat, backgroundResourcesLogo)
                    }else if(!needStoragePermission){
                        showSettingsAlert(data, dateFormat, backgroundResourcesLogo)
                    }
                }

                this.findViewById<TextView>(R.id.listIzin_btnUpload).setOnClickListener {
                    val intent = Intent(this.context, IzinActivity::class.java)
                    // IzinActivity receives the record under the key "izinData".
                    intent.putExtra("izinData", data as Serializable)
                    this.context.startActivity(intent)
                }

            }
        }catch(e:Exception){
            // Any failure during binding is logged and swallowed, so one bad record does not stop
            // the list from drawing.
            Log.d(Configurations.TAG, "Error : "+e.message, e)
        }
    }

    override fun getItemCount() = mValues.size

    /**
     * Builds a new dialog on every call from the dialogue_note layout, hiding its unrelated
     * sections, and takes the formatter and logo color from bind so the dialog matches the row.
     */
    @SuppressLint("SetTextI18n")
    private fun showSettingsAlert(
        data: IzinData,
        dateFormat: SimpleDateFormat,
        backgroundResourcesLogo: Int
    ) {
        val dialog = Dialog(context, R.style.Theme_DialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.dialogue_note, null)
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme

        // Layout
        view.findViewById<LinearLayout>(R.id.dialogueNote_linearLossTime).Hide()
        view.findViewById<LinearLayout>(R.id.dialogueNote_linearBaseNote).Hide()
        Log.d(TAG, "TEST lho di adapter settings alert "+view.findViewById<FlexboxLayout>(R.id.dialogueChangePrice_linearMultiPhoto).measuredWidth)
        view.findViewById<LinearLayout>(R.id.dialogueNote_linearJamKerja).Hide()
        view.findViewById<TextView>(R.id.txtLabelLocation).Hide()
        view.findViewById<TextView>(R.id.dialogueProductItem_txtStore).Hide()
        view.findViewById<TextView>(R.id.txtStreet).Hide()
        view.findViewById<TextView>(R.id.dialogueNote_labelPenjualan).Hide()
        view.findViewById<TextView>(R.id.dialogueNote_txtPenjualan).Hide()
        view.findViewById<LinearLayout>(R.id.linearPenjualan).Hide()

        view.findViewById<TextView>(R.id.dialogueNote_txtLabelApproval).Show()
        view.findViewById<TextView>(R.id.dialogueNote_btnShowSchedule).Invisible()
        // Defaults to updated_at; a pending status switches to created_at and a status matching
        // none of the three blanks the date, leaving the label empty in the accent color.
        var dateApprovalStatus = Functions.toAreaFormat(data.updated_at.toDouble(), data.timezone_id)
        val dateCreatedFormat = Functions.toAreaFormat(data.created_at.toDouble(), data.timezone_id)
        var approvalStatus = ""
        var approvalColor = R.color.textAccentColor
        if(data.status.contains(STATUS_NEW)){
            approvalStatus = view.context.resources.getString(R.string.label_pending_created_at)
            dateApprovalStatus = dateCreatedFormat
        }else if(data.status.contains(STATUS_APPROVE)){
            approvalStatus = view.context.resources.getString(R.string.label_approve)
            approvalColor = R.color.greenColor
        }else if(data.status.contains(STATUS_DECLINE)){
            approvalStatus = view.context.resources.getString(R.string.label_decline)
            approvalColor = R.color.redColor
        }else{
            dateApprovalStatus = ""
        }
        view.findViewById<TextView>(R.id.dialogueNote_txtLabelApproval).text = approvalStatus
        view.findViewById<TextView>(R.id.dialogueNote_txtLabelApproval).setTextColor(view.context.resources.getColor(approvalColor))
        view.findViewById<TextView>(R.id.dialogueNote_txtDateStatus).text=dateApprovalStatus

        view.findViewById<TextView>(R.id.tvDialogLabelCatatan).text = view.context.resources.getString(R.string.label_information)
        view.findViewById<ImageView>(R.id.btnClose).setImageResource(R.drawable.ic_action_back)


        //isi data note
        val jenisCuti = data.jenis.substring(0,1).uppercase() + data.jenis.substring(1)
        // Capitalises only the first character, e.g. "cuti" becomes "Cuti"; an empty jenis makes
        // substring throw, and nothing here catches it.
        view.findViewById<TextView>(R.id.dialogueNote_txtTitle).text =jenisCuti
        view.findViewById<TextView>(R.id.dialogueNote_txtTitleTop).text =
            Functions.dateToTimeFormat(data.created_at.toLong(), data.timezone_id)
        // Appends the type to the label's layout text; the view is inflated fresh on each call, so
        // the suffix never accumulates.
        view.findViewById<TextView>(R.id.dialogueNote_labelTanggal).text =
            view.findViewById<TextView>(R.id.dialogueNote_labelTanggal).text.toString()+
            " " + jenisCuti

        // Top and bottom titles both come from created_at, converted with the record's zone id:
        // time on top, date in Configurations.dateFormat below.
        view.findViewById<TextView>(R.id.dialogueNote_txtTitleBot).text =
            Functions.toAreaFormat(data.created_at.toDouble(), data.timezone_id, Configurations.dateFormat)

        view.findViewById<TextView>(R.id.txtLastTime).text =
            prettyTime.format(Date(data.created_at.toLong()))

        view.findViewById<TextView>(R.id.dialogueNote_txtStatus).text = data.jenis[0].toString().uppercase()
        view.findViewById<CardView>(R.id.dialogueNote_imgBgLogo)
            .setCardBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    backgroundResourcesLogo
                )
            )

        view.findViewById<LinearLayout>(R.id.dialogueNote_linearTitle).setOnClickListener {
            Toast.makeText(view.context, view.context.resources.getString(R.string.label_izin_pengajuan), Toast.LENGTH_SHORT).show()
        }

        // The photo view starts hidden and is shown only once a bitmap file has been found.
        view.findViewById<View>(R.id.dialogueNote_imagePhoto).Hide()
        // A single photo_name takes precedence over server_photo_multiple; with neither, the whole
        // photo section is hidden.
        if(data.photo_name != null) {
            val context = view.context
            if (Functions.isStoragePermissionGranted(context)) {
                // The file is looked up in folderPath first and then in folderPathOld; the
                // not-found text is shown only when both are missing.
                var path = Configurations.folderPath + "/" + data.photo_name
                Log.d(TAG, "Path: $path")
                var photoFile = File(path)
                if (photoFile.exists()) {
                    // The decoded bitmap is also the one passed to showPreview when the image is
                    // tapped.
                    val myBitmap = BitmapFactory.decodeFile(photoFile.absolutePath)
                    view.findViewById<View>(R.id.dialogueNote_imagePhoto).Show()
                    view.findViewById<View>(R.id.dialogueNote_imagePhoto).findViewById<ImageView>(R.id.incImage_img).setImageBitmap(myBitmap)
                    view.findViewById<View>(R.id.dialogueNote_imagePhoto).setOnClickListener {
                        Functions.showPreview(context, myBitmap, data.photo_name)
                    }
                }else{
                    path = Configurations.folderPathOld + "/" + data.photo_name
                    Log.d(TAG, "Path: $path")
                    photoFile = File(path)

                    if(photoFile.exists()) {
                        val myBitmap = BitmapFactory.decodeFile(photoFile.absolutePath)
                        view.findViewById<View>(R.id.dialogueNote_imagePhoto).Show()
                        view.findViewById<View>(R.id.dialogueNote_imagePhoto).findViewById<ImageView>(R.id.incImage_img).setImageBitmap(myBitmap)
                        view.findViewById<View>(R.id.dialogueNote_imagePhoto).setOnClickListener {
                            Functions.showPreview(context, myBitmap, data.photo_name)
                        }
                    }else{
                        view.findViewById<TextView>(R.id.dialogueNote_txtPhoto).text =
                            view.context.resources.getString(R.string.photo_not_found)
                    }
                }
            } else {
                // Without storage permission no file lookup is attempted and only this message is
                // shown.
                view.findViewById<TextView>(R.id.dialogueNote_txtPhoto).text =
                    view.context.resources.getString(R.string.notif_storage_permission_not_granted)
            }
        }else if(data.server_photo_multiple?.isNotEmpty() == true) {
            Log.d(TAG, "TEST lho di adapter "+view.findViewById<FlexboxLayout>(R.id.dialogueChangePrice_linearMultiPhoto).width)
            // View.post on a view not yet attached queues the runnable until the dialog is shown
            // below, and then each server photo is added to the FlexboxLayout through
            // addPreviewImage.
            view.findViewById<FlexboxLayout>(R.id.dialogueChangePrice_linearMultiPhoto).post(Runnable {
                val act = activity
                if(act != null) act.runOnUiThread {
                    data.server_photo_multiple?.let {
                        for (photo in it) {
                            Functions.addPreviewImage(view.context, activity, photo,
                                view.findViewById(R.id.dialogueChangePrice_linearMultiPhoto)
                            )
                        }
                    }
                }
            })
        }else{
            view.findViewById<LinearLayout>(R.id.linearPhoto).Hide()
        }

        // Same date range formula as the row, so both show identical text for one record.
        val dateString = dateFormat.format(data.from_date.toLong()) +
            if(data.to_date == null || data.to_date == "Invalid date") "" else " - "+dateFormat.format(data.to_date.toLong())
        view.findViewById<TextView>(R.id.txtTanggal).text =
            dateString
        // An empty or null note hides its label, text and container together.
        if(data.keterangan != "" && data.keterangan != null)
            view.findViewById<TextView>(R.id.dialogueNote_txtNote).text = data.keterangan
        else {
            view.findViewById<TextView>(R.id.tvDialogLabelCatatan).Hide()
            view.findViewById<TextView>(R.id.dialogueNote_txtNote).Hide()
            view.findViewById<LinearLayout>(R.id.linearCatatan).Hide()
        }

        // The close button only dismisses; nothing is written back to the record.
        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }
        // The content view is set after every child has been filled, and show attaches it, which
        // runs any queued multi-photo work.
        dialog.setContentView(view)
        dialog.show()
    }
}
