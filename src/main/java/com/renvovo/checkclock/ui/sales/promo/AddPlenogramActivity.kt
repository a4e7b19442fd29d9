/*
 * Collects a free-text description and photos for the current store, then submits them as a new
 * planogram through the local repository. Picked images reach the photo component through the
 * launcher. A listener on the live create-planogram data drives the loading dialog and, on
 * success, returns a result to the caller and closes. Sending reads the shared static
 * Configurations photo fields, so it is blocked until both are non-null.
 */
package com.renvovo.checkclock.ui.sales.promo

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.esafirm.imagepicker.features.ImagePickerLauncher
import com.esafirm.imagepicker.features.registerImagePicker
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Error
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import com.google.android.material.textfield.TextInputEditText

class AddPlenogramActivity : AppCompatActivity() {
    private val viewModel: FirebaseModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java) }
    private val localModel: LocalModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }
    val TAG = Configurations.TAG + "_PLENOGRAMFORM"
    val loadingDialogue: AlertDialog by lazy { Functions.createLoading(this) }
    /**
     * The lambda runs only when a pick result arrives, so it sees allowMultiple as true even
     * though that field is declared after this one.
     */
    val launcher: ImagePickerLauncher = registerImagePicker { result -> Functions.onResultImages(TAG, this, result, findViewById(R.id.actFormPlenogram_compPhoto), allowMultiple) }
    val allowMultiple = true

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "On Create Form Plenogram")
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form_plenogram)
        // button back configuration
        val btnBack = findViewById<ImageView>(R.id.actFormPlenogram_imgBack)
        IsBackButton(btnBack, this)
        // listener component camera
        Functions.configureCamera(TAG, this, findViewById(R.id.actFormPlenogram_compPhoto), allowMultiple, false, launcher)
        // store data
        localModel.setStoreNameAndAddress(findViewById(R.id.actFormPlenogram_txtStoreName), findViewById(R.id.actFormPlenogram_txtStoreStreet))
        // graphql listener
        Functions.listenGraphQl(TAG, localModel.localRepository.getLiveCreatePlanogram(), this, {
            // Callbacks to listenGraphQl are, in order: request started, request ended, success,
            // and a fourth that is left empty here.
            loadingDialogue.show()
        }, {
            loadingDialogue.dismiss()
        }, {
            // On success the caller receives RESULT_CODE_ADD_PLENOGRAM with a success extra, then
            // this screen closes.
            val intent = Intent()
            intent.putExtra(ExtraVariable.EXTRA_ADDPLENOGRAM_SUCCESS, APIVariable.SUCCESS)
            setResult(ExtraVariable.RESULT_CODE_ADD_PLENOGRAM, intent)
            finish()
        }, {
        })
        // send plenogram
        findViewById<TextView>(R.id.actFormPlenogram_btnSendPlenogram).setOnClickListener { view ->
            Functions.hideKeyboard(this)
            // Sending goes ahead only when Error returns false for the description field;
            // "Keterangan" is the label it is given.
            if (!Error(findViewById<TextInputEditText>(R.id.actFormPlenogram_txtKeterangan) as TextView, false, "Keterangan")) {
                // validation all
                if (Configurations.fileNameSuccess == null || Configurations.stringBitamp == null) {
                    // A description alone is not enough: both the file name and the bitmap string
                    // must already be set.
                    Functions.showDialogue(this, resources.getString(R.string.title_btn_information), resources.getString(R.string.notif_must_photo_global))
                } else {
                    // send data
                    localModel.localRepository.createPlanogram(String.format("%s", findViewById<TextInputEditText>(R.id.actFormPlenogram_txtKeterangan).text),
                            "",
                            "",
                            Functions.fileUploadFromPhoto)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Touching the lazy dialog here builds it if it was never shown, and dismissing it keeps
        // it from outliving the window.
        loadingDialogue.dismiss()
    }
}
