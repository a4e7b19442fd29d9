package com.renvovo.checkclock.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renvovo.checkclock.App
import com.renvovo.checkclock.ui.login.LoginActivity

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        App.graph.inject(this)
        super.onCreate(savedInstanceState)

        // LoginActivity sends a signed-in user straight on to MainActivity
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }
}
