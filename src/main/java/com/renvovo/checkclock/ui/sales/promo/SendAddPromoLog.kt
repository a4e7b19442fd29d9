/*
 * Builds a promo log from the add-promo form and saves it through the activity's local repository.
 * It runs only when the notes field's Error check returns false and a bitmap is held in
 * Configurations. It then reads the type radios to derive a type, an optional promo ID and a
 * status. These go with Functions.fileUploadFromPhoto to createPromoLog. With no bitmap, a toast
 * is shown instead.
 */
package com.renvovo.checkclock.ui.sales.promo

import android.widget.RadioButton
import android.widget.Toast
import android.util.Log
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.AbsentDataPhoto
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Error
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.SalesTypeData
import com.google.android.material.textfield.TextInputEditText

/**
 * Keeps the activity so each invoke can read its views, TAG and localModel.
 */
internal class SendAddPromoLog(private val activity: AddPromoActivity) : () -> Unit {

    override fun invoke() {
        val edt_notes = activity.findViewById<TextInputEditText>(R.id.actFormPromo_txtKeterangan)
        if(!edt_notes.Error(false, "Keterangan")){
            if(Configurations.stringBitamp != null){
                AbsentDataPhoto(Configurations.fileName, Configurations.stringBitamp!!)
                // Competitor is the fallback when neither store nor principal is checked. promoID
                // stays null and promoStatus stays empty for every type except principal.
                var promoType = SalesTypeData.TYPE_PROMO_KOMPETITOR
                var promoID : Int? = null
                var promoStatus = ""

                // Store is tested before principal, so store wins if both read as checked.
                if(activity.findViewById<RadioButton>(R.id.actFormPromo_rdoStore).isChecked){
                    promoType = SalesTypeData.TYPE_PROMO_STORE
                }else if(activity.findViewById<RadioButton>(R.id.actFormPromo_rdoPrincipal).isChecked){
                    promoType = SalesTypeData.TYPE_PROMO_PRINCIPAL
                    // The ID is read from the shared ExtraVariable.TEMP_PROMO_DATA at send time.
                    promoID = ExtraVariable.TEMP_PROMO_DATA.promo_id()

                    // Running is tested first, then not-yet-running. With neither checked, the
                    // status falls back to TYPE_PRINCIPAL_TIDAK_BERJALAN.
                    promoStatus = if(activity.findViewById<RadioButton>(R.id.actFormPromo_rdoPromoBerjalan).isChecked){
                        SalesTypeData.TYPE_PRINCIPAL_SUDAH_BERJALAN
                    } else if(activity.findViewById<RadioButton>(R.id.actFormPromo_rdoPromoBelumBerjalan).isChecked){
                        SalesTypeData.TYPE_PRINCIPAL_BELUM_BERJALAN
                    }else{
                        SalesTypeData.TYPE_PRINCIPAL_TIDAK_BERJALAN
                    }
                }

                Log.d(activity.TAG, "Filename:: "+Configurations.fileName)
                activity.localModel.localRepository.createPromoLog(
                    activity.findViewById<TextInputEditText>(R.id.actFormPromo_txtKeterangan).text.toString(),
                    "",
                    "",
                    promoStatus,
                    promoType,
                    promoID,
                    photos = Functions.fileUploadFromPhoto
                )
            }else{
                // Reached when Configurations.stringBitamp is null, so nothing is saved.
                Toast.makeText(activity, activity.resources.getString(R.string.notif_must_photo_global), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
