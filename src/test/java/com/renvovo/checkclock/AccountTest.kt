/*
 * Drives the app end to end under Robolectric through the Phone helper and checks both the screens
 * it reaches and the requests the test backend records. Most tests read a request count before
 * acting, then pass that count to Phone.since so they see only the requests their own step caused.
 * Tests that change shared backend state put it back in a finally block. Tests start from
 * Phone.prepare() and launch when they need the login screen, or from Phone.login() when they need
 * the signed-in home screen.
 */
package com.renvovo.checkclock

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import backend.Backend
import com.google.firebase.messaging.FirebaseMessaging
import com.renvovo.checkclock.Phone.UID
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.ui.faq.FAQActivity
import com.renvovo.checkclock.ui.faq.SaranActivity
import com.renvovo.checkclock.ui.login.LoginActivity
import com.renvovo.checkclock.ui.main.MainActivity
import com.renvovo.checkclock.ui.main.NotifKSActivity
import com.renvovo.checkclock.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.util.Calendar

/** Jobs around the account: login, kill switch, FCM token, menus, payslip, schedule, help and rating, session expiry. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * Resolves string resources through the application context, so assertions follow the app's
     * own texts and not copies of them.
     */
    private fun string(id: Int) = Phone.app.getString(id)

    /**
     * Looks the web view up again on each call, because every call is made after Phone.follow()
     * has moved to a new WebViewActivity.
     */
    private fun webView() = Phone.view<WebView>(R.id.webView)

    @Test
    fun loginOpensHome() {
        Phone.prepare()
        // The number of session requests before login; the single() below then requires exactly
        // one new one.
        val sessions = Phone.count("/api/v1/sessions")
        val front = Phone.login()

        assertTrue(front.javaClass.simpleName, front is MainActivity)
        assertTrue(Phone.sees("Siti Rahayu"))
        val sent = Phone.since("/api/v1/sessions", sessions).single()
        assertEquals(Backend.SEED_EMAIL, sent.fields["email"])
        // Login must reach both the identity-toolkit custom-token sign-in and the profile fetch,
        // not only the sessions call.
        assertTrue(Phone.count("/identitytoolkit/v1/accounts:signInWithCustomToken") > 0)
        assertTrue(Phone.count("/api/v1/users/get-profile") > 0)
    }

    @Test
    fun emailWithATrailingSpaceLogsIn() {
        // The seed email with one trailing space; reaching MainActivity shows the space does not
        // cause a refusal.
        val front = Phone.login(Backend.SEED_EMAIL + " ")
        assertTrue(front.javaClass.simpleName, front is MainActivity)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        Phone.prepare()
        Phone.launch()
        Phone.type(R.id.textEmail, Backend.SEED_EMAIL)
        Phone.type(R.id.textPassword, "salah-sandi")
        Phone.tap(R.id.btnLogin)

        // Phone.until polls until the condition holds, so the server's error text can arrive
        // asynchronously.
        assertTrue(Phone.until { Phone.sees("Email atau kata sandi salah") })
        // No new screen started and LoginActivity still in front, so a failed login stays put.
        assertFalse(Phone.startedScreen())
        assertTrue(Phone.front is LoginActivity)
    }

    @Test
    fun emptyRequiredFieldsAreRefused() {
        Phone.prepare()
        Phone.launch()
        val sessions = Phone.count("/api/v1/sessions")
        Phone.type(R.id.textEmail, Backend.SEED_EMAIL)
        // Only the email is filled and the password is left empty.
        Phone.tap(R.id.btnLogin)
        assertTrue(Phone.toasted("Email dan Password tidak boleh kosong"))
        // The unchanged count shows the check happens on the phone, before any session request is
        // sent.
        assertEquals(sessions, Phone.count("/api/v1/sessions"))

        Phone.tap(R.id.helper_faq)
        assertTrue(Phone.follow() is FAQActivity)
        // Waits for the topic spinner to fill before counting feedback POSTs and submitting.
        Phone.until { Phone.view<Spinner>(R.id.spinner_sent_topic).count > 0 }
        val feedbacks = Phone.since("/api/v1/feedbacks", 0).count { it.method == "POST" }
        Phone.type(R.id.edittext_email_faq, "promoter@checkclock.test")
        Phone.tap(R.id.btn_send_bantuan)
        // With email filled but no problem text, the error sits on the problem field and no
        // feedback POST is sent.
        assertEquals("Harus diisi", Phone.view<TextView>(R.id.edittext_problem_faq).error?.toString())
        assertEquals(feedbacks, Phone.since("/api/v1/feedbacks", 0).count { it.method == "POST" })
    }

    @Test
    fun expiredSessionLeadsBackToLogin() {
        Phone.login()
        // commit() writes synchronously, so the bad token is stored before the payslip tab makes
        // its request.
        Phone.app.getSharedPreferences("sp", 0).edit().putString("jwtToken", "expired").commit()
        Phone.tap(R.id.btnTabPayslip)

        assertTrue(Phone.until { Phone.startedScreen() })
        assertTrue(Phone.follow() is LoginActivity)
        assertTrue(Phone.screen().toString(), Phone.sees("Sesi Anda telah berakhir, silakan masuk kembali"))
    }

    @Test
    fun killSwitchLocksTheAppUntilLifted() {
        // Keeps the backend's current kill status so the finally block can restore it whether or
        // not the assertions pass.
        val state = Harness.backend.state()
        val before = state.killStatus
        try {
            state.killStatus = "ks2"
            Phone.login()
            // With kill status "ks2", the app must land on the kill-switch notice after login.
            assertTrue(Phone.until { Phone.follow() is NotifKSActivity })
            assertTrue(Phone.sees("Akun Anda sedang dinonaktifkan sementara"))

            state.killStatus = "ks0"
            val ks = Phone.count("/api/v1/ks")
            Phone.launch()
            // After lifting to "ks0" and relaunching, the test needs MainActivity and at least two
            // more /api/v1/ks requests than before the relaunch.
            assertTrue(Phone.until { Phone.follow() is MainActivity && Phone.count("/api/v1/ks") >= ks + 2 })
        } finally {
            state.killStatus = before
        }
    }

    @Test
    fun newFcmTokenIsSentToTheServer() {
        Phone.login()
        val sp = Phone.app.getSharedPreferences("sp", 0)
        val old = sp.getString(Configurations.SP_INSTANCE_ID, null)
        // Deleting the token makes Firebase issue a new one on the next request, which the
        // relaunch should report.
        FirebaseMessaging.getInstance().deleteToken()
        val sessions = Phone.count("/api/v1/sessions")
        Phone.launch()

        assertTrue(Phone.until { Phone.count("/api/v1/sessions") > sessions })
        // This only waits for the stored ID to change; the assertions below check the outcome.
        Phone.until { sp.getString(Configurations.SP_INSTANCE_ID, null) != old }
        val sent = Phone.since("/api/v1/sessions", sessions).last().fields["instanceID"]
        assertTrue(sent != null && sent != old)
        // The instanceID in the last session request must equal Firebase's current token and the
        // value saved under SP_INSTANCE_ID.
        assertEquals(sent, FirebaseMessaging.getInstance().token.result)
        assertEquals(sent, sp.getString(Configurations.SP_INSTANCE_ID, null))
    }

    @Test
    fun versionAndPrivacyFromTheMenu() {
        Phone.login()
        shadowOf(Phone.front).clickMenuItem(R.id.menu_action_version)
        // The version dialog joins the resource label and the version as "label: 2.6.5".
        assertTrue(Phone.sees("${string(R.string.label_version)}: 2.6.5"))
        Phone.answer("2.6.5")

        shadowOf(Phone.front).clickMenuItem(R.id.menu_action_privacy)
        assertTrue(Phone.follow() is WebViewActivity)
        assertTrue(Phone.sees(string(R.string.title_btn_privacy)))
        // The privacy menu must load exactly Configurations.PRIVACY_URL.
        assertEquals(Configurations.PRIVACY_URL, shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun webViewBeforeLoginOpensTheFaqPages() {
        Phone.prepare()
        Phone.launch()
        Phone.tap(R.id.helper_faq)
        Phone.follow()
        Phone.tap(R.id.faq_linearPelajariFaq)
        assertTrue(Phone.follow() is WebViewActivity)
        assertTrue(Phone.sees(string(R.string.title_pelajari_faq)))
        // Reached without logging in: the FAQ link loads EnvironmentSettings.faq_url.
        assertEquals(EnvironmentSettings.faq_url, shadowOf(webView()).lastLoadedUrl)
    }

    @Test
    fun helpPageFileFieldOffersTheCamera() {
        Phone.login()
        Phone.tap(R.id.btnTabBantuan)
        // a camera app is installed, and public Pictures sits in external storage as on a phone
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "Camera" } }
        shadowOf(Phone.app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())

        // the page's file field asks the web view's client for a file
        shadowOf(webView()).webChromeClient.onShowFileChooser(webView(), {}, null)
        Phone.follow()
        // The chooser is the last intent sent outside the app.
        val chooser = Phone.outside.last()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries exactly one extra intent, the camera capture, whose output URI must
        // use the content scheme.
        val takePicture = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals("content", takePicture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.scheme)
    }

    @Test
    fun payslipCardsOpenTheSlip() {
        Phone.login()
        val before = Phone.count("/api/v1/payslips")
        Phone.tap(R.id.btnTabPayslip)
        // The seed backend provides three payslips, and every row must name the month and the
        // principal.
        assertTrue(Phone.until { Phone.rows(R.id.fragRV_rvData).size == 3 })
        assertTrue(Phone.count("/api/v1/payslips") > before)
        val rows = Phone.rows(R.id.fragRV_rvData)
        assertTrue(rows.toString(), rows.all { it.contains("Payslip Bulan") && it.contains("Principal: PT Sinar Jaya Abadi") })

        Phone.tapRow(R.id.fragRV_rvData, "Payslip Bulan")
        assertTrue(Phone.follow() is WebViewActivity)
        // A slip opens at the backend base URL plus "payslips/<UID>/".
        assertTrue(shadowOf(webView()).lastLoadedUrl.startsWith(Harness.backend.baseUrl() + "payslips/$UID/"))
    }

    @Test
    fun scheduleOfThisMonth() {
        Phone.login()
        val before = Phone.count("/api/v1/rosters/schedules/manage")
        Phone.tap(R.id.btnTabSchedule)
        assertTrue(Phone.until { Phone.rows(R.id.fragSchedule_rvData).isNotEmpty() })

        val now = Calendar.getInstance()
        val sent = Phone.since("/api/v1/rosters/schedules/manage", before).last()
        // Calendar.MONTH counts from zero, so the month query must be MONTH + 1; a March run sends
        // "3".
        assertEquals((now.get(Calendar.MONTH) + 1).toString(), sent.query["month"])
        assertEquals(now.get(Calendar.YEAR).toString(), sent.query["year"])
        val rows = Phone.rows(R.id.fragSchedule_rvData).joinToString("\n")
        // Either seeded shift and store pair is accepted.
        assertTrue(rows, (rows.contains("Pagi") && rows.contains("Indomaret Sudirman")) || (rows.contains("Siang") && rows.contains("Alfamart Senayan")))
    }

    @Test
    fun helpTicketBeforeLogin() {
        Phone.prepare()
        Phone.launch()
        Phone.tap(R.id.helper_faq)
        Phone.follow()
        // Six topics must load; index 4 is then selected, and the body below shows that it sends
        // the title "Slip gaji".
        assertTrue(Phone.until { Phone.view<Spinner>(R.id.spinner_sent_topic).count == 6 })
        val before = Phone.since("/api/v1/feedbacks", 0).count { it.method == "POST" }
        Phone.view<Spinner>(R.id.spinner_sent_topic).setSelection(4)
        Phone.type(R.id.edittext_email_faq, "promoter@checkclock.test")
        Phone.type(R.id.edittext_problem_faq, "Slip gaji bulan lalu belum muncul")
        Phone.tap(R.id.btn_send_bantuan)

        assertTrue(Phone.until { Phone.sees(string(R.string.desc_bantuan_text)) })
        // Drops the POSTs made before the submit; single() requires that exactly one new feedback
        // was sent.
        val sent = Phone.since("/api/v1/feedbacks", 0).filter { it.method == "POST" }.drop(before).single().bodyText()
        assertTrue(sent, sent.contains("\"title\":\"Slip gaji\"") && sent.contains("\"email\":\"promoter@checkclock.test\"") &&
            sent.contains("Slip gaji bulan lalu belum muncul"))
        // Tapping the dialog button after a ticket sent before login leads back to LoginActivity.
        Phone.tapInDialog(R.id.btn_dialogue_saran_send_rate)
        assertTrue(Phone.follow() is LoginActivity)
    }

    @Test
    fun ratingWithLoveOpensThePlayStore() {
        Phone.prepare()
        Phone.launch()
        Phone.tap(R.id.helper_faq)
        Phone.follow()
        Phone.tap(R.id.faq_linearSaran)
        assertTrue(Phone.follow() is SaranActivity)
        val before = Phone.since("/api/v1/feedbacks", 0).count { it.method == "POST" }
        Phone.tap(R.id.love_rate_saran_layout)
        Phone.type(R.id.edittext_problem_saran, "Aplikasinya membantu")
        Phone.tap(R.id.btn_send_saran)

        assertTrue(Phone.until { Phone.dialogs().any { it.findViewById<TextView>(R.id.btn_dialogue_saran_send_rate) != null } })
        val sent = Phone.since("/api/v1/feedbacks", 0).filter { it.method == "POST" }.drop(before).single().bodyText()
        // The love rating posts the title "timetrack-rating" with rate 5.
        assertTrue(sent, sent.contains("\"title\":\"timetrack-rating\"") && sent.contains("\"rate\":5"))
        Phone.tapInDialog(R.id.btn_dialogue_saran_send_rate)
        Phone.follow()
        assertTrue(Phone.outside.toString(), Phone.outside.any { it.dataString?.startsWith("market://details") == true })
    }
}
