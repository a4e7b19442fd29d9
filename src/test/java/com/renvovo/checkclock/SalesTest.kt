package com.renvovo.checkclock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.google.gson.JsonParser
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.ui.sales.promo.AddPlenogramActivity
import com.renvovo.checkclock.ui.sales.promo.AddPromoActivity
import com.renvovo.checkclock.ui.sales.promo.PromoListActivity
import com.renvovo.checkclock.ui.sales.menuhistory.SalesHistoryActivity
import com.renvovo.checkclock.ui.sales.menuhistory.SalesMenuHistoryActivity
import com.renvovo.checkclock.ui.sales.target.SalesTargetDetailActivity
import com.renvovo.checkclock.viewmodel.LocalModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * What the sales jobs need from the field: a signed-in user who checked in at a store. Both go through tests-a's Phone
 * (UserSteps.kt): launcher -> login form; home tab presence button -> store list at the store's GPS position -> store row ->
 * DoAbsentActivity (photo, CHECK IN, GPS fix at the store) -> back home. Then the sales tab is tapped in the bottom bar.
 */
object Field {
    val app get() = Phone.app
    /**
     * Position of the second store. The Alfamart check-in in StockTest sends it as the GPS fix.
     */
    const val STORE2_LAT = -6.2188
    const val STORE2_LNG = 106.8020

    /** Login, check in at Indomaret Sudirman, refresh the presence state (menu) and tap the sales tab. */
    fun salesTab(): Activity {
        Phone.login()
        Phone.checkedIn()
        // after a new login the phone knows an earlier check-in only from the server: menu "update presence" fetches it
        shadowOf(Phone.front).clickMenuItem(R.id.menu_action_update_presence)
        // The sales tab reads the latest check-in or visit from local storage, so the wait lasts
        // until the fetched presence is stored.
        Phone.until { LocalModel().getLatestCheckInOrVisit() != null }
        Phone.tap(R.id.btnTabSales)
        return Phone.front
    }

    /** Hands the result of the finishing screen in front back to [parent], as Android does, then shows what is in front. */
    fun handBack(parent: Activity, child: Activity): Activity {
        val c = shadowOf(child)
        // The child's intent tells which startActivityForResult call this answers. The parent's
        // onActivityResult gets the child's result code and data.
        shadowOf(parent).receiveResult(child.intent, c.resultCode, c.resultIntent)
        Harness.settle()
        return Phone.follow()
    }

    /**
     * Only the /graphql requests whose operation name matches.
     */
    fun graphql(op: String) = Harness.backend.received("/graphql").filter { it.operationName == op }

    /**
     * A mark is the number of requests received so far; since(mark) returns the ones after it.
     */
    fun mark() = Harness.backend.received().size

    fun since(mark: Int) = Harness.backend.received().drop(mark)

    /** Moves the newest presence the app recorded [minutes] into the past (the clock going on). */
    fun agePresence(minutes: Long) {
        val sp = app.getSharedPreferences(Configurations.spName, Context.MODE_PRIVATE)
        val arr = JsonParser.parseString(sp.getString(Configurations.SHARED_PREFERENCES_HISTORY_ABSENT, "[]")).asJsonArray
        // Only index 0 is aged, which the code takes as the newest. An empty history throws here.
        val first = arr[0].asJsonObject
        // time is stored as millisecond text. 7 hours is 420 * 60000 = 25,200,000 ms taken off.
        first.addProperty("time", (first.get("time").asString.toLong() - minutes * 60000).toString())
        // commit() writes synchronously, so the app's next check already reads the aged time.
        sp.edit().putString(Configurations.SHARED_PREFERENCES_HISTORY_ABSENT, arr.toString()).commit()
    }
}

@RunWith(RobolectricTestRunner::class)
class SalesTest {
    @Before
    fun setUp() {
        // Starts the backend before Robolectric launches anything that calls it.
        Harness.backend
    }

    /** Job 17 + 18: running targets on the sales tab; a card opens its detail. */
    @Test
    fun salesTargetsAndDetail() {
        val main = Field.salesTab()
        assertEquals("3 Target", main.findViewById<TextView>(R.id.fragSales_txtTotalTarget).text.toString())
        // The target query must have asked for running targets ("berjalan").
        assertTrue(Field.graphql("TargetUserQuery").last().bodyText().contains("berjalan"))
        assertTrue(Phone.rows(R.id.fragSales_rvTarget).toString(), Phone.rows(R.id.fragSales_rvTarget).any { it.contains("Penjualan Teh & Kopi") })
        Phone.tapRow(R.id.fragSales_rvTarget, "Penjualan Teh & Kopi")
        val detail = Phone.follow()
        assertTrue(detail is SalesTargetDetailActivity)
        assertTrue(Phone.screen().toString(), Phone.sees("Penjualan Teh & Kopi"))
    }

