/*
 * Login screen that removes any stored token, stops the three background services and then either
 * moves straight on to MainActivity when viewModel.checkUser() is true or sets up the login form.
 * Login progress arrives as status strings on localModel.liveStatusLogin, and the observer maps
 * each string to showing the loading dialogue, opening the main screen or showing an error
 * dialogue. The loading dialogue is created in onCreate before any path can show it, and it is
 * closed by showDialogue or onDestroy.
 */
package com.renvovo.checkclock.ui.login

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.service.DataService
import com.renvovo.checkclock.service.NotificationService
import com.renvovo.checkclock.service.TrackerService
import com.renvovo.checkclock.ui.faq.FAQActivity
import com.renvovo.checkclock.ui.main.MainActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : AppCompatActivity() {

    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }

    private val localModel: LocalModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }

    // Assigned at the start of onCreate, so showDialogue and onDestroy must only run after
    // onCreate has reached that point.
    lateinit var loadingDialogue: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // The token is removed each time this screen is created, so the next session needs a fresh
        // login result.
        localModel.localRepository.removeJWT()
        loadingDialogue = Functions.createLoading(this)

        Log.d(Configurations.TAG,"Auth : "+viewModel.checkUser())

        Configurations.folderLocation = this.getExternalFilesDir(null).toString()+"/"

        this.stopService(Intent(this, DataService::class.java))
        this.stopService(Intent(this, NotificationService::class.java))
        this.stopService(Intent(this, TrackerService::class.java))

        val sp = localModel.getSharedPreferences()

        if (sp.contains(Configurations.SP_MESSAGE_UNAUTHORIZED)) {
            val title = resources.getString(R.string.notif_unauthorized)

            Functions.showDialogue(this, title, sp.getString(Configurations.SP_MESSAGE_UNAUTHORIZED, "Unauthorized"))

            sp.edit().putString(Configurations.SP_MESSAGE_UNAUTHORIZED, null).apply()
        }

        Functions.activateTrackingReceiver(this, localModel.mustTrack())

        // Sets the status to the one value whose branch below does nothing.
        localModel.setLiveStatusLogin("Sign Out")

        if (viewModel.checkUser()) {
            login()
        } else {
            localModel.liveStatusLogin.observe(this, Observer {
                Log.d("GLABS","STATUS LOGIN : "+it)
                when(it) {
                    "Wait For Firebase Sign In" -> {
                        loadingDialogue.show()
                    }


                    "Sign-in to Firebase Success" -> {
                        val user = viewModel.currentUser
                        Log.d("GLABS","Login : Login as "+user?.uid)

                        login()
                    }

                    "Sign Out" -> {
                    }

                    "Login to Server Failed" -> {

                        val title = resources.getString(R.string.server_down)

                        showDialogue(title)
                    }

                    "No Connection" -> {
                        val title = resources.getString(R.string.no_connection)

                        showDialogue(title)
                    }

                    else -> showDialogue(it!!)
                }
            })

            btnLogin.setOnClickListener {
                val view = currentFocus
                if (view != null) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }

                if (textEmail.text.toString() == "" || textPassword.text.toString() == "") {
                    Toast.makeText(this, "Email dan Password tidak boleh kosong",  Toast.LENGTH_LONG).show()
                } else {
                    textEmail.setText(textEmail.text.toString().trim())
                    if (!Patterns.EMAIL_ADDRESS.matcher(textEmail.text).matches()) {
                        Toast.makeText(this, "Email yang anda masukkan tidak memenuhi format email",  Toast.LENGTH_LONG).show()

                    } else { Functions.checkAdt(this) { loadingDialogue.show(); localModel.login(textEmail.text.toString().toLowerCase(), textPassword.text.toString(),0) }
                    }
                }
            }

            helper_faq.setOnClickListener {
                startActivity(Intent(this, FAQActivity::class.java))
            }
        }

        EnvironmentSettings.debugMode

    }

    // Dismissing the loading dialogue here means every error branch in the observer also ends the
    // spinner.
    fun showDialogue(message : String) {
        Functions.showDialogue(this,resources.getString(R.string.notif_error),message)

        loadingDialogue.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialogue is cancelled only if it is still showing when the activity is destroyed.
        if (loadingDialogue.isShowing) {
            loadingDialogue.cancel()
        }
    }

    // Opens MainActivity through Functions.intentOpenWithoutHistories. It is reached either
    // directly at startup when a user is already signed in, or from the success status in the
    // observer.
    fun login () {
        Functions.intentOpenWithoutHistories(this, MainActivity::class.java, this)
    }
}
