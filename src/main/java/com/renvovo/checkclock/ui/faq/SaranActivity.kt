/*
 * Collects a liked or disliked rating plus free-text feedback, sends it through the local
 * repository, and reacts to the status that the repository publishes as LiveData. Tapping either
 * rating layout sets loveit and restyles both choices; the send button turns loveit into a score
 * of 5 or 1 inside FeedbacksData. The observer shows the loading dialog while the status is
 * LOADING and dismisses it for any other status. On SUCCESS it opens a non-cancellable dialog
 * whose buttons lead to the store listing, MainActivity or LoginActivity, then finish this screen.
 * FAILURE, SERVER_DOWN and NO_CONNECTION each show a message dialog instead.
 */
package com.renvovo.checkclock.ui.faq

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.FeedbacksData
import com.renvovo.checkclock.data.ResponseData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.ui.login.LoginActivity
import com.renvovo.checkclock.ui.main.MainActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

class SaranActivity : AppCompatActivity() {
    /**
     * Both view models are created on first access and scoped to this activity; viewModel is read
     * only to choose the screen that follows a successful send.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java) }
    private val localModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }

    private val TAG = Configurations.TAG+"_SARAN"
    /**
     * Starts as true, so pressing send without tapping either layout submits the liked score of 5;
     * the success dialog also reads it to pick its wording and where its main button leads.
     */
    var loveit = true
    /**
     * Assigned in onCreate before the observer is registered, because both the observer and
     * onDestroy use it and an unassigned lateinit would throw.
     */
    lateinit var loadingDialogue : android.app.AlertDialog



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saran)
        loadingDialogue = Functions.createLoading(this@SaranActivity)

        /**
         * On Click Layout
         */
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.btn_cancel_saran).setOnClickListener { onBackPressed() }

        // The two layouts work as a toggle: each tap sets loveit and recolours both icons, so only
        // the chosen one is shown in colorPrimary.
        findViewById<RelativeLayout>(R.id.love_rate_saran_layout).setOnClickListener {
            loveit = true
            findViewById<ImageView>(R.id.logo_love_rate_saran).setImageResource(R.drawable.love_rate_saran_true)
            findViewById<TextView>(R.id.logo_love_rate_saran_text).setTextColor(ContextCompat.getColor(this@SaranActivity, R.color.colorPrimary))

            findViewById<ImageView>(R.id.logo_no_love_rate_saran).setImageResource(R.drawable.no_love_rate_saran_false)
            findViewById<TextView>(R.id.logo_no_love_rate_saran_text).setTextColor(ContextCompat.getColor(this@SaranActivity, R.color.black_transparent))

            findViewById<TextView>(R.id.title_topic_saran_text).setText(resources.getString(R.string.love_saran_text))
        }
        findViewById<RelativeLayout>(R.id.no_love_rate_saran_layout).setOnClickListener {
            loveit = false
            findViewById<ImageView>(R.id.logo_love_rate_saran).setImageResource(R.drawable.love_rate_saran_false)
            findViewById<TextView>(R.id.logo_love_rate_saran_text).setTextColor(ContextCompat.getColor(this@SaranActivity, R.color.black_transparent))

            findViewById<ImageView>(R.id.logo_no_love_rate_saran).setImageResource(R.drawable.no_love_rate_saran_true)
            findViewById<TextView>(R.id.logo_no_love_rate_saran_text).setTextColor(ContextCompat.getColor(this@SaranActivity, R.color.colorPrimary))


            findViewById<TextView>(R.id.title_topic_saran_text).setText(resources.getString(R.string.no_love_saran_text))
        }
        findViewById<TextView>(R.id.btn_send_saran).setOnClickListener {
            Functions.hideKeyboard(this)

            // The rating maps to the score field, for example loveit false gives 1 and loveit true
            // gives 5, next to a fixed category string and the typed text.
            val feedbacks = FeedbacksData(
                "timetrack-rating",
                findViewById<EditText>(R.id.edittext_problem_saran).text.toString(),
                if (loveit) {
                    5 } else 1,
                null
            )
            // The outcome arrives later through ldFeedbacks, not as a return value.
            localModel.localRepository.sendFeedbacks(feedbacks)
        }

        // Bound to this activity's lifecycle; each status emission runs the block, and null values
        // are skipped by the let.
        localModel.localRepository.ldFeedbacks.observe(this, Observer {
            it?.let { odata ->
                if (odata.status != APIVariable.LOADING) {
                    loadingDialogue.dismiss()
                } else {
                    loadingDialogue.show()
                }
                if (odata.status == APIVariable.SUCCESS) {
                    Log.d(TAG, "Success submit saran")

                    val mBuilder = AlertDialog.Builder(this).create()
                    mBuilder.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Computed once and reused by both dialog buttons: MainActivity when checkUser
                    // returns true, otherwise LoginActivity.
                    val intent = if (viewModel.checkUser()) {
                        Intent(this, MainActivity::class.java)
                    } else {
                        Intent(this, LoginActivity::class.java)
                    }

                    // Inflation or lookup errors are only logged, leaving no dialog shown and this
                    // activity open.
                    try {
                        val sView = LayoutInflater.from(this).inflate(R.layout.dialogue_saran_rate, null)
                        // For a dislike the main button and description are reworded and the
                        // second button is passed to Hide, so the remaining button simply
                        // continues to the next screen.
                        if (!loveit) {
                            sView.findViewById<TextView>(R.id.btn_dialogue_saran_send_rate).setText(resources.getString(R.string.btn_bantuan_ok))
                            sView.findViewById<TextView>(R.id.description_saran_faq_dialogue).setText(resources.getString(R.string.desc_saran_text))
                            Hide(sView.findViewById<TextView>(R.id.btn_dialogue_saran_no_rate))
                        }
                        sView.findViewById<TextView>(R.id.btn_dialogue_saran_send_rate).setOnClickListener { view ->
                            Log.d(TAG, "uri parse : "+Configurations.packageName)
                            // A like builds a store details intent from
                            // Configurations.packageName; a dislike reuses the destination intent
                            // chosen above.
                            val intnt = if (loveit) {
                                val appPackageName = Configurations.packageName

                                Log.d(TAG, "Package name " +appPackageName)

                                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?locale_id=" + appPackageName))
                            } else intent

                            mBuilder.dismiss()
                            try {
                                startActivity(intnt)
                            } catch (anfe : ActivityNotFoundException) {
                                // No store app installed: open the store page in a browser instead
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?locale_id=" + Configurations.packageName)))
                            }
                            // Finishing after the start keeps the back button from returning to
                            // the submitted form.
                            finish()
                        }
                        sView.findViewById<TextView>(R.id.btn_dialogue_saran_no_rate).setOnClickListener { view ->
                            mBuilder.dismiss()
                            startActivity(intent)
                            finish()
                        }

                        // Both ways of cancelling are turned off, so the dialog closes only
                        // through a button, and each button starts another activity and finishes
                        // this one.
                        mBuilder.setCancelable(false)
                        mBuilder.setCanceledOnTouchOutside(false)

                        mBuilder.setView(sView)
                        mBuilder.show()

                    } catch (e: Exception) {
                        Log.d(Functions.TAG, "Error Show dialouge : " + e.message, e)
                    }
                } else if (odata.status == APIVariable.FAILURE) {
                    // On FAILURE the payload is expected to be a ResponseData, and its message
                    // becomes the dialog body.
                    val response = (odata.data as ResponseData)
                    Log.d(TAG, "Error submit saran : "+response.message)
                    Functions.showDialogue(this@SaranActivity, this@SaranActivity.resources.getString(R.string.notif_announce), response.message)
                } else if (odata.status == APIVariable.SERVER_DOWN || odata.status == APIVariable.NO_CONNECTION) {
                    Log.d(TAG, "Error server down submit saran : "+odata.statusDescription)
                    Functions.showDialogue(this@SaranActivity, this@SaranActivity.resources.getString(R.string.notif_error), odata.statusDescription)
                }


            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling a still-visible loader stops it from staying attached to the window of a
        // destroyed activity.
        if (loadingDialogue.isShowing) { loadingDialogue.cancel() }
    }

    fun refresh() {
        Log.i(TAG, "Refresh")
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "On Resume FAQ Activity")
        refresh()
    }
}