    /** Job 26: principal promos of the store, and a store promo report sent with a photo. */
    @Test
    fun promos() {
        Field.salesTab()
        Phone.tap(R.id.fragSales_btnPromo)
        val list = Phone.follow()
        assertTrue(list is PromoListActivity)
        // The principal tab's title carries the count: two promos for this store.
        assertTrue(Phone.screen().toString(), Phone.screen().any { it.startsWith(list.getString(R.string.title_promo_principal)) && it.contains("(2)") })
        assertTrue(Field.graphql("GetPromoQuery").last().bodyText().contains("berjalan"))
        // the add button is on the second tab
        (list.findViewById<com.google.android.material.tabs.TabLayout>(R.id.actSalesOrder_tabLayout)).getTabAt(1)!!.select()
        // Lets the tab switch take effect before the add button is tapped.
        Harness.settle()
        Phone.tap(R.id.actSalesOrder_fabAddOrder)
        val form = Phone.follow()
        assertTrue(form is AddPromoActivity)
        Phone.takePhoto(R.id.actFormPromo_compPhoto)
        Phone.type(R.id.actFormPromo_txtKeterangan, "Diskon 20% sabun kompetitor")
        Phone.tap(R.id.actFormPromo_btnSendPromo)
        // The form finishes once it has sent; its result is handed back to the list below.
        Phone.until { form.isFinishing }
        val sent = Field.graphql("CreatePromoLog").last()
        // The mutation must carry both the note and a store field.
        assertTrue(sent.bodyText(), sent.bodyText().contains("Diskon 20% sabun kompetitor") && sent.bodyText().contains("\"store\""))
        Field.handBack(list, form)
        assertTrue(Phone.screen().toString(), Phone.sees(list.getString(R.string.notif_success_send_promo)))
    }

    /** Job 27: planogram list of the store and a new planogram with a photo. */
    @Test
    fun planogram() {
        Field.salesTab()
        Phone.tap(R.id.fragSales_btnPlenogram)
        val list = Phone.follow()
        assertTrue(list is PromoListActivity)
        assertTrue(Phone.sees(list.getString(R.string.title_planogram)))
        assertTrue(Field.graphql("GetPlanogramQuery").isNotEmpty())
        Phone.tap(R.id.actSalesOrder_fabAddOrder)
        val form = Phone.follow()
        assertTrue(form is AddPlenogramActivity)
        Phone.takePhoto(R.id.actFormPlenogram_compPhoto)
        Phone.type(R.id.actFormPlenogram_txtKeterangan, "Rak teh ditata ulang")
        Phone.tap(R.id.actFormPlenogram_btnSendPlenogram)
        Phone.until { form.isFinishing }
        assertTrue(Field.graphql("CratePlanogramMutation").last().bodyText().contains("Rak teh ditata ulang"))
        Field.handBack(list, form)
        assertTrue(Phone.sees(list.getString(R.string.notif_success_send_plenogram)))
        Phone.answer(list.getString(R.string.notif_success_send_plenogram))
        assertTrue(Phone.rows(R.id.actSalesOrder_rvOrder).toString(), Phone.rows(R.id.actSalesOrder_rvOrder).any { it.contains("Rak teh ditata ulang") })
    }

    /** Job 28: sales history menu -> the user's own stock changes. */
    @Test
    fun salesHistory() {
        Field.salesTab()
        Phone.tap(R.id.fragSales_btnHistory)
        assertTrue(Phone.follow() is SalesMenuHistoryActivity)
        Phone.tap(R.id.actSalesHistoriMenu_btnStock)
        val history = Phone.follow()
        assertTrue(history is SalesHistoryActivity)
        assertTrue(Phone.sees(history.getString(R.string.title_update_stock)))
        // The history query is limited to the user's own data ("my_own_data").
        assertTrue(Field.graphql("UpdateStockHistoriesQuery").last().bodyText().contains("my_own_data"))
        assertTrue(Phone.rows(R.id.actRV_rvData).toString(), Phone.rows(R.id.actRV_rvData).any { it.contains("Teh Melati") || it.contains("Keripik Kentang") })
    }

    /** Rules of checkTimeForSales: sales stay open for 360 minutes after check-out, then only viewing is left. */
    @Test
    fun salesTimeAfterCheckOut() {
        Phone.login()
        Phone.checkedIn()
        Phone.checkedOut()
        // the sales tab asks for a check-in
        Phone.tap(R.id.btnTabSales)
        assertTrue(Phone.screen().toString(), Phone.sees(Field.app.getString(R.string.notif_must_checkinorvisit)))
        // a promo screen still open just after check-out: the form still opens
        val list = Harness.open(Intent(Field.app, PromoListActivity::class.java).putExtra(ExtraVariable.EXTRA_DO_PROMO, true)) as PromoListActivity
        list.goToFormOrder()
        Harness.settle()
        // Just after check-out the 360-minute window is still open, so the form starts.
        assertEquals(AddPromoActivity::class.java.name, shadowOf(list).nextStartedActivity?.component?.className)
        // seven hours later the same tap only tells why
        Field.agePresence(7 * 60)
        list.goToFormOrder()
        Harness.settle()
        // nextStartedActivity above already took the earlier start, so null here means this tap
        // started nothing.
        assertEquals(null, shadowOf(list).nextStartedActivity)
        // The refusal is shown in a dialog, whose texts are read from its own window rather than
        // from the activity's.
        assertTrue(Phone.screen().toString(), Phone.dialogs().flatMap { Phone.textsOf(it.window!!.decorView) }.any { it.contains("melewati batas waktu checkout") && it.contains("6 jam") })
    }
}
