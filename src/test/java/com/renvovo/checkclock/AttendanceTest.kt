/*
 * Exercises check-in, check-out, visits, store corrections, BAP and history by driving the
 * signed-in app and inspecting what the backend receives. Each test logs in first. Presences are
 * read as POSTs to the user's Realtime Database node, counted before each step and dropped
 * afterwards, so only that step's pushes are checked. Phone.checkedIn() and Phone.checkedOut() put
 * the promoter in a known state, and Phone.standAt(lat, lng) { ... } supplies a location fix while
 * a condition is awaited. Tests that alter SharedPreferences "sp" use commit() so the change is
 * stored before the next tap.
 */
package com.renvovo.checkclock

import android.Manifest
import android.widget.TextView
import com.renvovo.checkclock.Phone.ALFAMART
import com.renvovo.checkclock.Phone.HYPERMART
import com.renvovo.checkclock.Phone.INDOMARET
import com.renvovo.checkclock.Phone.INDOMARET_LAT
import com.renvovo.checkclock.Phone.INDOMARET_LNG
import com.renvovo.checkclock.Phone.UID
import com.renvovo.checkclock.ui.do_absent.BapAbsentActivity
import com.renvovo.checkclock.ui.do_absent.DoAbsentActivity
import com.renvovo.checkclock.ui.main.MainActivity
import com.renvovo.checkclock.ui.storelist.StoreListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs of the presence part: home tab, store list, check-in/out, visits, store correction, BAP, history, state refresh. */
@RunWith(RobolectricTestRunner::class)
class AttendanceTest {
    /**
     * The presence queue node for the seed user; every push in these tests lands at this path.
     */
    private val rtdb = "/rtdb/absen/$UID.json"

    @Before
    fun signIn() {
        // Runs before every test, so each test starts on MainActivity.
        assertTrue("signed in", Phone.login() is MainActivity)
    }

    private fun string(id: Int) = Phone.app.getString(id)

    /** Presences pushed to the Realtime Database queue node, which the server turns into histories. */
    private fun pushed() = Harness.backend.received(rtdb).count { it.method == "POST" }

    /**
     * Returns only the POSTs after the first `before` ones; tests pass a count from pushed() taken
     * before their step.
     */
    private fun pushedSince(before: Int) = Harness.backend.received(rtdb).filter { it.method == "POST" }.drop(before)

    @Test
    fun homeTabShowsThePromoterAndOpensTheStoreList() {
        assertTrue(Phone.screen().toString(), Phone.sees("Siti Rahayu"))
        // The home button must show one of the three presence states, so the seed state is not
        // fixed here.
        assertTrue(Phone.homeButton() in listOf("CHECK IN", "CHECK OUT", "VISIT OUT"))
        Phone.tap(R.id.fragMain_btnAbsent)
        assertTrue(Phone.follow() is StoreListActivity)
    }

    @Test
    fun storeListShowsNearbyStoresNearestFirst() {
        val before = Phone.count("/api/v1/stores/")
        Phone.tap(R.id.fragMain_btnAbsent)
        Phone.follow()
        // Gives a fix at the Indomaret coordinates and waits until at least two stores are listed.
        assertTrue(Phone.standAt(INDOMARET_LAT, INDOMARET_LNG) { Phone.rows(R.id.rvStores).size >= 2 })
        val rows = Phone.rows(R.id.rvStores)
        assertTrue(rows.toString(), rows.indexOfFirst { it.contains(INDOMARET) } < rows.indexOfFirst { it.contains(ALFAMART) })
        // The around request puts longitude before latitude in the path.
        assertTrue(Phone.since("/api/v1/stores/", before).any { it.path == "/api/v1/stores/$INDOMARET_LNG/$INDOMARET_LAT/around" })
    }

    @Test
    fun homeButtonAsksForLocationAgainAfterARefusalAndLeadsToSettingsWhenRefusedForGood() {
        val fine = Manifest.permission.ACCESS_FINE_LOCATION
        shadowOf(Phone.app).denyPermissions(fine, Manifest.permission.ACCESS_COARSE_LOCATION)
        val home = shadowOf(Phone.front)
        Phone.tap(R.id.fragMain_btnAbsent)
        val asked = home.lastRequestedPermission
        // With both location permissions denied, the first tap asks for fine location first.
        assertEquals(fine, asked.requestedPermissions[0])

        // refused once: Android still shows its prompt
        shadowOf(Phone.app.packageManager).setShouldShowRequestPermissionRationale(fine, true)
        Phone.tap(R.id.fragMain_btnAbsent)
        val askedAgain = home.lastRequestedPermission
        // A new request object shows the app asked again.
        assertNotSame(asked, askedAgain)
        assertFalse(Phone.sees(string(R.string.permission_rejected)))

        // refused for good: only the app settings can give it
        shadowOf(Phone.app.packageManager).setShouldShowRequestPermissionRationale(fine, false)
        Phone.tap(R.id.fragMain_btnAbsent)
        // The same request object shows no new prompt was made; the rejection text appears
        // instead.
        assertSame(askedAgain, home.lastRequestedPermission)
        assertTrue(Phone.screen().toString(), Phone.sees(string(R.string.permission_rejected)))
    }

