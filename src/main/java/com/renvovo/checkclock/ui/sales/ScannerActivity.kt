/*
 * Scans product barcodes with the camera and lets the user adjust stock for the scanned product.
 * Each new barcode text is stored in scannedText and sent to
 * localRepository.getProductBarcodeScan, whether it comes from the DecoratedBarcodeView callback
 * or the ZXingScannerView result handler. The answer arrives on liveBarcodeScanner, which fills
 * productStoreData and chooses between the product panel, the assign panel and the info text. The
 * update-stock button hands productStoreData and both search dialogues to
 * ComponentFunction.updateStock, and its outcome comes back on liveUpdateStock, which queries the
 * same barcode again. productStoreData is set only by a scan result, so both product buttons need
 * a successful scan first.
 */
package com.renvovo.checkclock.ui.sales

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.renvovo.checkclock.App
import com.renvovo.checkclock.BarcodeProductQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.ProductStoreData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.ComponentFunction
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.modal.SearchDialogue
import com.renvovo.checkclock.ui.sales.updatestock.UpdateStockActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import com.google.zxing.Result
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import javax.inject.Inject
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Implements ZXingScannerView.ResultHandler so that handleResult receives decodes from the
 * injected mScannerView, in addition to the continuous DecoratedBarcodeView callback below.
 */
