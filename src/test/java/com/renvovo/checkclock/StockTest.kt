/*
 * Tests the store stock screens of the sales section against the shared backend. Each test logs in
 * and checks in, opens the items list, acts on a product, then compares the GraphQL body the
 * backend received, the backend's stored quantity or price, and what the screen shows. The backend
 * lives for the whole run, so tests read a product's quantity before acting and assert on the
 * difference. The helpers must be called in order: items, then stockScreen, then kategori or
 * stockOut. The queued-update tests wrap stockOut in offline, which swaps the update-stock client
 * for the duration of the block.
 */
package com.renvovo.checkclock

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.apollographql.apollo.ApolloClient
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.renvovo.checkclock.ui.sales.SalesProductItemActivity
import com.renvovo.checkclock.ui.sales.SalesRecordActivity
import com.renvovo.checkclock.ui.sales.ScannerActivity
import com.renvovo.checkclock.ui.sales.order.SalesFormOrderActivity
import com.renvovo.checkclock.ui.sales.order.SalesFormReviewOrderActivity
import com.renvovo.checkclock.ui.sales.order.SalesOrderActivity
import com.renvovo.checkclock.ui.sales.updateprice.UpdatePriceActivity
import com.renvovo.checkclock.ui.sales.updatestock.UpdateStockActivity
import com.renvovo.checkclock.viewmodel.LocalModel
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Store stock jobs (19-25). Login and check-in through the app: Field.salesTab / Phone (UserSteps.kt). */
@RunWith(RobolectricTestRunner::class)
class StockTest {
    /**
     * Touching Harness.backend starts the lazy server before the app makes any request.
     */
    @Before
    fun setUp() {
        Harness.backend
        // a promoter's phone: on Robolectric's default 320x470dp screen the items list gets no height once the group pickers show
        RuntimeEnvironment.setQualifiers("w411dp-h891dp")
    }

    /**
     * Reads the backend's own stored product_qty for a productstore id. Casting through Number
     * accepts any numeric type the map holds.
     */
    private fun qty(productstoreId: Int) = (Harness.backend.state().productstore(productstoreId)["product_qty"] as Number).toInt()

    /** Sales tab -> "items". */
    private fun items(): Activity {
        // A fresh login and check-in each time, so every test starts from the same store.
        Field.salesTab()
        Phone.tap(R.id.fragSales_btnShowItem)
        return Phone.follow()
    }

    /** Taps a product row in the items list: its stock screen. */
    private fun stockScreen(name: String): Activity {
        // Taps the item area of the row whose text contains the product name.
        Phone.tapInRow(R.id.actProdItem_rvData, name, R.id.liProduct_linearItem)
        return Phone.follow()
    }

    /**
     * Looks the view up on whichever screen is in front at call time. As a default argument of
     * stockOut, it is evaluated again on each call.
     */
    private fun kategori() = Phone.front.findViewById<View>(R.id.actUpStock_compRdoKategori)