    @Test
    fun checkInWithSelfieAndGps() {
        Phone.checkedOut()
        val pushes = pushed()
        val photos = Phone.count("/api/v1/presences/photo")
        assertTrue(Phone.openStore(INDOMARET) is DoAbsentActivity)
        assertEquals("CHECK IN", Phone.view<TextView>(R.id.doAbsent_btnIn).text.toString())
        // sendPresence with a photo must return to MainActivity.
        assertTrue(Phone.sendPresence(R.id.doAbsent_btnIn, photo = true) is MainActivity)

        // After check-in, the home button switches to CHECK OUT.
        assertEquals("CHECK OUT", Phone.homeButton())
        assertTrue(Phone.sees(INDOMARET))
        val sent = pushedSince(pushes).single().bodyText()
        assertTrue(sent, sent.contains("\"status\":\"check-in\"") && sent.contains("\"store_id\":\"1\""))
        val store = org.json.JSONObject(sent)
        // The body carries the store's own coordinates, compared within 1e-9.
        assertEquals(-6.2250, store.getDouble("store_latitude"), 1e-9)
        assertEquals(106.8090, store.getDouble("store_longitude"), 1e-9)
        // Waits for a photo upload whose multipart body has a file part.
        assertTrue(Phone.until { Phone.since("/api/v1/presences/photo", photos).any { r -> r.parts.any { it.isFile } } })
    }

    @Test
    fun checkOutAfterConfirming() {
        Phone.checkedIn()
        val pushes = pushed()
        Phone.openStore(INDOMARET)
        assertEquals("CHECK OUT", Phone.view<TextView>(R.id.doAbsent_btnIn).text.toString())
        Phone.tap(R.id.doAbsent_btnIn)
        // Check-out needs a confirmation before anything is sent.
        assertTrue(Phone.sees(string(R.string.notif_checkout_prompt)))
        Phone.answer(string(R.string.notif_checkout_prompt))
        // The send takes a location fix, so the Indomaret fix is given until a new screen starts.
        Phone.standAt(INDOMARET_LAT, INDOMARET_LNG) { Phone.startedScreen() }
        assertTrue(Phone.follow() is MainActivity)

        assertEquals("CHECK IN", Phone.homeButton())
        // Exactly one push, with status check-out.
        assertTrue(pushedSince(pushes).single().bodyText().contains("\"status\":\"check-out\""))
    }

    @Test
    fun visitNeedsAPhotoThenVisitInAndOut() {
        Phone.checkedIn()
        val pushes = pushed()
        Phone.openStore(INDOMARET)
        Phone.tap(R.id.doAbsent_btnVisit)
        assertTrue(Phone.sees(string(R.string.photo_required)))
        Phone.answer(string(R.string.photo_required))
        // A visit without a photo is refused before any push.
        assertEquals(pushes, pushed())

        Phone.sendPresence(R.id.doAbsent_btnVisit, photo = true)
        assertEquals("VISIT OUT", Phone.homeButton())
        Phone.openStore(INDOMARET)
        Phone.sendPresence(R.id.doAbsent_btnVisitOut, photo = true)
        // Visit-out returns the home button to CHECK OUT, not CHECK IN, because the check-in is
        // still open.
        assertEquals("CHECK OUT", Phone.homeButton())

        val sent = pushedSince(pushes).map { it.bodyText() }
        assertEquals(2, sent.size)
        assertTrue(sent[0], sent[0].contains("\"status\":\"visit-in\""))
        // Two pushes in order; only the visit-out body must contain the "c_vi" key.
        assertTrue(sent[1], sent[1].contains("\"status\":\"visit-out\"") && sent[1].contains("\"c_vi\""))
    }

