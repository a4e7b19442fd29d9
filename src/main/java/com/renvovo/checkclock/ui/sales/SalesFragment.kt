/*
 * Shows a user's sales targets in a list filtered by a three-choice spinner, along with buttons
 * for product items, promos, planogram and sales history. onCreateView reads the optional
 * "all_target" and "selection" arguments, picks the host activity and the repository live data to
 * listen to, wires the buttons according to the sales check-in status, and sets the spinner.
 * refreshTarget asks the local repository to load targets for the selected spinner choice. Results
 * reach updateItem through the listenGraphQl callbacks, and updateItem decides whether to reuse or
 * replace the list adapter using lastData and alreadyInit. mView must be assigned in onCreateView
 * before refreshTarget or updateItem run, and onResume calls refreshTarget on every resume.
 */
package com.renvovo.checkclock.ui.sales

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.renvovo.checkclock.R
import com.renvovo.checkclock.TargetUserQuery
import com.renvovo.checkclock.data.ProfileData
import com.renvovo.checkclock.data.ScheduleDataAPI
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.main.MainActivity
import com.renvovo.checkclock.ui.sales.menuhistory.SalesMenuHistoryActivity
import com.renvovo.checkclock.ui.sales.target.SalesTargetAdapter
import com.renvovo.checkclock.ui.sales.target.TargetActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

import kotlinx.android.synthetic.main.fragment_sales.view.*

