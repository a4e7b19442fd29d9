/*
 * Builds a promo form that runs in one of two modes, chosen by the intent's "promo" boolean. In
 * the first mode it shows a principal promo's details and its log history, taken from
 * ExtraVariable.TEMP_PROMO_DATA. In the second it is a blank store or competitor submission form.
 * onCreate wires the photo picker, the promo-type radio group, the store header and a listener on
 * localModel.localRepository.liveCreatePromoLog. The send button hands SendAddPromoLog to
 * localModel.checkTimeForSales, and a successful emission on that live data returns a result to
 * the caller and closes the screen.
 */
package com.renvovo.checkclock.ui.sales.promo

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.esafirm.imagepicker.features.ImagePickerLauncher
import com.esafirm.imagepicker.features.registerImagePicker
import com.esafirm.imagepicker.model.Image
import com.renvovo.checkclock.App
import com.renvovo.checkclock.PromoLogQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import com.google.android.material.button.MaterialButton

class AddPromoActivity : AppCompatActivity() {

    private val viewModel by lazy { ViewModelProviders.of(this)[FirebaseModel::class.java] }

    /**
     * Lazy, so the ViewModel is first obtained inside onCreate, once the activity is attached, not
     * at construction.
     */
    internal val localModel by lazy { ViewModelProviders.of(this)[LocalModel::class.java] }

    val TAG: String = Configurations.TAG + "_SALESORDER"
    val allowMultiple = true
    /**
     * Shared by the request listener and onDestroy; it is built on first access.
     */
    val loadingDialogue: AlertDialog by lazy { Functions.createLoading(this) }

