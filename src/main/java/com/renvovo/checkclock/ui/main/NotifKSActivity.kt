/*
 * Shows the activity_killing_status layout after injecting dependencies through App.graph, then
 * passes a callback to the LocalModel repository's killingStatus that decides whether this screen
 * stays open.
 */
package com.renvovo.checkclock.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.viewmodel.LocalModel

class NotifKSActivity : AppCompatActivity() {
    private val localModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        App.graph.inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_killing_status)

        // Any status other than "ks2" sends the user back to the main screen
        localModel.localRepository.killingStatus {
            if (it != "ks2"){
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                // finish drops this screen from the back stack, so Back from MainActivity does not
                // return here.
                finish()
            }
        }
    }
}
