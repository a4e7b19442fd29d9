/*
 * Shows the map screen in the shared fragment layout, but only for a signed-in Firebase user
 * unless the launching intent passes a true "bypass" extra; otherwise it hands off to the local
 * model's forced login. On the allowed path it wires the back button, sets the title and places a
 * MyMapFragment in the main container.
 */
package com.renvovo.checkclock.ui.storelist

import android.os.Bundle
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

class MapActivity : AppCompatActivity() {

    private val viewModel : FirebaseModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }
    private val localModel : LocalModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }

    private var bypass : Boolean? = false
    private val TAGS = Configurations.TAG + "-MAPACT"

    override fun onCreate(savedInstanceState: Bundle?) {
        App.graph.inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        val args = intent.extras
        // Bundle.getBoolean yields false for a missing key, so bypass is null only when the intent
        // has no extras at all.
        bypass = args?.getBoolean("bypass")
        if (bypass == null) {
            bypass = false
        }

        // Login is forced only when there is no user and bypass is false; in that case none of the
        // screen content below is built.
        if (viewModel.firebaseRepository.user == null && !bypass!!) {
            localModel.forceLogin(this)
        }
        else {
            val backButton : ImageView = findViewById(R.id.actFrag_btnBack)
            IsBackButton(backButton, this)

            val title : TextView = findViewById(R.id.actFrag_txtTitle)
            title.text = getString(R.string.title_btn_map)


            val fragment = MyMapFragment()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.actFrag_fragmentMain, fragment)
                .commit()
        }
    }
}