    @Test
    fun checkInRulesDistanceAndSchedule() {
        Phone.checkedOut()
        val pushes = pushed()
        Phone.tap(R.id.fragMain_btnAbsent)
        Phone.follow()
        // Waits until Hypermart is listed so all three stores can be tapped.
        Phone.standAt(INDOMARET_LAT, INDOMARET_LNG) { Phone.rows(R.id.rvStores).any { it.contains(HYPERMART) } }

        // farther than the store's max_distance (150 m) from the list
        Phone.tapRow(R.id.rvStores, ALFAMART)
        assertTrue(Phone.toasted("Jarak melebihi 150 m!"))
        // no roster entry for a store that needs one
        Phone.tapRow(R.id.rvStores, HYPERMART)
        assertTrue(Phone.screen().toString(), Phone.sees("Anda tidak memiliki jadwal di $HYPERMART hari ini"))
        Phone.answer(HYPERMART)
        // Closing the no-schedule dialog starts no screen.
        assertFalse(Phone.startedScreen())

        // in range in the list, but the fix taken when sending is 1 km away
        Phone.tapRow(R.id.rvStores, INDOMARET)
        assertTrue(Phone.follow() is DoAbsentActivity)
        Phone.tap(R.id.doAbsent_btnIn)
        assertTrue(Phone.standAt(-6.2188, 106.8020) { Phone.sees(string(R.string.out_of_range)) })
        // None of the three refusals pushed a presence.
        assertEquals(pushes, pushed())
    }

    @Test
    fun checkInWithoutServerTimeKeepsPhoneTimeAndNotesIt() {
        Phone.checkedOut()
        val pushes = pushed()
        Phone.openStore(INDOMARET)
        // the server refuses the time request (session expired on the server side)
        Phone.app.getSharedPreferences("sp", 0).edit().putString("jwtToken", "expired").commit()
        Phone.sendPresence(R.id.doAbsent_btnIn, photo = false)

        val sent = pushedSince(pushes).single().bodyText()
        // The stored note must equal the app's cannot_get_server_time text.
        assertTrue(sent, sent.contains("\"base_note\":\"${string(R.string.cannot_get_server_time)}\""))
        // Epoch milliseconds of the present time start with "1", so time_server is not a real
        // timestamp while time_phone is.
        assertFalse(sent, sent.contains("\"time_server\":\"1"))
        assertTrue(sent, sent.contains("\"time_phone\":\"1"))
    }

    @Test
    fun storeCorrectionReportsANewLocation() {
        val corrections = "/api/v1/store-corrections"
        // GET and POST counts are kept apart because this screen both fetches candidates and posts
        // the correction.
        val gets = Harness.backend.received(corrections).count { it.method == "GET" }
        val posts = Harness.backend.received(corrections).count { it.method == "POST" }
        Phone.tap(R.id.fragMain_btnAbsent)
        Phone.follow()
        // A fix away from the seeded stores makes the skip link appear.
        Phone.standAt(-6.2000, 106.8200) { Phone.view<TextView>(R.id.txtSkipStore).isShown }
        Phone.tap(R.id.txtSkipStore)
        assertTrue(Phone.standAt(-6.2000, 106.8200) { Phone.startedScreen() })
        Phone.follow()
        assertTrue(Phone.sees(string(R.string.report_new_location)))
        // the first fix on this screen fetches the candidate stores
        assertTrue(Phone.standAt(-6.2000, 106.8200) { Harness.backend.received(corrections).count { it.method == "GET" } > gets })
        Phone.type(R.id.doAbsent_textStoreName, "Toko Sinar Baru")
        Phone.type(R.id.doAbsent_autoTextStoreCity, "KOTA JAKARTA PUSAT")
        Phone.type(R.id.doAbsent_textKeteranganLengkap, "Toko baru di samping masjid")
        Phone.tap(R.id.doAbsent_btnIn)
        // The screen finishing marks the submit as done; the fix is given again in case it is
        // needed.
        assertTrue(Phone.screen().toString(), Phone.standAt(-6.2000, 106.8200) { Phone.front.isFinishing })

        // Exactly one new correction POST, carrying the typed store name.
        val sent = Harness.backend.received(corrections).filter { it.method == "POST" }.drop(posts).single()
        assertEquals("Toko Sinar Baru", sent.fields["store_name"])
        assertTrue(Phone.follow() is StoreListActivity)
        // Back on the store list, the success notice is shown.
        assertTrue(Phone.screen().toString(), Phone.sees(string(R.string.notif_success)))
    }