    /**
     * Registered as a field initializer so that registration happens during construction, before
     * the activity starts. Picked images go to the photo component, with allowMultiple allowing
     * more than one.
     */
    val launcher: ImagePickerLauncher = registerImagePicker { result: List<Image> ->
        Functions.onResultImages(
            TAG, this@AddPromoActivity, result,
            this@AddPromoActivity.findViewById(R.id.actFormPromo_compPhoto), allowMultiple
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "On Create Sales Order")
        // Injection runs before super.onCreate so injected members exist before any restored state
        // or views are used.
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form_promo)
        try {
            IsBackButton(findViewById(R.id.actFormPromo_imgBack), this)
            Functions.configureCamera(
                TAG, this,
                findViewById(R.id.actFormPromo_compPhoto),
                allowMultiple,
                launcher = launcher
            )
            Hide(findViewById(R.id.actFormPromo_txtDescTypePromo))
            Init(findViewById(R.id.actFormPromo_rvPromo), this, false)

            findViewById<RadioGroup>(R.id.actFormPromo_rdoGroupType)
                .setOnCheckedChangeListener { group, checkedId ->
                    Log.d(TAG, "checkedId $checkedId")
                    // Only the principal option shows the principal-type and detail sections;
                    // store and competitor both hide them.
                    if (checkedId == R.id.actFormPromo_rdoPrincipal) {
                        Show(findViewById(R.id.actFormPromo_linearTypePrincipal))
                        Show(findViewById(R.id.actFormPromo_linearDetailPromo))
                    } else {
                        Hide(findViewById(R.id.actFormPromo_linearTypePrincipal))
                        Hide(findViewById(R.id.actFormPromo_linearDetailPromo))
                    }
                }

            val extras = intent?.extras
            // Nullable: it is null when the intent has no extras, and the check below treats that
            // the same as false.
            val isFromDetail = extras?.getBoolean("promo", false)
            if (isFromDetail != null && isFromDetail) {
                Hide(findViewById(R.id.actFormPromo_rdoCompetitor))
                Hide(findViewById(R.id.actFormPromo_rdoStore))
                // Checking this button fires the listener above, which shows the principal
                // sections before the group itself is hidden.
                findViewById<RadioButton>(R.id.actFormPromo_rdoPrincipal).isChecked = true
                Hide(findViewById(R.id.actFormPromo_rdoGroupType))
                Hide(findViewById(R.id.actFormPromo_txtDescTypePromo))
                findViewById<TextView>(R.id.actFormPromo_txtTitle)
                    .setText(R.string.title_promo_principal)
                // Static hand-off; the caller must set it before starting this screen with "promo"
                // true.
                val dataTemp = ExtraVariable.TEMP_PROMO_DATA
                // The selected promo is shown as a single-item list.
                findViewById<RecyclerView?>(R.id.actFormPromo_rvPromo).adapter = PromoAdapter(
                    listOf(dataTemp), this, true
                )
                findViewById<TextView>(R.id.actFormPromo_txtSelectedPromo)
                    .setText(dataTemp.promo_name())
                findViewById<TextView>(R.id.actFormPromo_txtSelectedPromoDescription)
                    .setText(dataTemp.description())
                // Both dates are parsed with the GraphQL full-date format and reformatted before
                // being passed to compareDate. A parse failure throws and is caught at the end of
                // onCreate.
                findViewById<TextView>(R.id.actFormPromo_txtSelectedPromo2)
                    .setText(
                        Functions.compareDate(
                            Configurations.sdfDateFormat.format(Configurations.sdfFullDateGraphQL.parse(dataTemp.start_date().toString())),
                            Configurations.sdfDateFormat.format(Configurations.sdfFullDateGraphQL.parse(dataTemp.end_date().toString()))
                        )
                    )

                val promoLogData = dataTemp.promologs()
                // With no logs only the divider is hidden, and the empty-history text stays
                // visible.
                if (promoLogData == null || promoLogData.size < 1) {
                    Hide(findViewById(R.id.actFormPromo_dividerHistory))
                } else {
                    Hide(findViewById(R.id.actFormPromo_txtStatusHistoryLaporan))
                    Show(findViewById(R.id.actFormPromo_rvPromoLog))
                    Init(findViewById(R.id.actFormPromo_rvPromoLog), this, false)

                    // Only the first log's status decides whether the commit section appears, e.g.
                    // it shows when that status equals TYPE_PRINCIPAL_BELUM_BERJALAN.
                    val dataSelected = promoLogData[0]
                    val promologsdata: MutableList<PromoLogQuery.PromologByUser> = ArrayList()
                    // Each entry is converted to PromoLogQuery.PromologByUser so PromoLogAdapter
                    // gets a single item type.
                    promoLogData.forEach { promo -> promologsdata.add(promo.ToPromoLog()) }

                    findViewById<RecyclerView?>(R.id.actFormPromo_rvPromoLog).adapter =
                        PromoLogAdapter(promologsdata, this, true)

                    if(dataSelected.promo_status() == SalesTypeData.TYPE_PRINCIPAL_BELUM_BERJALAN) Show(findViewById(R.id.actFormPromo_linearPromoCommit))
                    else Hide(findViewById(R.id.actFormPromo_linearPromoCommit))
                }
            } else {
                Hide(findViewById(R.id.actFormPromo_txtTypePrincipal))
                Hide(findViewById(R.id.actFormPromo_linearHistory))
                Hide(findViewById(R.id.actFormPromo_linearDetailPromo))
                Hide(findViewById(R.id.actFormPromo_linearTypePrincipal))
                Hide(findViewById(R.id.actFormPromo_rdoPrincipal))
                findViewById<TextView>(R.id.actFormPromo_txtTitle)
                    .setText(R.string.title_promo_submission)
                // This fires the type listener's else branch, which hides the principal sections
                // again.
                findViewById<RadioButton>(R.id.actFormPromo_rdoStore).isChecked = true
            }

            localModel.setStoreNameAndAddress(
                findViewById(R.id.actFormPromo_txtStoreName),
                findViewById(R.id.actFormPromo_txtStoreStreet)
            )

            //preselect the "berjalan" (running) promo option
            findViewById<RadioGroup>(R.id.actFormPromo_rdoGroupPromoBerjalan)
                .check(R.id.actFormPromo_rdoPromoBerjalan)

            // The first two lambdas show and dismiss the loading dialog. The last two handle a
            // success emission and a failed one.
            Functions.listenGraphQl(
                TAG, localModel.localRepository.liveCreatePromoLog, this,
                { loadingDialogue.show() },
                { loadingDialogue.dismiss() },
                { data: OData ->
                    Intent().let {
                        it.putExtra(ExtraVariable.EXTRA_ADDPROMO_SUCCESS, APIVariable.SUCCESS)
                        // The caller gets RESULT_CODE_ADD_PROMO with EXTRA_ADDPROMO_SUCCESS set to
                        // APIVariable.SUCCESS. The screen finishes only on this path.
                        setResult(ExtraVariable.RESULT_CODE_ADD_PROMO, it)
                        finish()
                    }
                },
                { data: OData ->
                    Functions.showDialogue(
                        this,
                        this@AddPromoActivity.resources.getString(R.string.notif_announce),
                        data.statusDescription
                    )
                }
            )

            findViewById<MaterialButton>(R.id.actFormPromo_btnSendPromo)
                .setOnClickListener {
                    // The keyboard is hidden first so it does not cover the dialogs that may
                    // follow.
                    Functions.hideKeyboard(this)
                    localModel.checkTimeForSales(
                        this,
                        false,
                        SendAddPromoLog(this)
                    )
                }

        } catch (ex: Exception) {
            // Any exception during setup, such as a date parse error, leaves the screen through
            // normal back navigation.
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a dialog that is still showing from leaking its window after the
        // activity is destroyed.
        loadingDialogue.dismiss()
    }
}
