/*
 * Shows one schedule entry taken from the launching intent: store name and address, the formatted
 * date, the working hours, the shift label, and a map that moves to the store when asked. onCreate
 * builds the screen only when the Firebase repository has a user; otherwise it calls forceLogin.
 * onResume hides the distance label, asks for the current location and, on success, shows the
 * straight-line distance to the store. schedData, sl and both view models are lazy, so each is
 * first resolved when onCreate or onResume reads it.
 */
package com.renvovo.checkclock.ui.schedule

import android.content.SharedPreferences
import android.location.Location
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ScheduleData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.main.MyMapFragment
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import io.nlopez.smartlocation.SmartLocation

class DetailScheduleActivity : AppCompatActivity() {

    private val viewModel: FirebaseModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java) }
    private val localModel: LocalModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }
    private val TAG = Configurations.TAG + "_DETAILSCHED"
    private val sp : SharedPreferences by lazy{localModel.getSharedPreferences()}
    val mapFragment : MyMapFragment by lazy { MyMapFragment() }
    val sl : SmartLocation.LocationControl by lazy { localModel.smartLocation  }
    /**
     * The cast throws if the extras or the SCHEDULE_DATA extra are missing, because a null result
     * cannot be cast to the non-null ScheduleData. Being lazy, this happens on first access, not
     * at construction.
     */
    val schedData : ScheduleData by lazy { intent?.extras?.getSerializable(ExtraVariable.SCHEDULE_DATA) as ScheduleData }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(Configurations.TAG, "On create Activity Izin")
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_schedulle)

        if (viewModel.firebaseRepository.user != null) {


            Functions.checkPermissions(this)

            supportFragmentManager.beginTransaction().replace(R.id.detailSched_mapFragment,mapFragment).commit()
            IsBackButton(findViewById(R.id.detailSched_imgBack),this)

            findViewById<TextView>(R.id.detailSched_txtStoreName).text = schedData.store.name
            findViewById<TextView>(R.id.detailSched_txtStoreAddress).text = schedData.store.address

            // Publishes the single store as a one-element list, wrapped in a success OData,
            // through the local model.
            localModel.setLiveStoreData(
                OData(APIVariable.SUCCESS,listOf(schedData.store))
            )

            mapFragment.setCanZoomMap()
            // Tapping the card moves the map to the store's latitude and longitude.
            findViewById<CardView>(R.id.detailSched_btnShowOnMap).setOnClickListener {
                mapFragment.goToLocation(
                    lat = schedData.store.latitude,
                    longitude = schedData.store.longitude
                )
            }


            // The schedule date must match the API date format, or parse throws. The resulting
            // milliseconds are formatted twice below: once as a day name passed through
            // dayNameToHari, and once as a date, joined by ", ".
            val date = Configurations.sdfDateFormatAPI.parse(schedData.date).time

            findViewById<TextView>(R.id.detailSched_txtDate).text =
                Functions.dayNameToHari(Configurations.sdfDayNameFormat.format(date)) +
                    ", ${Configurations.sdfDateFormat.format(date)}"
            findViewById<TextView>(R.id.detailSched_txtKerja).text =
                "${schedData.jamAwal} - ${schedData.jamAkhir}"


            val strict = if (schedData.strict){
                resources.getString(R.string.label_schedule_strict)
            }else{
                resources.getString(R.string.label_schedule_non_strict)
            }

            // Reads back the hours text set just above, so it must run after that assignment. For
            // example, shift "Morning" with hours 08:00 and 16:00 gives "Morning - <strict label>
            // 08:00 - 16:00".
            val textShift = "${schedData.shiftName} - $strict ${findViewById<TextView>(R.id.detailSched_txtKerja).text}"
            Log.d(TAG, "Jam info: $textShift")

            // Parsed as HTML, so any markup in the strict or non-strict string resources is
            // rendered.
            findViewById<TextView>(R.id.detailSched_txtShift).text = Html.fromHtml(textShift)

            Functions.updateButton(
                this.localModel.getSharedPreferences(),
                findViewById<ImageView>(R.id.detailSched_pickStore), this.localModel.getVisitable(), applicationContext, this,
                sl
            )


        } else {
            // Without a signed-in user no view is filled in.
            localModel.forceLogin(this)
        }
    }


    override fun onResume() {
        super.onResume()
        // Hidden first, so a distance from an earlier resume stays hidden until a new location
        // arrives.
        Hide(findViewById<TextView>(R.id.detailSched_txtEstimationDistance))

        // On success, distanceBetween writes the metres between the device and the store into
        // result[0]. The array goes to toDistance, and the result is prefixed with the "around"
        // label. The three remaining callbacks are empty, so only onSuccess changes the label.
        Functions.getLocation(
            sl,
            applicationContext,
            this,
            onSuccess = { location ->
                Show(findViewById<TextView>(R.id.detailSched_txtEstimationDistance))
                // Menghitung jarak karyawan dengan toko
                val result = FloatArray(1)
                Location.distanceBetween(
                    location.latitude,
                    location.longitude,
                    schedData.store.latitude,
                    schedData.store.longitude,
                    result
                )
                findViewById<TextView>(R.id.detailSched_txtEstimationDistance).text =
                    resources.getString(R.string.label_around) + " ${Functions.toDistance(result)}"
            },
            {},
            {},
            { location -> })

    }
}
