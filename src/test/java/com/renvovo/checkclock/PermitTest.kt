/*
 * Tests the permit tab on the main screen against the shared backend. Each test logs in, opens the
 * tab and waits for the list to load, then drives the permit form and checks both the request the
 * backend recorded and what the list then shows. submitPermit counts earlier POSTs before
 * submitting, because the one backend serves every test in the run. The new POST is whatever comes
 * after that count.
 */
package com.renvovo.checkclock

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.renvovo.checkclock.ui.izin.IzinActivity
import com.renvovo.checkclock.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Leave / permit (izin) tab: list, create with photos, add photos to a sick note later. */
@RunWith(RobolectricTestRunner::class)
class PermitTest {

    /**
     * Runs before each test, so every test starts on a freshly loaded permit tab of MainActivity.
     */
    @Before
    fun openPermitsTab() {
        assertTrue(Phone.login() is MainActivity)
        Phone.tap(R.id.btnTabIjin)
        // Waits until the first tab's label has loaded and at least one permits request has
        // reached the backend.
        assertTrue(Phone.until { allTab().startsWith("Semua") && Phone.count("/api/v1/permits") > 0 })
    }

    /**
     * The first tab's label, e.g. "Semua (3)", where the number is the count of listed permits.
     */
    private fun allTab() = Phone.view<TabLayout>(R.id.izin_tabLayout).getTabAt(0)!!.text.toString()

    /**
     * Takes the digits in parentheses from the tab label, so "Semua (3)" gives 3. A label with no
     * parentheses gives 0.
     */
    private fun shown() = Regex("\\((\\d+)\\)").find(allTab())?.groupValues?.get(1)?.toInt() ?: 0

    /** FAB -> form: type, note, optional photo, submit; back on the list once the server has it. */
    private fun submitPermit(type: String, note: String, photo: Boolean): backend.Received {
        // The number of permit POSTs so far. The drop(before).single() below then fails unless
        // exactly one new POST arrived.
        val before = Phone.since("/api/v1/permits", 0).count { it.method == "POST" }
        Phone.tap(R.id.fabCreateIzin)
        assertTrue(Phone.follow() is IzinActivity)
        (Phone.view<TextView>(R.id.spinner) as android.widget.AutoCompleteTextView).setText(type, false)
        Phone.type(R.id.txtKeterangan, note)
        if (photo) Phone.takePhoto(R.id.actFormIzin_compPhoto)
        Phone.tap(R.id.btnSubmit)
        // Succeeds once following the started activities ends on MainActivity again.
        assertTrue(Phone.until { Phone.follow() is MainActivity })
        return Phone.since("/api/v1/permits", 0).filter { it.method == "POST" }.drop(before).single()
    }

    @Test
    fun listAndCreateALeaveWithPhoto() {
        val count = shown()
        val sent = submitPermit("Cuti", "Cuti menikah", photo = true)

        assertEquals("Cuti", sent.fields["jenis"])
        assertEquals("Cuti menikah", sent.fields["keterangan"])
        // from_date must be all digits; to_date only has to be present.
        assertTrue(sent.fields["from_date"]!!.matches(Regex("\\d+")) && sent.fields["to_date"] != null)
        assertTrue(sent.parts.any { it.isFile && it.name == "user_image_multiple" })
        assertTrue(Phone.screen().toString(), Phone.sees("Pengajuan Cuti berhasil dikirim"))
        // The tab count must rise by one, e.g. from 3 to 4.
        assertTrue(Phone.until { shown() == count + 1 })
        assertTrue(Phone.rows(R.id.listIzin).any { it.contains("Cuti") })
    }

    @Test
    fun addPhotosToASickNoteLater() {
        val sent = submitPermit("Sakit", "Demam tinggi", photo = false)
        assertTrue(sent.parts.none { it.isFile })
        Phone.answer("Pengajuan Sakit berhasil dikirim")
        assertTrue(Phone.until { Phone.rows(R.id.listIzin).any { it.contains("Sakit") } })

        Phone.tapInRow(R.id.listIzin, "Sakit", R.id.listIzin_btnUpload)
        assertTrue(Phone.follow() is IzinActivity)
        assertEquals("Upload Foto", Phone.view<TextView>(R.id.btnSubmit).text.toString())
        // PUTs are counted before the photo is added, so the single new PUT can be isolated
        // afterwards.
        val before = Phone.since("/api/v1/permits/", 0).count { it.method == "PUT" }
        Phone.takePhoto(R.id.actFormIzin_compPhoto)
        Phone.tap(R.id.btnSubmit)
        assertTrue(Phone.until { Phone.follow() is MainActivity })

        val put = Phone.since("/api/v1/permits/", 0).filter { it.method == "PUT" }.drop(before).single()
        assertTrue(put.parts.any { it.isFile })
        assertTrue(Phone.screen().toString(), Phone.sees("1 foto ditambahkan ke izin Sakit"))
    }
}