class ScannerActivity : AppCompatActivity(), ZXingScannerView.ResultHandler {

    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this)
                .get(FirebaseModel::class.java)
    }

    private val localModel: LocalModel by lazy {
        ViewModelProviders.of(this)
                .get(LocalModel::class.java)
    }
    /**
     * Lazy because findViewById only works after setContentView in onCreate. The dialogue writes
     * its selection into the compSelect_txtSelected view inside the non-barang-masuk select
     * container.
     */
    val searchGroupNonBarangMasuk: SearchDialogue<Any> by lazy {
        SearchDialogue<Any>(
                this, arrayListOf(),
                findViewById<View>(R.id.fragScanner_compRdoKategori)
                        .findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonBarangMasuk)
                        .findViewById(R.id.compSelect_txtSelected)
        )
    }
    /**
     * Same as above, but bound to the text view inside the non-sales select container.
     */
    val searchGroupNonSales: SearchDialogue<Any> by lazy {
        SearchDialogue<Any>(
                this, arrayListOf(),
                findViewById<View>(R.id.fragScanner_compRdoKategori)
                        .findViewById<View>(R.id.compSalesRdoKategori_selectTypeNonSales)
                        .findViewById(R.id.compSelect_txtSelected)
        )
    }

    /**
     * Supplied by App.graph.inject; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mScannerView: ZXingScannerView

    /**
     * The last barcode queried. Both scan paths compare against it, and onResume and a successful
     * stock update both query it again.
     */
    var scannedText = ""
    private val callback = object :
            BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            Log.d(TAG, "Call back: ${result.text}")
            // A barcode is only queried when it differs from the previous one. Scanning A, A, B, A
            // queries A, B, A, so holding the camera on one code does not flood the repository.
            if (scannedText != result.text) {
                scannedText = result.text
                localModel.localRepository.getProductBarcodeScan(scannedText)
            }
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
    }

    /**
     * Assigned only in the liveBarcodeScanner success branch. The update-stock and assign-product
     * handlers read it, so they depend on a product having been scanned.
     */
    lateinit var productStoreData: ProductStoreData
    val builder: AlertDialog.Builder by lazy { AlertDialog.Builder(this) }
    val TAG = Configurations.TAG + "SCANNERACT"

    override fun onCreate(state: Bundle?) {
        Log.d(TAG, "On Create")
        // Injection runs first because mScannerView is used later in this method.
        App.graph.inject(this)
        super.onCreate(state)

        setContentView(R.layout.fragment_scanner)

        // Makes sure the injected scanner starts with the torch off, matching the flash-off icon
        // set just below.
        mScannerView.setFlash(false)
        findViewById<DecoratedBarcodeView>(R.id.fragScanner_barcodeScanner)
            .initializeFromIntent(intent)
        findViewById<DecoratedBarcodeView>(R.id.fragScanner_barcodeScanner)
            .decodeContinuous(callback)
        findViewById<DecoratedBarcodeView>(R.id.fragScanner_barcodeScanner).statusView.text = ""
        findViewById<ImageView>(R.id.fragScanner_imgLogo).setImageResource(R.drawable.ic_flash_off)
        Hide(findViewById(R.id.fragScanner_loadingDialogue))
        Log.d(TAG, "On Create Mid")



        IsBackButton(findViewById(R.id.fragScanner_btnBack), this)
        // Loads the stored change-type lists for each dialogue; a null result leaves that dialogue
        // with its initial empty list.
        val changeTypeNonBarangMasuk = localModel.getChangeType(true)
        val changeTypeNonSales = localModel.getChangeType(false)
        if (changeTypeNonBarangMasuk != null) searchGroupNonBarangMasuk.updateData(changeTypeNonBarangMasuk)
        if (changeTypeNonSales != null) searchGroupNonSales.updateData(changeTypeNonSales)

        // The flash toggle is hidden, so its listener only runs if something shows the button
        // again.
        Hide(findViewById(R.id.fragScanner_btnFlash))
        findViewById<LinearLayout>(R.id.fragScanner_btnFlash).setOnClickListener {
            // Flips the torch on mScannerView and mirrors the new state in the icon.
            mScannerView.flash = !mScannerView.flash
            if (mScannerView.flash) {
                findViewById<ImageView>(R.id.fragScanner_imgLogo).setImageResource(R.drawable.ic_flash_on)
            } else {
                findViewById<ImageView>(R.id.fragScanner_imgLogo).setImageResource(R.drawable.ic_flash_off)
            }
        }
        // Starting state: no product panel, only the info text, until a scan result arrives.
        Hide(findViewById(R.id.fragScanner_linearProduct))
        Show(findViewById(R.id.fragScanner_txtInfo))
        findViewById<Button>(R.id.fragScanner_btnUpdateStock).setOnClickListener {
            Functions.hideKeyboard(this)
            // Reads the radio groups, quantity field and dialogue selections from the
            // compRdoKategori component. The result is reported through liveUpdateStock, which is
            // observed below.
            ComponentFunction.updateStock(
                findViewById(R.id.fragScanner_compRdoKategori), productStoreData
                , this, localModel.localRepository
                , searchGroupNonBarangMasuk, searchGroupNonSales
            )
        }

        findViewById<Button>(R.id.fragScanner_btnAssignProduct).setOnClickListener {
            // Opens UpdateStockActivity with the current product attached as an extra.
            val intent: Intent = Intent(this, UpdateStockActivity::class.java)
                .apply {
                    putExtra(
                        ExtraVariable.EXTRA_PRODUCT_STORE_DATA
                        , productStoreData
                    )
                }
            startActivity(intent)
        }

        Init(findViewById(R.id.fragScanner_rvProduct), applicationContext)

        // Observes stock-update results. The first two lambdas show and hide the loading overlay,
        // the third handles a successful update, and the fourth handles a failed or queued one.
        Functions.listenGraphQl(
            TAG, localModel.localRepository.liveUpdateStock, this
            , {
                Show(findViewById(R.id.fragScanner_loadingDialogue))
            }, {
                Hide(findViewById(R.id.fragScanner_loadingDialogue))
            }, { data ->
                findViewById<ScrollView>(R.id.fragScanner_scrollView).fullScroll(ScrollView.FOCUS_UP)
                Toast.makeText(this, "Sukses memproses data", Toast.LENGTH_SHORT).show()
                // Queries the same barcode again so the product panel shows the stock after the
                // update.
                localModel.localRepository.getProductBarcodeScan(scannedText)

            }, { data ->
                Show(findViewById(R.id.fragScanner_txtInfo))
                Hide(findViewById(R.id.fragScanner_linearProduct))
                // A QUEUE status means the update was kept on the device. In that case the text
                // shows how many queued updates getQueueUpdateStock currently holds instead of the
                // status description.
                if (data.status != APIVariable.QUEUE) {
                    findViewById<TextView>(R.id.fragScanner_txtInfo).setText(data.statusDescription)
                } else {
                    findViewById<TextView>(R.id.fragScanner_txtInfo).setText(
                        "Tersimpan ke perangkat anda\n" +
                                "Timetrack akan mencoba mengirimkan data update stock, andapun dapat mengirimkannya secara manual melalui halaman list barang.\n\n" +
                                "Total data di device: <b>${localModel.getQueueUpdateStock().size} ${getString(R.string.pending_data)}</b>"
                    )
                }
            })

        // The assign panel stays hidden until a scanned barcode turns out to have no
        // product_store_id.
        Hide(findViewById(R.id.fragScanner_linearAssignProduct))
        Functions.listenGraphQl(
            TAG, localModel.localRepository.liveBarcodeScanner, this
            , {
                Show(findViewById(R.id.fragScanner_loadingDialogue))
            }, {
                Hide(findViewById(R.id.fragScanner_loadingDialogue))
            }, { data ->
                val response = (data.data as BarcodeProductQuery.ProductByBarcode)
                productStoreData = ProductStoreData(response)

                // A non-null product_store_id means the product can take stock changes. So the
                // radio component is initialised for it and the product panel replaces the info
                // text.
                if (productStoreData.product_store_id != null) {
                    ComponentFunction.initRdoSales(
                        findViewById<View>(R.id.fragScanner_compRdoKategori), this
                        , searchGroupNonBarangMasuk, searchGroupNonSales, localModel, productStoreData
                    )
                    Hide(findViewById(R.id.fragScanner_linearAssignProduct))
                    Show(findViewById(R.id.fragScanner_linearProduct))
                    Hide(findViewById(R.id.fragScanner_txtInfo))
                    // Clears choices left over from the previous product so they are not applied
                    // to the new one.
                    resetForm()
                    // Shows the single scanned product as a one-item list.
                    findViewById<RecyclerView>(R.id.fragScanner_rvProduct).adapter =
                        ProductItemAdapter(listOf(response), false)
                } else {
                    //Jika produk store id null, artinya barcode product dan barcode point masih belum di sambung
                    Show(findViewById(R.id.fragScanner_linearAssignProduct))
                    Hide(findViewById(R.id.fragScanner_linearProduct))
                }
            }, { data ->
                Hide(findViewById(R.id.fragScanner_linearProduct))
                Show(findViewById(R.id.fragScanner_txtInfo))
                findViewById<TextView>(R.id.fragScanner_txtInfo).setText(
                    Functions.changeTextFromResources(
                        data.statusDescription, false
                    )
                )
            }
        )
    }

    override fun onResume() {
        Log.d(TAG, "On resume")
        // Restarts the decoder that onPause stopped.
        findViewById<DecoratedBarcodeView>(R.id.fragScanner_barcodeScanner).resume()
        // Reload the last scanned product
        if (scannedText != "") {
            // Queries the last barcode again so the panel reflects changes made while the activity
            // was in the background, for example in UpdateStockActivity.
            localModel.localRepository.getProductBarcodeScan(scannedText)
        }
        super.onResume()
    }

    override fun onPause() {
        // Both scanner views release the camera while the activity is not in the foreground.
        mScannerView.stopCamera()
        findViewById<DecoratedBarcodeView>(R.id.fragScanner_barcodeScanner).pause()
        super.onPause()
    }

    override fun onDestroy() {
        mScannerView.stopCamera()           // Stop camera on destroy
        super.onDestroy()
    }

    /**
     * Result path for mScannerView. It restarts that scanner's preview so it keeps decoding, then
     * applies the same change check as the continuous callback.
     */
    override fun handleResult(rawResult: Result) {
        Log.v(TAG, rawResult.text) // Prints scan results
        Log.v(
            TAG,
            rawResult.barcodeFormat.toString()
        ) // Prints the scan format (qrcode, pdf417 etc.)

        // Resume scanning
        mScannerView.resumeCameraPreview(this)

        if (scannedText != rawResult.text) {
            scannedText = rawResult.text
            localModel.localRepository.getProductBarcodeScan(scannedText)
        }
    }

    /**
     * Formats itself for display in lists. For example, StoreData(3, "AB", "Main") prints as "3.
     * AB - Main".
     */
    data class StoreData(val store_id: Int, val code: String, val name: String) {
        override fun toString(): String {
            return "$store_id. $code - $name"
        }
    }

    /**
     * Returns the stock form to its defaults. It checks rdoPengurangan in the type group and
     * rdoPenguranganSales in its subgroup, empties the quantity field and drops the selection in
     * both search dialogues.
     */
    fun resetForm() {
        findViewById<View>(R.id.fragScanner_compRdoKategori)
            .findViewById<RadioGroup>(R.id.compSalesRdoKategori_rdoGroupType)
            .check(
                findViewById<View>(R.id.fragScanner_compRdoKategori)
                    .findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPengurangan).id
            )
        findViewById<View>(R.id.fragScanner_compRdoKategori)
            .findViewById<RadioGroup>(R.id.compSalesRdoKategori_rdoGroupPenguranganType)
            .check(
                findViewById<View>(R.id.fragScanner_compRdoKategori)
                    .findViewById<RadioButton>(R.id.compSalesRdoKategori_rdoPenguranganSales).id
            )
        // The quantity text is cleared in place through its Editable rather than replaced.
        findViewById<View>(R.id.fragScanner_compRdoKategori).findViewById<EditText>(R.id.compSalesRdoKategori_txtKuantitiUpdateStock).text.clear()
        searchGroupNonBarangMasuk.removeSelectedItem()
        searchGroupNonSales.removeSelectedItem()
    }
}
