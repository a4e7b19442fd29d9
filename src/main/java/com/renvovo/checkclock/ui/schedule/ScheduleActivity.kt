/*
 * Hosts the schedule screen. After dependency injection it checks whether FirebaseModel's
 * repository holds a user. If it does, the activity sets the screen title, wires the back button
 * and puts a ScheduleFragment into the shared fragment container. Otherwise it hands control to
 * LocalModel.forceLogin and builds no screen content.
 */
package com.renvovo.checkclock.ui.schedule

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.ui.main.MyMapFragment
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

class ScheduleActivity : AppCompatActivity() {
    // Variable ---------------------------------------------
    private val viewModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java) }
    private val localModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }
    private val TAG = Configurations.TAG + "_ACTSCHED"
    val mapFragment: MyMapFragment by lazy { MyMapFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(Configurations.TAG, "On create Activity Izin")

        // Dependencies are injected before super.onCreate, so they are in place before the
        // superclass's own creation work runs.
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        // With no user, no title, back button or fragment is set up.
        if (viewModel.firebaseRepository.user != null) {
            findViewById<TextView>(R.id.actFrag_txtTitle).text =
                getString(R.string.title_btn_schedule)

            val btnBack = findViewById<ImageView>(R.id.actFrag_btnBack)
            IsBackButton(btnBack, this)

            val fragment = ScheduleFragment()
            // replace swaps out any fragment already in the container instead of stacking a second
            // one on top.
            supportFragmentManager.beginTransaction().replace(R.id.actFrag_fragmentMain, fragment)
                .commit()
        } else localModel.forceLogin(this)
    }
}
