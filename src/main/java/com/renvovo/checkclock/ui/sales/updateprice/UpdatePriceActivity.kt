/*
 * Lets the user set a new store price for one product, which arrives as a ProductStoreData in the
 * launching intent, and shows that product's current price, barcode, name and a list of its past
 * price changes. Price-change history is requested from the LocalModel repository and reaches the
 * RecyclerView through Functions.listenGraphQl. The update button checks the form, a required
 * photo and price limits, then calls changeProductPrice. The outcome arrives through the
 * liveChangeProductPrice observer, which hands the updated data back to the caller as the activity
 * result. The photo comes from the image picker or camera helpers, which fill
 * Configurations.stringBitamp and Configurations.fileNameSuccess before an update is sent.
 */
package com.renvovo.checkclock.ui.sales.updateprice

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.esafirm.imagepicker.features.ImagePickerLauncher
import com.esafirm.imagepicker.features.registerImagePicker
import com.renvovo.checkclock.App
import com.renvovo.checkclock.ChangeProductPriceMutation
import com.renvovo.checkclock.ProductHistoriesQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ProductStoreData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Clear
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Error
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.modal.ProductItemDialogue
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

class UpdatePriceActivity : AppCompatActivity() {

    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }
    /**
     * Holds the repository whose LiveData drives both the history list and the price change, and
     * it is resolved lazily so that ViewModelProviders runs only once the activity exists.
     */
    internal val localModel: LocalModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }

    /**
     * Set from the intent extras in onCreate, and every later handler reads it.
     */
    lateinit var productStoreData: ProductStoreData

    /**
     * Built in onCreate, it is shown while a price change is LOADING and dismissed on any other
     * status.
     */
    lateinit var loadingDialogue: AlertDialog

    var modeAssign = false

    internal val TAG = Configurations.TAG + "_UPDATEPRICE"

    /**
     * Registered as a property initializer so it exists from construction, and picked images are
     * passed to the same photo component that configureCamera sets up in onCreate.
     */
    val launcher = registerImagePicker {
        Functions.onResultImages(TAG,this, it, findViewById(R.id.actUpPrice_compPhoto))
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are set before the rest of
        // setup.
        App.graph.inject(this)

        super.onCreate(savedInstanceState)

        loadingDialogue = Functions.createLoading(this)

        setContentView(R.layout.activity_update_price)
        // The progress bar and status text start hidden, and only the history callbacks below make
        // them visible.
        findViewById<ProgressBar>(R.id.actUpPrice_loadingProgress).Hide()
        findViewById<TextView>(R.id.actUpPrice_txtStatus).Hide()
        findViewById<ImageView>(R.id.actUpPrice_imgBack).IsBackButton(this)

        // The product data from the intent extras is required, because the rest of onCreate and
        // the click handlers use it.
        productStoreData = intent.extras?.getSerializable(ExtraVariable.EXTRA_PRODUCT_STORE_DATA) as ProductStoreData
        val mProducts = productStoreData.products

        findViewById<ImageView>(R.id.actUpPrice_btnInfo).setOnClickListener {
            ProductItemDialogue(this, productStoreData).show()
        }

        Functions.configureCamera(TAG,this, findViewById(R.id.actUpPrice_compPhoto), launcher = launcher)

        findViewById<TextView>(R.id.actUpPrice_txtPrice).text = Functions.currencyFormat(
            productStoreData.store_price.toString(),
            Configurations.default_currency
        )

        // A null or empty barcode is shown as "-".
        if (mProducts.barcode != null && mProducts.barcode != "") {
            findViewById<TextView>(R.id.actUpPrice_txtBarcode).text = mProducts.barcode
        } else {
            findViewById<TextView>(R.id.actUpPrice_txtBarcode).text = "-"
        }

        findViewById<TextView>(R.id.actUpPrice_txtProductName).text = mProducts.product_name

        // A LOADING status shows the dialog; any other status dismisses it and then either returns
        // the result on SUCCESS or shows statusDescription in a dialog. Null values are skipped.
        localModel.localRepository.liveChangeProductPrice.observe(this, Observer {
            if (it != null) {
                if (it.status == APIVariable.LOADING) {
                    loadingDialogue.show()
                } else {
                    loadingDialogue.dismiss()
                    if (it.status == APIVariable.SUCCESS) {

                        val conn = Intent()
                        // The mutation response does not carry the product details, so the
                        // caller's products are copied onto the new object before it is returned.
                        val mProduct = ProductStoreData(it.data as ChangeProductPriceMutation.ChangeProductstorePrice)
                        mProduct.products = productStoreData.products
                        conn.putExtra(ExtraVariable.EXTRA_PRODUCT_STORE_DATA, mProduct)
                        // The result code is REQUEST_CODE_UPDATE_PRICE rather than RESULT_OK, so
                        // the caller has to compare against that constant.
                        setResult(ExtraVariable.REQUEST_CODE_UPDATE_PRICE, conn)

                        finish()
                    } else {
                        Functions.showDialogue(
                            this,
                            resources.getString(R.string.notif_information),
                            it.statusDescription
                        )
                    }

                    // The LiveData is cleared after every finished status, and because of the null
                    // check above the cleared value is not handled as a new outcome.
                    localModel.localRepository.liveChangeProductPrice.Clear()
                }
            }
        })

        findViewById<RecyclerView>(R.id.actUpPrice_rvData).Init(this, false)
        // History is loaded once at startup, and the button below fetches it again on demand.
        localModel.localRepository.getHistoriesChangePrice(productStoreData.product_store_id!!)

        findViewById<Button>(R.id.actUpPrice_btnShowHistories).setOnClickListener {
            localModel.localRepository.getHistoriesChangePrice(productStoreData.product_store_id!!)
        }

        // While loading, only the progress bar changes; on success the status text is hidden and a
        // new adapter is built from the returned history; on error the list is hidden and
        // statusDescription is shown instead.
        Functions.listenGraphQl(
            TAG, localModel.localRepository.liveHistoriesChangePrice, this,
            onLoading = {
                findViewById<ProgressBar>(R.id.actUpPrice_loadingProgress).Show()
            },
            onFinish = {
                findViewById<ProgressBar>(R.id.actUpPrice_loadingProgress).Hide()
            },
            onSuccess = {
                findViewById<TextView>(R.id.actUpPrice_txtStatus).Hide()
                findViewById<RecyclerView>(R.id.actUpPrice_rvData).Show()

                 findViewById<RecyclerView>(R.id.actUpPrice_rvData).adapter = HistoryChangePriceAdapter(it.data as List<ProductHistoriesQuery.Producthistory>, this)

            },
            onError = {
                findViewById<TextView>(R.id.actUpPrice_txtStatus).Show()
                findViewById<RecyclerView>(R.id.actUpPrice_rvData).Hide()
                findViewById<TextView>(R.id.actUpPrice_txtStatus).text = it.statusDescription
            }
        )

        findViewById<TextView>(R.id.actUpPrice_btnUpdatePrice).setOnClickListener {
            Functions.hideKeyboard(this)
            // checkTimeForSales decides whether the validation and submit below run at all.
            localModel.checkTimeForSales(this, nullableFormMonthlyTarget = false, onClick = {
                var valid = findViewById<EditText>(R.id.actUpPrice_txtNewPrice).Error(false)
                if (valid == false) {

                    val distributorPriceGlobal = productStoreData.products.distributor_price_global.toString().toInt()

                    // The store's local distributor price overrides the global one when set
                    val productPriceLocal = if (productStoreData.distributor_price_local != null) productStoreData.distributor_price_local.toString().toInt() else distributorPriceGlobal
                    // This is the lowest price allowed. For example, with a global price of 10000
                    // and a local price of 12000, the minimum is 12000, so 11500 is rejected; with
                    // no local price the minimum is 10000, so 11500 passes.
                    val distributorPrice = productPriceLocal

                    val changePrice = findViewById<EditText>(R.id.actUpPrice_txtNewPrice).text.toString().toInt()
                    // Both the photo data and its file name must be present, otherwise a dialog
                    // asks for a photo and nothing is sent.
                    if (Configurations.stringBitamp != null && Configurations.fileNameSuccess != null) {
                        // A new price equal to the current store price is rejected with an error
                        // on the price field.
                        if (productStoreData.store_price.toString().toInt() != changePrice) {
                            Log.d(TAG, "Product price global: $distributorPriceGlobal, ${productStoreData.distributor_price_local}")
                            // Prices equal to the distributor price are accepted; prices below it
                            // put an error on the field.
                            if (changePrice >= distributorPrice) {
                                // An empty note is sent as null rather than as an empty string.
                                val catatan = if (findViewById<EditText>(R.id.actUpPrice_txtCatatan).text.isNotEmpty()
                                ) findViewById<EditText>(R.id.actUpPrice_txtCatatan).text.toString() else null
                                // The result of this request is handled by the
                                // liveChangeProductPrice observer registered earlier.
                                localModel.localRepository.changeProductPrice(
                                    productStoreData.product_store_id!!,
                                    findViewById<EditText>(R.id.actUpPrice_txtNewPrice).text.trim().toString().toInt(),
                                    catatan, Configurations!!.stringBitamp!!, Configurations.fileNameSuccess!!)
                            } else {
                                findViewById<EditText>(R.id.actUpPrice_txtNewPrice).error = "Anda menginputkan harga dibawah harga distributor"
                            }
                        } else {
                            findViewById<EditText>(R.id.actUpPrice_txtNewPrice).error = "Harga yang diinputkan sama"
                        }
                    } else {
                        Functions.showDialogue(
                            this,
                            resources.getString(R.string.title_btn_information), resources.getString(R.string.notif_must_photo_global)
                        )
                    }
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera results are passed to the helper along with the same photo component the picker
        // uses.
        Functions.onActivityResultCamera(TAG, requestCode, resultCode, data, this, findViewById(R.id.actUpPrice_compPhoto))
    }
}