    /** Chooses "pengurangan / sales" with [amount] and taps update. */
    private fun stockOut(amount: Int, form: View = kategori(), button: Int = R.id.actUpStock_btnUpdateStock) {
        form.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPengurangan).performClick()
        form.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPenguranganSales).performClick()
        form.findViewById<EditText>(R.id.compSalesRdoKategori_txtKuantitiUpdateStock).setText(amount.toString())
        // Taken just before the tap, so since(mark) holds only the requests this update caused.
        val mark = Field.mark()
        Phone.tap(button)
        // Waits up to 8000 ms for a dialog and at least one new request. The result is not
        // asserted, so on timeout the test simply goes on to settle.
        Phone.until(8000) { Phone.dialogs().size > 0 && Field.since(mark).isNotEmpty() }
        Harness.settle()
    }

    /** The update-stock client pointed at a port nothing listens on: the phone has no connection. */
    private fun <T> offline(body: () -> T): T {
        // The original client is kept and put back in finally, even when the body throws.
        val repo = LocalModel().localRepository
        val online = repo.graphqlUpdateStock
        repo.graphqlUpdateStock = ApolloClient.builder().serverUrl("http://127.0.0.1:9/graphql").okHttpClient(OkHttpClient()).build()
        try {
            return body()
        } finally {
            repo.graphqlUpdateStock = online
        }
    }

    private fun okAll() {
        // Presses the positive button of every android.app.AlertDialog on screen. Dialogs of other
        // types, and dialogs without that button, are left alone.
        Phone.dialogs().filterIsInstance<android.app.AlertDialog>().forEach { it.getButton(android.app.AlertDialog.BUTTON_POSITIVE)?.performClick() }
        Harness.settle()
    }

    /** Job 19: the items of the checked-in store with their stock. */
    @Test
    fun productItems() {
        // Job 19 uses the items screen reached from the sales tab.
        val items = items()
        assertTrue(items is SalesProductItemActivity)
        Phone.until { Phone.view<TextView>(R.id.actProdItem_txtTotalItem).text.isNotEmpty() }
        // The checked-in store carries four products in the backend data.
        assertEquals("4 Item", Phone.view<TextView>(R.id.actProdItem_txtTotalItem).text.toString())
        val rows = Phone.rows(R.id.actProdItem_rvData)
        // The list must hold a product of this store and leave out one it does not carry.
        assertTrue(rows.toString(), rows.any { it.contains("Teh Melati Botol 350ml") } && rows.none { it.contains("Keripik Singkong Balado 100g") })
        // The product query is scoped to store 1, the store checked into by Field.salesTab.
        assertTrue(Field.graphql("ProductStoreUserQuery").last().bodyText().contains("\"storeId\":1"))
        assertTrue(Field.graphql("ChangeTypeQuery").isNotEmpty())
    }

    /** Job 21: a sale taken out of the stock reaches the server and the screen shows the new stock. */
    @Test
    fun updateStock() {
        items()
        // Read from the backend before the change, e.g. 20, so the checks below expect 18.
        val before = qty(1003)
        assertTrue(stockScreen("Kopi Susu Kaleng 240ml") is UpdateStockActivity)
        stockOut(2)
        val sent = Field.graphql("UpdateStockMutation").last().bodyText()
        // A sale is sent as an "out" change of the amount typed, not as the new total.
        assertTrue(sent, sent.contains("\"salestype\":\"out\"") && sent.contains("\"amount_changed\":2"))
        assertEquals(before - 2, qty(1003))
        // Waits for the screen to refresh. The assert below repeats the check so that a failure
        // shows the actual text.
        Phone.until { Phone.view<TextView>(R.id.actUpStock_txtKuantiti).text.startsWith("${before - 2}") }
        assertTrue(Phone.view<TextView>(R.id.actUpStock_txtKuantiti).text.toString(), Phone.view<TextView>(R.id.actUpStock_txtKuantiti).text.startsWith("${before - 2}"))
    }

    /** Rules: the final-stock count is sent as the difference; stock out beyond the stock is refused, shown, and nothing is queued. */
    @Test
    fun finalStockAndStockOutBeyondStock() {
        items()
        stockScreen("Teh Hijau Kotak 250ml")
        val before = qty(1002)
        // Fetched once and reused for the final-stock entry below.
        val k = kategori()
        k.findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoStokAkhir).performClick()
        // Types the final count as three below the server value, e.g. 37 when the stock is 40. The
        // app sends the difference, 3.
        k.findViewById<EditText>(R.id.compSalesRdoKategori_txtKuantitiUpdateStock).setText((before - 3).toString())
        Phone.tap(R.id.actUpStock_btnUpdateStock)
        // Waits for the backend's stored quantity to change before checking the body.
        Phone.until { qty(1002) != before }
        assertTrue(Field.graphql("UpdateStockMutation").last().bodyText().contains("\"amount_changed\":3"))
        assertEquals(before - 3, qty(1002))
        Harness.settle()
        // Closes the result dialog so it is not mistaken for the refusal checked next.
        okAll()

        // Asks to remove 50 more than the stock held.
        stockOut(before + 50)
        // The backend quantity must still be the value after the first update.
        assertEquals(before - 3, qty(1002))
        assertTrue(Phone.screen().toString(), Phone.sees("tidak cukup"))
        // A refusal on the phone must not leave anything in the local queue.
        assertEquals(0, LocalModel().getQueueUpdateStock().size)
    }

    /** Job 21 + 22: offline the change is queued on the phone; the queue screen sends it later as a batch. */
    @Test
    fun queuedStockBatch() {
        items()
        val stock = stockScreen("Keripik Kentang Original 68g")
        val before = qty(1004)
        // The mutation cannot reach the backend, so the change goes into the local queue.
        offline { stockOut(1) }
        assertTrue(Phone.screen().toString(), Phone.sees(stock.getString(R.string.queue_update_stock, 1)))
        // Nothing has reached the server yet.
        assertEquals(before, qty(1004))
        okAll()
        // The queue button shows the count of pending items followed by the pending-data label.
        assertEquals("1 ${stock.getString(R.string.pending_data)}", Phone.view<TextView>(R.id.actUpStock_btnQueue).text.toString())
        Phone.tap(R.id.actUpStock_btnQueue)
        assertTrue(Phone.follow() is SalesRecordActivity)
        Phone.tap(R.id.actSalesRecord_btnSendPendingData)
        Phone.until { Phone.sees("Berhasil Dikirim") }
        // The queued item is sent through the batch mutation, not the single update.
        assertTrue(Field.graphql("UpdateStockBatchMutation").last().bodyText().contains("\"productstore_id\":1004"))
        // The stock is reduced only now, by the one unit queued offline.
        assertEquals(before - 1, qty(1004))
        assertTrue(Phone.screen().toString(), Phone.sees("1 data Berhasil Dikirim"))
        assertEquals(0, LocalModel().getQueueUpdateStock().size)
    }

    /** Rule of the resend: items the server refuses stay queued with the server's message, the others leave the queue. */
    @Test
    fun queuedStockResendKeepsRefused() {
        items()
        stockScreen("Teh Melati Botol 350ml")
        // Read before either offline change, for the checks after the resend.
        val before = qty(1001)
        offline {
            stockOut(1)
            okAll()
            Thread.sleep(5)
            // Offline, the oversized amount is accepted into the queue; the test goes on to assert
            // two queued items.
            stockOut(before + 100)
            okAll()
        }
        // Both offline changes are queued: the valid one and the one beyond stock.
        assertEquals(2, LocalModel().getQueueUpdateStock().size)
        Phone.tap(R.id.actUpStock_btnQueue)
        Phone.follow()
        Phone.tap(R.id.actSalesRecord_btnSendPendingData)
        Phone.until { Phone.sees("Berhasil Dikirim") }
        // The batch result must report one item sent and one refused.
        assertTrue(Phone.screen().toString(), Phone.sees("1 data Berhasil Dikirim") && Phone.sees("1 data Gagal Dikirim"))
        // Only the one-unit change is applied.
        assertEquals(before - 1, qty(1001))
        val left = LocalModel().getQueueUpdateStock()
        assertEquals(1, left.size)
        // The refused item stays queued, carrying the server's message.
        assertTrue(left[0].message.toString(), left[0].message?.contains("tidak cukup") == true)
    }

    /** Scans a barcode in the scanner screen, as the camera decoder hands it on. */
    private fun scan(code: String) {
        val view = Phone.view<DecoratedBarcodeView>(R.id.fragScanner_barcodeScanner).barcodeView
        // Reads BarcodeView's private callback field by reflection, so a result can be fed in
        // without a camera.
        val f = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        (f.get(view) as BarcodeCallback).barcodeResult(BarcodeResult(Result(code, null, null, BarcodeFormat.EAN_13), null))
        // Done once a barcode product query carrying this code reaches the backend.
        Phone.until { Field.graphql("BarcodeProductQuery").any { it.bodyText().contains(code) } }
        Harness.settle()
    }

    /** Job 20: a scanned barcode shows its product with a stock form; a sale sent from there reaches the server. */
    @Test
    fun barcodeScanner() {
        items()
        Phone.tap(R.id.actProdItem_fabBarcode)
        assertTrue(Phone.follow() is ScannerActivity)
        // This code belongs to a product the store carries, so the product panel shows.
        scan("8991001100101")
        assertEquals(View.VISIBLE, Phone.view<View>(R.id.fragScanner_linearProduct).visibility)
        assertTrue(Phone.sees("Teh Melati Botol 350ml"))
        val before = qty(1001)
        // Only the quantity is typed. The category left selected in the scanner's form must take
        // one unit off, as the check below expects.
        Phone.view<View>(R.id.fragScanner_compRdoKategori).findViewById<EditText>(R.id.compSalesRdoKategori_txtKuantitiUpdateStock).setText("1")
        Phone.tap(R.id.fragScanner_btnUpdateStock)
        Phone.until { qty(1001) != before }
        assertEquals(before - 1, qty(1001))
        // Waits for the success toast, then asserts it so that a failure is reported.
        Phone.until { Phone.toasted("Sukses memproses data") }
        assertTrue(Phone.toasted("Sukses memproses data"))
    }

    /** Job 23: a product the store does not carry yet is assigned to it with quantity and price (checked in at Alfamart). */
    @Test
    fun assignProduct() {
        Phone.login()
        Phone.checkedOut()
        // Opens the second store at its own coordinates, so the check-in is made there.
        Phone.openStore(Phone.ALFAMART, Field.STORE2_LAT, Field.STORE2_LNG)
        // The check-in carries a photo and the store's position.
        Phone.sendPresence(R.id.doAbsent_btnIn, photo = true, lat = Field.STORE2_LAT, lng = Field.STORE2_LNG)
        try {
            Phone.tap(R.id.btnTabSales)
            Phone.tap(R.id.fragSales_btnShowItem)
            Phone.follow()
            Phone.tap(R.id.actProdItem_fabBarcode)
            Phone.follow()
            // A product the second store does not carry yet, so the assign panel shows instead of
            // the product panel.
            scan("8991001100103")
            assertEquals(View.VISIBLE, Phone.view<View>(R.id.fragScanner_linearAssignProduct).visibility)
            Phone.tap(R.id.fragScanner_btnAssignProduct)
            val assign = Phone.follow()
            assertTrue(assign is UpdateStockActivity)
            // In assign mode the update button carries the assign label.
            assertEquals(assign.getString(R.string.btn_assign_product), Phone.view<TextView>(R.id.actUpStock_btnUpdateStock).text.toString())
            Phone.type(R.id.actUpStock_txtKuantitiAssign, "12")
            Phone.type(R.id.actUpStock_txtPriceAssign, "7200")
            Phone.tap(R.id.actUpStock_btnUpdateStock)
            Phone.until { Field.graphql("AssignProductMutation").isNotEmpty() }
            Harness.settle()
            val sent = Field.graphql("AssignProductMutation").last().bodyText()
            // The body names the product, the second store and the typed price.
            assertTrue(sent, sent.contains("\"product_id\":103") && sent.contains("\"store_id\":2") && sent.contains("\"store_price\":7200"))
            // After assigning, the same button switches to the update label and the quantity shows
            // 12.
            assertEquals(assign.getString(R.string.btn_update_product), Phone.view<TextView>(R.id.actUpStock_btnUpdateStock).text.toString())
            assertTrue(Phone.view<TextView>(R.id.actUpStock_txtKuantiti).text.startsWith("12"))
        } finally {
            // leave the account checked out at Alfamart, as a promoter going home would
            while (Phone.front !is com.renvovo.checkclock.ui.main.MainActivity) { Phone.front.finish(); Phone.follow() }
            // Home tab, from which the store list is opened again.
            Phone.tap(R.id.btnTabHome)
            Phone.openStore(Phone.ALFAMART, Field.STORE2_LAT, Field.STORE2_LNG)
            Phone.sendPresence(R.id.doAbsent_btnIn, photo = false, lat = Field.STORE2_LAT, lng = Field.STORE2_LNG)
        }
    }

    /** Job 24: a new store price with a photo; below the distributor price is refused on the field. */
    @Test
    fun updatePrice() {
        items()
        val stock = stockScreen("Teh Hijau Kotak 250ml")
        Phone.tap(R.id.actUpStock_btnChangePrince)
        val price = Phone.follow()
        assertTrue(price is UpdatePriceActivity)
        Phone.takePhoto(R.id.actUpPrice_compPhoto)
        // Taken before the too-low price is submitted, so the check below sees only requests from
        // this screen.
        val mark = Field.mark()
        Phone.type(R.id.actUpPrice_txtNewPrice, "2000")
        Phone.tap(R.id.actUpPrice_btnUpdatePrice)
        // 2000 is rejected on the field itself, with this error text.
        assertEquals("Anda menginputkan harga dibawah harga distributor", Phone.view<EditText>(R.id.actUpPrice_txtNewPrice).error?.toString())
        // No price mutation is sent for the refused price.
        assertTrue(Field.since(mark).none { it.operationName == "ChangeProductPriceMutation" })

        // The backend's current store price plus 300, e.g. 5000 becomes 5300.
        val newPrice = (Harness.backend.state().productstore(1002)["store_price"] as Number).toInt() + 300
        Phone.type(R.id.actUpPrice_txtNewPrice, newPrice.toString())
        Phone.tap(R.id.actUpPrice_btnUpdatePrice)
        // A successful update finishes the price screen.
        Phone.until { price.isFinishing }
        assertTrue(Field.graphql("ChangeProductPriceMutation").last().bodyText().contains("\"price_after\":$newPrice"))
        assertEquals(newPrice, (Harness.backend.state().productstore(1002)["store_price"] as Number).toInt())
        // Delivers the price screen's result to the stock screen, which then shows the new price.
        Field.handBack(stock, price)
        // Keeps only the digits, so currency symbols and separators do not affect the comparison.
        val shown = Phone.view<TextView>(R.id.actUpStock_txtPrice).text.toString().filter { it.isDigit() }
        assertTrue(shown, shown.startsWith(newPrice.toString()))
    }

    /** Job 25: an order made from the items list, reviewed and sent; the order list then shows it. */
    @Test
    fun orders() {
        items()
        Phone.tap(R.id.actProdItem_btnOrder)
        val orders = Phone.follow()
        assertTrue(orders is SalesOrderActivity)
        assertTrue(Field.graphql("GetOrderQuery").last().bodyText().contains("\"storeId\":1"))
        // Row count before the order, compared with the count after it.
        val before = Phone.rows(R.id.actSalesOrder_rvOrder).size
        Phone.tap(R.id.actSalesOrder_fabAddOrder)
        val form = Phone.follow()
        assertTrue(form is SalesFormOrderActivity)
        // Two taps on add give a quantity of 2, which the check below expects in order_qty.
        Phone.tapInRow(R.id.actFormSalesOrder_rvOrder, "Teh Melati Botol 350ml", R.id.liProduct_btnAdd)
        Phone.tapInRow(R.id.actFormSalesOrder_rvOrder, "Teh Melati Botol 350ml", R.id.liProduct_btnAdd)
        Phone.tap(R.id.actFormSalesOrder_btnOrder)
        val review = Phone.follow()
        assertTrue(review is SalesFormReviewOrderActivity)
        // The review screen's send button has the same id as the form's order button.
        Phone.tap(R.id.actFormSalesOrder_btnOrder)
        Phone.until { review.isFinishing }
        val sent = Field.graphql("CreateOrderMutation").last().bodyText()
        assertTrue(sent, sent.contains("\"productstore_id\":1001") && sent.contains("\"order_qty\":2"))
        // Hands results back in stack order: review to form, then form to the order list.
        Field.handBack(form, review)
        Field.handBack(orders, form)
        // The list must grow by exactly one row after the new order.
        Phone.until { Phone.rows(R.id.actSalesOrder_rvOrder).size > before }
        assertEquals(before + 1, Phone.rows(R.id.actSalesOrder_rvOrder).size)
    }
}