class SalesFragment : Fragment() {
    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }

    // Scoped to this fragment; its localRepository supplies the profile and target live data that
    // onCreateView observes, and it also loads targets on request.
    private val localModel: LocalModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }

    // A var because onCreateView appends the all_target value, so log lines from different
    // instances can be told apart.
    private var TAG = Configurations.TAG + "_FRAGSALES"
    lateinit var mainActivity: Activity
    lateinit var schedDatas: ScheduleDataAPI
    // Position 1 is "Target Sekarang", which getTypeTarget maps to BERJALAN.
    val default_selction_target = 1
    // Becomes true once an adapter has been built from a non-empty list; a spinner change or an
    // error in updateItem resets it so the next result builds a fresh adapter.
    var alreadyInit = false
    // The previous result, compared by target_id and position against the next result; it is
    // cleared when the list is shown as empty.
    var lastData: List<TargetUserQuery.GetTargetUserSalesRecord>? = null
    lateinit var mView: View
    // Null only when the fragment has no arguments bundle (hosted by MainActivity), true in
    // show-all mode, and false when a bundle lacks the key.
    var all_target : Boolean? = false
    var lastY: Int = 0
    // Bound to the main looper so the delayed scroll in onResume runs on the UI thread.
    val handler = Handler(Looper.getMainLooper())

    // Maps a spinner position to a status: 0 gives SELESAI, 1 gives BERJALAN and 2 gives MENUNGGU;
    // any other value, such as -1 when nothing is selected, falls back to BERJALAN.
    fun getTypeTarget(id: Int): String {
        when (id) {
            0 -> {
                return SalesTypeData.SELESAI
            }
            1 -> {
                return SalesTypeData.BERJALAN
            }
            2 -> {
                return SalesTypeData.MENUNGGU
            }
            else -> return SalesTypeData.BERJALAN
        }
    }

    // Shows the swipe indicator and requests targets of the currently selected type; the result
    // arrives through the live data observed in onCreateView, not as a return value.
    fun refreshTarget() {
        Log.d(TAG, "Refresh Target ... ")
        mView.fragSales_swipeContainer.isRefreshing = true
        localModel.localRepository.getTargetSales(
            getTypeTarget(mView.fragSales_spinnerTarget.selectedItemPosition),
            all_target)
        Log.d(TAG, "Position--> " + mView.fragSales_spinnerTarget.selectedItemPosition)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sales, container, false)
        Log.d(TAG, "On create view !!")
        all_target = arguments?.getBoolean("all_target", false)
        // Null only without an arguments bundle; a bundle without the key yields 1.
        val selection = arguments?.getInt("selection", default_selction_target)
        try {
            // The cast of the host activity depends on this branch; a host of the other type
            // throws, and the catch at the end then skips the remaining setup.
            if (all_target == null) {
                mainActivity = activity as MainActivity
                // Users without sales access get a notice and are sent back to the main page
                localModel.getProfile()
                localModel.localRepository.ldProfile.observe(this@SalesFragment, androidx.lifecycle.Observer { objs->
                    objs?.let{
                        // Only successful profile results are checked; any other status leaves the
                        // screen as it is.
                        if(objs.status == APIVariable.SUCCESS){
                            val data = objs.data as ProfileData
                            Log.d(TAG, "Data: " + data)

                            if(data.sales == 0){
                                Functions.showDialogue(mainActivity,
                                    mainActivity.resources.getString(R.string.title_btn_information),
                                    mainActivity.resources.getString(R.string.notif_no_authorize_sales)
                                )
                                (mainActivity as MainActivity).changeFragment(Configurations.MAIN_MAINPAGE)
                            }

                        }
                    }
                })
            } else {
                mainActivity = activity as TargetActivity
            }
            // Appends "null", "true" or "false" to the tag.
            TAG = TAG + " " + all_target.toString()

            mView = view

            Hide(view.fragSales_dividerBottomTarget)
            // Pull-to-refresh is enabled only while the scroll view sits at the top (scrollY 0),
            // so a downward drag inside the scrolled content scrolls instead of refreshing.
            view.fragSales_scrollView.viewTreeObserver.addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener {
                if(view.fragSales_scrollView.scrollY == 0){
                    view.fragSales_swipeContainer.setEnabled(true);
                } else if (view.fragSales_swipeContainer.isEnabled()){
                    if(view.fragSales_scrollView.scrollY > 0) {
                        view.fragSales_swipeContainer.setEnabled(false);
                    }
                }
                return@OnScrollChangedListener;
            })

            Init(view.fragSales_rvTarget, view.context, false)

            view.fragSales_btnShowAllTarget.setOnClickListener{
                var intent = Intent(view.context, TargetActivity::class.java)
                view.context.startActivity(intent)
            }

            // Show-all mode hides the top menu and the show-all button, shows the filter and
            // listens to liveTargetSalesShowAll; the normal mode listens to liveTargetSales and
            // also shows the bottom divider on success.
            if(all_target == true){
                Hide(view.fragSales_linearFullMenuTop)
                Hide(view.fragSales_btnShowAllTarget)
                Show(view.fragSales_linearFilterTarget)
                Functions.listenGraphQl(
                    TAG,
                    localModel.localRepository.liveTargetSalesShowAll,
                    this,
                    AllSalesTargetsLoadStart(view),
                    AllSalesTargetsLoadFinish(view),
                    { objs ->
                        val listItem = objs.data as List<TargetUserQuery.GetTargetUserSalesRecord>
                        // The type comes from the spinner's current position, so the adapter
                        // renders items with the status the user is filtering on.
                        updateItem(listItem, getTypeTarget(view.fragSales_spinnerTarget.selectedItemPosition))
                        view.fragSales_txtTotalTarget.setText(listItem.size.toString() + " Target")
                        Log.d(TAG, "Total Target:: " + listItem.size)

                        Show(view.fragSales_rvTarget)
                        Hide(view.fragSales_linearStatus)
                    },
                    AllSalesTargetsLoadError(view)
                )
            } else {
                Functions.listenGraphQl(
                    TAG,
                    localModel.localRepository.liveTargetSales,
                    this,
                    SalesTargetsLoadStart(view),
                    SalesTargetsLoadFinish(view),
                    { objs ->
                        val listItem = objs.data as List<TargetUserQuery.GetTargetUserSalesRecord>
                        updateItem(listItem, getTypeTarget(view.fragSales_spinnerTarget.selectedItemPosition))
                        view.fragSales_txtTotalTarget.setText(listItem.size.toString() + " Target")
                        Log.d(TAG, "Total Target:: " + listItem.size)

                        Show(view.fragSales_rvTarget)
                        Hide(view.fragSales_linearStatus)
                        Show(view.fragSales_dividerBottomTarget)
                    },
                    SalesTargetsLoadError(view)
                )
            }

            view.fragSales_swipeContainer.setOnRefreshListener {
                Log.d(TAG, "Refreshing...")
                refreshTarget()
            }

            // The status panel stays hidden until a result turns out empty in updateItem.
            Hide(view.fragSales_linearStatus)

            view.fragSales_btnHistory.setOnClickListener {
                val intent = Intent(view.context, SalesMenuHistoryActivity::class.java)
                startActivity(intent)
            }

            // An empty string from checkSalesStatus means sales actions are allowed; any other
            // value hides the store details and makes each button show only the must-check-in
            // dialog.
            if(localModel.checkSalesStatus(view.context) == "") {
                localModel.setStoreNameAndAddress(view.fragSales_txtStoreName, view.fragSales_txtStoreStreet)
                Hide(view.fragSales_txtStatusCheckin)

                view.fragSales_btnShowItem.setOnClickListener {
                    // Opening the product items screen goes through the time check, which receives
                    // the opener as a callback.
                    localModel.checkTimeForSales(
                        mainActivity,
                        true,
                        OpenSalesProductItems(view, this)
                    )
                }

                view.fragSales_btnPromo.setOnClickListener {
                    localModel.checkTimeForSales(
                        mainActivity,
                        true,
                        OpenSalesPromoList(view, this)
                    )
                }

                view.fragSales_btnPlenogram.setOnClickListener {
                    localModel.checkTimeForSales(
                        mainActivity,
                        true,
                        OpenSalesPlenogramList(view, this)
                    )
                }
            } else {
                Hide(view.fragSales_txtStoreName)
                Hide(view.fragSales_txtStoreStreet)
                view.fragSales_txtStatusCheckin.setText(view.resources.getString(R.string.notif_must_checkinorvisit))

                view.fragSales_btnShowItem.setOnClickListener {
                    Functions.showDialogue(view.context, view.resources.getString(R.string.notif_information),
                            view.resources.getString(R.string.notif_must_checkinorvisit))
                }

                view.fragSales_btnPromo.setOnClickListener {
                    Functions.showDialogue(view.context, view.resources.getString(R.string.notif_information),
                        view.resources.getString(R.string.notif_must_checkinorvisit))
                }

                view.fragSales_btnPlenogram.setOnClickListener {
                    Functions.showDialogue(view.context, view.resources.getString(R.string.notif_information),
                        view.resources.getString(R.string.notif_must_checkinorvisit))
                }
            }

            // The first onItemSelected call, which comes from attaching the adapter and making the
            // initial selection, only sets this flag; later user selections trigger a reload, so
            // the start-up load comes from onResume alone.
            var firstTime = false
            view.fragSales_spinnerTarget.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    selectedItemView: View?,
                    position: Int,
                    id: Long
                ) {
                    Log.d(TAG, "pos: " + position + ", id: " + id)
                    // Cleared so the reload builds a new adapter instead of updating one made for
                    // the previous status.
                    alreadyInit = false
                    if(firstTime)
                        refreshTarget()
                    firstTime = true
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

            val items = arrayOf(
                "Target Lama",
                "Target Sekarang",
                "Target Kedepan"
            )

            val adapters = ArrayAdapter<String>(
                view.context, android.R.layout.simple_spinner_item,
                items
            )
            adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            view.fragSales_spinnerTarget.adapter = adapters

            // An out-of-range selection passed in the arguments makes setSelection throw, and the
            // catch below swallows that.
            if (selection != null) {
                view.fragSales_spinnerTarget.setSelection(selection)
            } else {
                view.fragSales_spinnerTarget.setSelection(default_selction_target)
            }

            // The list stays hidden until a success callback shows it.
            Hide(view.fragSales_rvTarget)

        }catch(e: Exception){
            // Setup errors are only logged, and the partly configured view is still returned.
            Log.e(TAG, "Error: " + e.message)
        }

        return view
    }

    // Sets the list from a result and marks it empty when nothing was shown. On the first load a
    // list with 0 items leaves empty true and shows the status panel. After initialization, empty
    // is cleared even for a zero-length list, so the panel appears only for null input or for an
    // empty first load.
    fun updateItem(listItem: List<TargetUserQuery.GetTargetUserSalesRecord>?, type: String) {
        var empty = true
        try {
            if (listItem != null) {
                Log.d(
                    TAG,
                    "Listitem: " + listItem.size.toString() + " " + alreadyInit.toString()
                )


                try {
                    var isDataDiff = false
                    // With no previous data, isDataDiff stays false.
                    lastData?.let {
                        if (it.size != listItem.size) {
                            isDataDiff = true
                        } else {
                            // Example: previous ids [5, 7] and new ids [5, 9] have the same size,
                            // but index 1 differs, so a new adapter is built; ids [5, 7] again
                            // would only update the existing adapter.
                            for ((idx, i) in listItem!!.withIndex()) {
                                if (i.target_id() != it[idx].target_id()) {
                                    isDataDiff = true
                                }
                            }

                        }
                    }
                    Log.d(TAG, "IS data different:: " + isDataDiff)

                    if (!alreadyInit) {
                        if (listItem!!.size > 0) {
                            mView.fragSales_rvTarget.setAdapter(
                                SalesTargetAdapter(
                                    listItem!!,
                                    type
                                )
                            )
                            alreadyInit = true
                            empty = false
                        }
                    } else {
                        // If the adapter was cleared by the empty branch while alreadyInit stayed
                        // true, lastData is null, isDataDiff is false and the cast of the missing
                        // adapter throws, so the inner catch builds a new adapter.
                        if (!isDataDiff) {
                            // If data stay the same
                            (mView.fragSales_rvTarget.getAdapter() as SalesTargetAdapter).updateData(
                                listItem!!,
                                type
                            )
                        } else {
                            // If data different
                            mView.fragSales_rvTarget.setAdapter(
                                SalesTargetAdapter(
                                    listItem!!,
                                    type
                                )
                            )
                        }

                        empty = false
                    }
                } catch (e: Exception) {
                    // Any failure while comparing or updating falls back to a freshly built
                    // adapter.
                    mView.fragSales_rvTarget.setAdapter(
                        SalesTargetAdapter(
                            listItem!!,
                            type
                        )
                    )
                    Log.e(TAG, "error: " + e.message)
                    empty = false
                }
                // Kept for the comparison on the next result.
                lastData = listItem
            }

            // No items: show the empty status
            if(empty){
                // Clearing the previous data makes the next non-empty result count as unchanged,
                // which leads to the adapter-cast fallback above.
                lastData = null
                mView.fragSales_rvTarget.setAdapter(null)
                Hide(mView.fragSales_rvTarget)
                Show(mView.fragSales_linearStatus)
                mView.fragSales_txtStatus.setText(R.string.no_data_found)
            }
        } catch (e: Exception) {
            // Forces the next result to build a new adapter.
            alreadyInit = false
            Log.e(TAG, "CATCH !! " + e.message)
        }
    }

    // Reloads on every resume, including the first one after onCreateView, which the spinner's
    // first-selection skip depends on.
    override fun onResume() {
        Log.d(TAG, "On resume")
        super.onResume()

        refreshTarget()
        Log.d(TAG, "last y: " + lastY)
        // lastY is captured now, and the scroll is posted 50 ms later using that captured value
        // even if lastY changes in the meantime.
        val ly = lastY
        handler.postDelayed({
            Log.d(TAG, "last y: " + lastY + " " + ly)
            mView.fragSales_scrollView.scrollTo(0, ly)
        }, 50)
    }
}
