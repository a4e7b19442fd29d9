/*
 * Shows one of two lists for the store from the latest check-in or visit, picked by boolean extras
 * on the launching intent. In promo mode a view pager with two tabs holds the lists, and the tab
 * titles pick up counts from repository LiveData. In planogram mode a swipe-to-refresh list is
 * filled from the repository's GraphQL result through callbacks that drive the spinner, the list
 * and the status text. The floating button opens the matching add form after a time check in
 * `localModel`. When that form reports success, the activity shows a dialogue and reloads the
 * affected lists.
 */
package com.renvovo.checkclock.ui.sales.promo

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renvovo.checkclock.App
import com.renvovo.checkclock.GetPlanogramQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.MaxLine
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_sales_order.*

class PromoListActivity : AppCompatActivity(), TabLayout.OnTabSelectedListener {

    // Resolved lazily on first access and scoped to this activity, so the same instance survives
    // configuration changes.
    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }
    // Supplies the store header, the `checkTimeForSales` gate and the repository whose LiveData
    // and loaders feed every list here.
    private val localModel: LocalModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }

    val TAG = Configurations.TAG + "_SALESORDER"


    override fun onTabReselected(tab: TabLayout.Tab?) {
        Log.d(TAG, "Ontab reselected ${tab?.position}")
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        Log.d(TAG, "Ontab unselected ${tab?.position}")
    }

    // The add button shows only on the second tab (position 1). A null tab gives a null position,
    // which is not 1, so the button hides.
    override fun onTabSelected(tab: TabLayout.Tab?) {
        Log.d(TAG, "Ontab selected ${tab?.position}")
        if(tab?.position != 1){
            actSalesOrder_fabAddOrder.hide()
        }else{
            actSalesOrder_fabAddOrder.show()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "On Create Sales Order")
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sales_order)

        IsBackButton(actSalesOrder_imgBack, this)
        Hide(actSalesOrder_btnMySubmission)
        Hide(actSalesOrder_fabAddOrder)

        // `getBoolean` yields false when the key is missing, but the whole chain is null when
        // there are no extras. In that case none of the branches below match and the final else
        // calls `onBackPressed`.
        val doPromo = intent?.extras?.getBoolean(ExtraVariable.EXTRA_DO_PROMO)
        val doPromoSubmission = intent?.extras?.getBoolean(ExtraVariable.EXTRA_DO_PROMO_SUBMISSION)
        val doPlenogram = intent?.extras?.getBoolean(ExtraVariable.EXTRA_DO_PLENOGRAM)

        // set recyclerview
        Init(actSalesOrder_rvOrder, this)

        // set store
        val store = localModel.getLatestCheckInOrVisit()
        // Without a store the activity calls `onBackPressed`, but `onCreate` still goes on to the
        // mode branches below.
        if (store == null) {
            onBackPressed()
        } else {
            MaxLine(actSalesOrder_txtStoreName, Configurations.MAX_LINE_STORE)
            MaxLine(actSalesOrder_txtStoreStreet, Configurations.MAX_LINE_ADDRESS)

            actSalesOrder_txtStoreName.setText(store.store_name)
            actSalesOrder_txtStoreStreet.setText(store.store_address)
        }

        // Promo mode is checked first, so it wins if the planogram flag is also set.
        if (doPromo == true || doPromoSubmission == true) {

            // clear count
            localModel.localRepository.livePromoCount.value = null
            // Nulling both counts means the observers below skip them through `count?.let`. The
            // tab titles keep their plain text until a fresh count is posted.
            localModel.localRepository.livePromoSubmissonCount.value = null

            Show(actSalesOrder_viewPager)
            Show(actSalesOrder_tabLayout)
            Hide(actSalesOrder_swipeContainer)

            //Initialize The ViewPager and attach the adapter
            val pagerAdapter = PromoViewPagerAdapter(supportFragmentManager, this)
            actSalesOrder_viewPager.adapter = pagerAdapter
            //Add listener
            actSalesOrder_tabLayout.setupWithViewPager(actSalesOrder_viewPager)
            // Added after `setupWithViewPager` so this listener runs alongside the pager's own tab
            // listener. The add button stays hidden until tab 1 is selected.
            actSalesOrder_tabLayout.addOnTabSelectedListener(this)

            //livedata :
            localModel.localRepository.livePromoSubmissonCount.observe(this, Observer { count ->
                count?.let {
                    // Tab 1 holds submissions. A count of 3 gives a title like "<submission title>
                    // (3)".
                    actSalesOrder_tabLayout.getTabAt(1)?.text = resources.getString(R.string.title_promo_submission) + " (" + it + ")"
                }
            })

            localModel.localRepository.livePromoCount.observe(this, Observer { count ->
                count?.let {
                    // Tab 0 holds the principal promos and gets the same "(count)" suffix.
                    actSalesOrder_tabLayout.getTabAt(0)?.text = resources.getString(R.string.title_promo_principal) + " (" + it + ")"
                }
            })

            // Uses the default `data = false`, so the form always receives `promo = false` from
            // here.
            actSalesOrder_fabAddOrder.setOnClickListener {
                goToFormOrder()
            }

            actSalesOrder_txtTitle.setText(resources.getString(R.string.title_promo))
        } else if (doPlenogram == true) {

            Hide(actSalesOrder_viewPager)
            Hide(actSalesOrder_tabLayout)
            Show(actSalesOrder_swipeContainer)

            // Planogram mode has no tabs, so the add button is shown at once.
            Show(actSalesOrder_fabAddOrder)

            actSalesOrder_txtTitle.setText(resources.getString(R.string.title_planogram))

            // load service
            localModel.localRepository.getPlanogram()
            // A pull only asks the repository to load again. The result comes back through the
            // LiveData observed below.
            actSalesOrder_swipeContainer.setOnRefreshListener {
                localModel.localRepository.getPlanogram()
            }

            // Observes `livePlanogramData` with four callbacks in this order of arguments:
            // waiting, finished, success and error.
            Functions.listenGraphQl(
                TAG,
                localModel.localRepository.livePlanogramData,
                this,
                {
                    // on waiting
                    actSalesOrder_swipeContainer.isRefreshing = true
                },
                {
                    //on finish
                    actSalesOrder_swipeContainer.isRefreshing = false
                },
                {
                    //on success
                    Hide(actSalesOrder_txtStatus)
                    Show(actSalesOrder_rvOrder)

                    // A new adapter replaces the old one on each successful load, including after
                    // a pull-to-refresh.
                    actSalesOrder_rvOrder.adapter = PlanogramAdapter(it.data as List<GetPlanogramQuery.PlanogramByUser>, this)
                },
                {
                    //on error
                    Show(actSalesOrder_txtStatus)
                    Hide(actSalesOrder_rvOrder)

                    // On error the list is hidden and the status text shows the response's
                    // description.
                    actSalesOrder_txtStatus.setText(it.statusDescription)
                }
            )

            actSalesOrder_fabAddOrder.setOnClickListener {
                goToFormAddPlenogram()
            }

        } else {
            onBackPressed()
        }
    }

    // The form opens only from inside the lambda given to `checkTimeForSales`. The request code
    // lets `onActivityResult` tell the two forms apart.
    fun goToFormOrder(data: Boolean = false) {
        localModel.checkTimeForSales(this, false) {
            val intent = Intent(this, AddPromoActivity::class.java)
            intent.putExtra("promo", data)
            startActivityForResult(intent, ExtraVariable.RESULT_CODE_ADD_PROMO)
        }
    }

    // Works like `goToFormOrder`, but passes no extras and uses the planogram request code.
    fun goToFormAddPlenogram() {
        localModel.checkTimeForSales(this, false) {
            val intent = Intent(this, AddPlenogramActivity::class.java)
            startActivityForResult(intent, ExtraVariable.RESULT_CODE_ADD_PLENOGRAM)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(TAG, "On activity result !!")

        // Success is read from a string extra compared with `APIVariable.SUCCESS`, not from
        // `resultCode`. A null `data` or a missing extra counts as no success.
        if (requestCode == ExtraVariable.RESULT_CODE_ADD_PROMO) {
            val addPromoSuccess = data?.extras?.getString(ExtraVariable.EXTRA_ADDPROMO_SUCCESS)

            if (addPromoSuccess == APIVariable.SUCCESS) {

                Log.d(TAG, "Success add promo, refresh !")

                Functions.showDialogue(
                    this,
                    resources.getString(R.string.notif_information),
                    resources.getString(R.string.notif_success_send_promo)
                )
                // reload all service
                localModel.localRepository.getPromo()
                // Both lists are reloaded so the promo tab and the submission tab refresh
                // together. Only the competitor and store promo types are requested.
                localModel.localRepository.getPromoSubmission(
                    listOf(
                        SalesTypeData.TYPE_PROMO_KOMPETITOR,
                        SalesTypeData.TYPE_PROMO_STORE
                    )
                )
            }
        }
        // Checked separately, but a request code can match only one of the two branches.
        if (requestCode == ExtraVariable.RESULT_CODE_ADD_PLENOGRAM) {
            val addPlanogramSuccess = data?.extras?.getString(ExtraVariable.EXTRA_ADDPLENOGRAM_SUCCESS)

            if (addPlanogramSuccess == APIVariable.SUCCESS) {

                Log.d(TAG, "Success add plenogram, refresh !")

                Functions.showDialogue(
                    this,
                    resources.getString(R.string.notif_information),
                    resources.getString(R.string.notif_success_send_plenogram)
                )
                // reload all service
                localModel.localRepository.getPlanogram()
            }
        }
        // Called last, after this activity has handled its own request codes.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
