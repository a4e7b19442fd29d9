/*
 * At launch, opens MainActivity when the Firebase view model reports a user and LoginActivity
 * otherwise, then closes itself.
 */
package com.renvovo.checkclock.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.renvovo.checkclock.App
import com.renvovo.checkclock.ui.login.LoginActivity
import com.renvovo.checkclock.ui.main.MainActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel

class SplashActivity : AppCompatActivity() {

    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are ready for anything the
        // superclass triggers.
        App.graph.inject(this)
        super.onCreate(savedInstanceState)

        // A signed-in user goes straight to MainActivity: LoginActivity drops the JWT on entry
        startActivity(Intent(this, if (viewModel.checkUser()) MainActivity::class.java else LoginActivity::class.java))
        // finish removes the splash screen, so Back does not return to it.
        finish()
    }
}
