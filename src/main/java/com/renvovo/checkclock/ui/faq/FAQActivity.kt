/*
 * Provides a help screen where the user picks a feedback topic, describes a problem, gives an
 * email address and submits it through the local repository. onCreate decides from the login state
 * whether the email is prefilled and read-only and which activity to open after sending. It then
 * wires the click and text listeners and observes two LiveData streams, one for the topic list and
 * one for the submission result. The topic list is requested in onCreate and again on every
 * onResume via refresh. The loading dialog is shown while a submission reports LOADING and is
 * dismissed on any other status.
 */
package com.renvovo.checkclock.ui.faq

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.FeedbackListData
import com.renvovo.checkclock.data.FeedbacksData
import com.renvovo.checkclock.data.ResponseData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.helper.Error
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.setReadOnly
import com.renvovo.checkclock.ui.login.LoginActivity
import com.renvovo.checkclock.ui.main.MainActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import kotlinx.android.synthetic.main.activity_faq.*
import kotlinx.android.synthetic.main.dialogue_saran_rate.view.*

class FAQActivity : AppCompatActivity(),
    AdapterView.OnItemSelectedListener {
    // Both ViewModels are resolved lazily, so they are only looked up on first access from
    // onCreate onward, once the activity can act as a ViewModel store owner.
    private val viewModel: FirebaseModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java) }
    private val localModel: LocalModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }
    // Built by appending "_FAQ" to the shared tag prefix, so log lines from this screen can be
    // filtered apart.
    private val TAG: String = Configurations.TAG+"_"+"FAQ"
    private val sp: SharedPreferences by lazy { localModel.getSharedPreferences() }
    // Assigned at the start of onCreate, before any observer or onDestroy can touch it.
    lateinit var loadingDialogue: AlertDialog
    // Target of the navigation that runs after a successful submission is acknowledged:
    // MainActivity when a user is signed in, LoginActivity otherwise.
    lateinit var mainInt: Class<*>
    private val context:Context by lazy { this }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)

        loadingDialogue = Functions.createLoading(this)

        // A signed-in user gets the stored email, which falls back to the account email when
        // SP_EMAIL is absent, and cannot edit it. A guest gets an editable field typed for email
        // input.
        if (viewModel.checkUser()) {
            mainInt = MainActivity::class.java

            edittext_email_faq.setText(Editable.Factory.getInstance().newEditable(localModel.localRepository.sp.getString(Configurations.SP_EMAIL,viewModel.user?.email)))
            edittext_email_faq.setReadOnly(true)
        } else {
            edittext_email_faq.setReadOnly(false, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            mainInt = LoginActivity::class.java

        }


        imgBack.setOnClickListener {
            onBackPressed()
        }

        faq_linearPelajariFaq.setOnClickListener {
            Functions.goToUrl(this, EnvironmentSettings.faq_url, this.resources.getString(R.string.title_pelajari_faq),true)
        }

        faq_linearSaran.setOnClickListener {
            startActivity(Intent(this, SaranActivity::class.java))
        }

        edittext_email_faq.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The error appears as soon as the field becomes empty and clears on the next
            // non-empty change. Focus is pulled back to the email field so the message is visible.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.isNotEmpty() == true) {
                    edittext_email_faq.setError(null)
                } else {
                    edittext_email_faq.error =
                        getString(R.string.hint_email_faq) + " " + this@FAQActivity.resources.getString(
                            R.string.notif_must_fill
                        )
                    edittext_email_faq.requestFocus()
                }
            }

        })

        btn_send_bantuan.setOnClickListener {
            Functions.hideKeyboard(this)

            // Validate both fields so each one shows its own error
            val problemError = edittext_problem_faq.Error(false)
            // The problem field's result is passed into the email field's check, and the feedback
            // is built and sent only when that second call returns false. The topic comes from the
            // spinner's current selection.
            if (!edittext_email_faq.Error(problemError)) {
                var data = FeedbacksData(spinner_sent_topic.selectedItem.toString(),edittext_problem_faq.text.toString(),0,edittext_email_faq.text.toString())
                localModel.localRepository.sendFeedbacks(data)
            }
        }

        // The request is issued before the observer is attached, so the result reaches the
        // observer through the LiveData's latest value.
        localModel.localRepository.getListFeedbacks()
        localModel.localRepository.ldListFeedbacks.observe(this, Observer { data ->
            if (data  != null) {

                Log.d(TAG,"Data: "+data)
                // The status text is shown and the form is hidden up front, so any status other
                // than SUCCESS leaves the form hidden. For the listed error statuses the
                // repository's description is shown as the text.
                txtStatus_FAQ.Show()
                scrollView_FAQ.Hide()
                when(data.status){
                    APIVariable.NO_DATA,APIVariable.FAILURE,APIVariable.NO_CONNECTION,APIVariable.SERVER_DOWN->{
                        txtStatus_FAQ.text = data.statusDescription
                    }
                    // Only SUCCESS reveals the form and replaces the spinner's adapter with the
                    // received topics. The topics are shown as plain one-line items, in both the
                    // closed spinner and its dropdown.
                    APIVariable.SUCCESS->{
                        txtStatus_FAQ.Hide()
                        scrollView_FAQ.Show()

                        var data = data.data as FeedbackListData
                        var adapter = ArrayAdapter(this@FAQActivity,android.R.layout.simple_spinner_item,data.list)
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        spinner_sent_topic.adapter = adapter
                    }
                }
            }
        })

        // Drives the loading dialog and the outcome of sending feedback. LOADING shows the dialog,
        // and every other status dismisses it before branching.
        localModel.localRepository.ldFeedbacks.observe(this, Observer { data ->
            if (data  != null) {
                if (data?.status != APIVariable.LOADING){
                    loadingDialogue.dismiss()

                    when(data?.status){
                        APIVariable.SUCCESS->{
                            Log.d(TAG,"Success submit bantuan")
                            // Reuses the rating dialog layout with its second button hidden and
                            // the remaining button relabelled as an OK. The dialog cannot be
                            // cancelled by back or outside touch, so it closes only through that
                            // button.
                            val dialog = AlertDialog.Builder(this).create()
                            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            try {
                                val DialogView = LayoutInflater.from(this).inflate(R.layout.dialogue_saran_rate,null)
                                DialogView.btn_dialogue_saran_send_rate.setOnClickListener {
                                    dialog.dismiss()
                                }

                                DialogView.btn_dialogue_saran_send_rate.setText(this.resources.getString(R.string.btn_bantuan_ok))
                                DialogView.description_saran_faq_dialogue.setText(this.resources.getString(R.string.desc_bantuan_text))
                                DialogView.btn_dialogue_saran_no_rate.Hide()
                                dialog.setCancelable(false)
                                dialog.setCanceledOnTouchOutside(false)
                                dialog.setView(DialogView)
                                // Dismissing the dialog opens mainInt through
                                // intentOpenWithoutHistories, which leaves this screen after a
                                // successful send.
                                dialog.setOnDismissListener {
                                    Functions.intentOpenWithoutHistories(
                                            this,
                                            mainInt,
                                            this
                                    ) }
                                dialog.show()
                            } catch (e : Exception){
                                // Any exception while inflating or configuring the dialog is
                                // logged, and no dialog or navigation follows.
                                Log.d(Functions.TAG,"Error Show dialouge : ${e.message}",e)
                            }
                        }
                        APIVariable.FAILURE->{
                            // On FAILURE the payload is read as a ResponseData, and its server
                            // message is shown to the user.
                            var data = data?.data as ResponseData
                            Log.d(TAG,"Error submit bantuan : ${data.message}")

                            Functions.showDialogue(this, this.resources.getString(R.string.notif_announce),data.message)
                        }
                        // Connectivity and server problems show the repository's status
                        // description under an error title.
                        APIVariable.SERVER_DOWN,APIVariable.NO_CONNECTION->{
                            Log.d(TAG, "Error server down submit bantuan : "+data?.statusDescription)
                            Functions.showDialogue(
                                this,
                                this.resources.getString(R.string.notif_error),
                                data?.statusDescription
                            )
                        }
                    }
                }
                else loadingDialogue.show()
            }

        })

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        TODO("not implemented")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        Log.i(TAG, "Nothing selected")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    // Cancels a still-visible loading dialog, so it is not left attached to an activity that is
    // being destroyed.
    override fun onDestroy() {
        super.onDestroy()

        if (loadingDialogue.isShowing) loadingDialogue.cancel()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i(TAG, "On activity result")

        super.onActivityResult(requestCode, resultCode, data)
    }

    // Re-requests the topic list. The result arrives through the ldListFeedbacks observer
    // registered in onCreate.
    fun refresh(){
        Log.i(TAG, "Refresh")

        localModel.localRepository.getListFeedbacks()
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "On Resume FAQ Activity")

        // Because this runs on every resume, including the first one right after onCreate, the
        // topic list is requested again each time the screen returns to the foreground.
        refresh()
        // A message left in the shared STATUS_MESSAGE field is shown once under a success title.
        // The field is then cleared so a later resume does not repeat it.
        if (Configurations.STATUS_MESSAGE!= ""){
            Functions.showDialogue(context,resources.getString(R.string.notif_success), Configurations.STATUS_MESSAGE)
            Configurations.STATUS_MESSAGE = ""
        }
    }

}