    @Test
    fun bapAttendanceFromTheHistoryDetail() {
        Phone.checkedIn()
        val before = Phone.count("/api/v1/presences_bap")
        Phone.tap(R.id.btnTabHistory)
        // The check-in made by checkedIn() must appear in history before it can be opened.
        assertTrue(Phone.until { Phone.rows(R.id.list).any { it.contains("check-in", ignoreCase = true) } })
        Phone.tapRow(R.id.list, "check-in")
        Phone.tapInDialog(R.id.dialogueDetailAtt_btnBAPPresence)
        assertTrue(Phone.follow() is BapAbsentActivity)
        // The BAP form fills the location from the chosen presence.
        assertEquals(INDOMARET, Phone.view<TextView>(R.id.bapAbsent_txtAutoLocation).text.toString())

        Phone.type(R.id.bapAbsent_etKeterangan, "Lupa check in, HP mati")
        Phone.takePhoto(R.id.actFormBAP_compPhoto)
        Phone.tap(R.id.bapAbsent_btnSubmit)
        // Waits until the BAP request has arrived and the form is closing.
        assertTrue(Phone.until { Phone.count("/api/v1/presences_bap") > before && Phone.front.isFinishing })

        val sent = Phone.since("/api/v1/presences_bap", before).single()
        assertEquals("1", sent.fields["store_id"])
        assertEquals("check-in", sent.fields["status"])
        assertEquals("Lupa check in, HP mati", sent.fields["note"])
        // The request links to the presence and includes the photo as a file part.
        assertTrue(sent.fields["presence_id"] != null && sent.parts.any { it.isFile })
        assertTrue(Phone.follow() is MainActivity)
    }

    @Test
    fun historyListsPresencesAndSendsThePendingOne() {
        Phone.checkedIn()
        // a check-out the phone took while offline is still in its queue
        Phone.app.getSharedPreferences("sp", 0).edit().putString(
            "absentData",
            "[{\"store_id\":\"1\",\"time_phone\":\"${System.currentTimeMillis()}\",\"employee_latitude\":$INDOMARET_LAT," +
                "\"employee_longitude\":$INDOMARET_LNG,\"status\":\"check-out\",\"installationID\":\"x\",\"c\":\"OFFLINE-CO-1\"," +
                "\"tz\":\"Asia/Jakarta\",\"user_id\":\"$UID\"}]"
        ).commit()
        // The queued entry is a one-item JSON array, so the pending button below reads "Pending
        // (1)".
        val pushes = pushed()
        Phone.tap(R.id.btnTabHistory)
        assertTrue(Phone.until { Phone.rows(R.id.list).any { it.contains(INDOMARET) } })
        assertEquals("Pending (1)", Phone.view<TextView>(R.id.btnSendPending).text.toString())

        Phone.tap(R.id.btnSendPending)
        assertTrue(Phone.until { Phone.sees(string(R.string.success_send_absent_data)) })
        // Exactly one push, carrying the queued entry's "c" marker.
        assertTrue(pushedSince(pushes).single().bodyText().contains("OFFLINE-CO-1"))
        // The sent check-out becomes the first history row.
        assertTrue(Phone.until { Phone.rows(R.id.list).first().contains("check-out", ignoreCase = true) })
    }

    @Test
    fun refreshPresenceStateFromTheServer() {
        Phone.checkedIn()
        // the phone's saved state went stale
        Phone.app.getSharedPreferences("sp", 0).edit().putString("statusDescription", "check-out").commit()
        val sessions = Phone.count("/api/v1/sessions")
        val histories = Phone.count("/api/v1/users/$UID/histories")
        shadowOf(Phone.front).clickMenuItem(R.id.menu_action_update_presence)
        assertTrue(Phone.toasted("Memperbarui state absensi"))

        // The refresh needs both a new sessions request and a new histories request.
        assertTrue(Phone.until { Phone.count("/api/v1/sessions") > sessions && Phone.count("/api/v1/users/$UID/histories") > histories })
        // the phone takes the server's latest presence again (check-in, or visit-out after a visit)
        val latest = Harness.backend.state().histories(UID).first()["status"]
        val sp = Phone.app.getSharedPreferences("sp", 0)
        assertTrue(sp.getString("statusDescription", "") + " / server " + latest,
            Phone.until { sp.getString("statusDescription", "") == latest })
        Phone.tap(R.id.btnTabHistory)
        // Goes to History and back to Home so the home tab is shown again after the state change.
        Phone.tap(R.id.btnTabHome)
        // Both check-in and visit-out leave the home button at CHECK OUT, as the visit test shows.
        assertEquals("CHECK OUT", Phone.homeButton())
    }
}
