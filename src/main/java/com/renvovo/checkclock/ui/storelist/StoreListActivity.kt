/*
 * Shows the stores near the device's current location and the store of the last check-in, and
 * starts a check-in or a skip from them. In onCreate, a signed-in Firebase user gets the views and
 * listeners set up; otherwise forceLogin is called. Each resume calls refreshNow, which gets a
 * location through Functions.getLocation, asks LocalModel for nearby stores and the last check-in
 * store, and then shows the LiveData results in two RecyclerViews. The main list observer is
 * attached in onResume and removed in onPause. A tap on a store runs checkAllowingDoAbsent only
 * when no refresh is running.
 */
package com.renvovo.checkclock.ui.storelist

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.ui.main.MyMapFragment
import com.renvovo.checkclock.ui.schedule.ScheduleActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import com.google.android.gms.location.LocationCallback
import kotlinx.android.synthetic.main.activity_store_list.*

class StoreListActivity : AppCompatActivity() {

    // Adapter for the nearby-stores list, replaced by a new instance each time a SUCCESS result
    // arrives.
    internal var mStoreAdapter: StoreRecyclerViewAdapter? = null
    // Adapter for the last check-in list, which always holds exactly one store.
    private var mStoreAdapterLastCheckin : StoreRecyclerViewAdapter? = null

    // Firebase Model
    private val viewModel : FirebaseModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java) }
    // Created in onCreate before the signed-in check, and shown here only when the skip-store text
    // is clicked.
    lateinit var loadingDialogue: AlertDialog

    // Local Model
    internal val localModel : LocalModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }
    internal val TAG = Configurations.TAG + "_STORELIST"

    private var mLocationCallback: LocationCallback? = null
    private var lastLocation: Location? = null
    private val sp : SharedPreferences by lazy { localModel.getSharedPreferences() }

    // Shared click handler for both adapters; the checkin flag is passed unchanged to
    // StoreListStartAbsent. While the swipe indicator is spinning, a load-data toast is shown
    // instead, so a store cannot be opened in the middle of a reload.
    val onClickStore : (StoreData, Boolean) -> Unit = {
            storeData: StoreData, checkin: Boolean ->
                Log.d(TAG, "OnClick StoreListActivity")
                if (!swipe_container.isRefreshing) {
                    localModel.checkAllowingDoAbsent(context, StoreListStartAbsent(this, storeData, checkin))
                } else {
                    Toast.makeText(this, this.resources.getString(R.string.load_data), Toast.LENGTH_SHORT).show()
                }
    }

    // Observer for the nearby-stores LiveData; it is only registered between onResume and onPause,
    // so results that arrive while paused are delivered on the next resume.
    private val observerLiveStoreData : Observer<OData?> = Observer{
        data ->
            if (data != null) {
                Log.d(TAG, "Data: " +data)
                // Any status not listed in the when below, such as UNAUTHORIZED set by onNoGps,
                // leaves textStatus visible with its current text and the refresh indicator
                // unchanged.
                if (data!!.status != APIVariable.SUCCESS)  {
                    textStatus.visibility = View.VISIBLE
                    when (data.status) {
                        APIVariable.LOADING -> {
                            textStatus.visibility = View.GONE
                            textStatus.setText(R.string.load_data)
                            // Turning the indicator on here also makes onClickStore reject taps
                            // until a final status arrives.
                            swipe_container.isRefreshing = true
                        }
                        APIVariable.NO_CONNECTION, APIVariable.SERVER_DOWN, APIVariable.NO_DATA -> {
                            // Removing the adapter stops the list from showing stale stores next
                            // to the error text.
                            rvStores.adapter = null
                            textStatus.text = data.statusDescription
                            swipe_container.isRefreshing = false

                            // Skipping is offered only when the request succeeded but returned no
                            // stores, not for connection or server failures.
                            if (data!!.status == APIVariable.NO_DATA) {
                                txtSkipStore.Show()
                            } else {
                                txtSkipStore.Hide()
                            }
                        }
                    }

                } else {

                    textStatus.Hide()
                    txtSkipStore.Show()
                    // On SUCCESS, data.data is expected to hold a List<StoreData>.
                    var dataStores = data.data as List<StoreData>
                    mStoreAdapter = StoreRecyclerViewAdapter(
                            mValues = dataStores,
                            list_last_checkin = false,
                            functionSuccess = onClickStore
                    )
                    rvStores.adapter = mStoreAdapter
                    mStoreAdapter?.notifyDataSetChanged()
                    swipe_container.isRefreshing = false
                }
            }
            // Logged on every emission, including null values that change nothing.
            Log.d(Configurations.TAG, "Set Adapter")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(Configurations.TAG, "On create Store List")
        // Dependency injection runs before super.onCreate.
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_list)
        loadingDialogue = Functions.createLoading(this, "Mendapatkan lokasi terakhir")
        // None of the views, listeners or observers below are set up unless a Firebase user
        // exists.
        if (viewModel.firebaseRepository.user != null) {
            val fragmentMap = MyMapFragment()
            supportFragmentManager.beginTransaction().replace(R.id.actStoreList_fragmentMap, fragmentMap).commit()
            // Marks the repository's last check-in data as LOADING before its observer is
            // attached.
            localModel.localRepository.storeDataLastCheckIn  = OData(APIVariable.LOADING, null)
            // Initialization Recycler View

            with(rvStores) {
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
            }

            with(rvStoresLastCheckIn) {
                layoutManager = LinearLayoutManager(context)
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
            }

            textStatusLastCheckIn.Hide()
            textStatus.Hide()

            pgLastCheckIn.Hide()
            pgAreaAround.Hide()

            txtSkipStore.Hide()


            actStoreList_imgSchedulle.setOnClickListener {
                startActivity(Intent(this, ScheduleActivity::class.java))
            }
            actStoreList_imgMap.setOnClickListener {
                startActivity(Intent(this, MapActivity::class.java))
            }

            // The schedule button stays visible only when the SCHEDULLE flag is on.
            if (!Configurations.SCHEDULLE) {
                actStoreList_imgSchedulle.Hide()
            }


            swipe_container.setOnRefreshListener {
                refreshNow()
            }

            // Unlike the main list, this observer is tied to the activity lifecycle and is not
            // removed in onPause.
            localModel.liveStoreDataLastCheckIn.observe(this, Observer { data ->
                if (data != null) {
                    when (data.status) {
                        APIVariable.SUCCESS -> {
                            Log.i(TAG, "Set Last Check-in")
                            textStatusLastCheckIn.Hide()
                            rvStoresLastCheckIn.Show()

                            // The single last check-in store is wrapped in a one-element list, and
                            // list_last_checkin = true marks the adapter for that use.
                            var dataStore = data.data as StoreData
                            var dataArray = listOf<StoreData>(dataStore)
                            mStoreAdapterLastCheckin = StoreRecyclerViewAdapter(
                                    mValues = dataArray,
                                    list_last_checkin = true,
                                    functionSuccess = onClickStore
                            )
                            rvStoresLastCheckIn.adapter = mStoreAdapterLastCheckin
                            mStoreAdapterLastCheckin?.notifyDataSetChanged()
                        }
                        APIVariable.LOADING -> {
                            textStatusLastCheckIn.Hide()
                            // The text is prepared while the view stays hidden, so a later Show
                            // displays the loading message.
                            textStatusLastCheckIn.setText(R.string.load_data)
                        }
                        APIVariable.NO_CONNECTION, APIVariable.SERVER_DOWN, APIVariable.NO_DATA -> {
                            rvStoresLastCheckIn.Hide()
                            textStatusLastCheckIn.Show()
                            textStatusLastCheckIn.text = data.statusDescription
                        }
                    }
                }
            })


            val imgBack = findViewById<ImageView>(R.id.imgBack)
            IsBackButton(imgBack, this)

            // Shows the loading dialogue and then asks LocalModel whether an absent is allowed,
            // handing it StoreListSkipStoreAbsent to carry out the skip.
            txtSkipStore.setOnClickListener {
                loadingDialogue.show()
                localModel.checkAllowingDoAbsent(this, StoreListSkipStoreAbsent(this))
            }

        } else {
            localModel.forceLogin(this)
        }
    }

    // The activity itself, evaluated once and used where a Context parameter is needed.
    internal val context : Context by lazy{
        this
    }

    // Turns the indicator on first so that taps are blocked for the whole reload, then refreshes
    // the profile and the stores. It is called from the swipe listener and from every onResume.
    internal fun refreshNow() {
        swipe_container.isRefreshing = true
        localModel.getProfile()
        updateStore()

    }


    // Runs after the stores request in the location success path. A stored last check-in is
    // fetched again by its code; without one, only a no-last-checkin message is shown.
    fun updateLastLocation() {
        Log.i(TAG, "======Update Last Location==========")
        val storeLastCheckIn = localModel.localRepository.storeLastCheckIn
        if (storeLastCheckIn != null) {
            Log.d(TAG, "ID : " + storeLastCheckIn.id)
            localModel.getStore(
                    storeLastCheckIn.code
            )
        } else {
            textStatusLastCheckIn.Show()
            textStatusLastCheckIn.setText(resources.getString(R.string.no_last_checkin))
        }
    }

    // Each outcome of the location lookup updates the screen differently. Success requests the
    // stores for those coordinates. No GPS writes UNAUTHORIZED into the repository and clears both
    // lists. Low accuracy stops the refresh and shows an unstable-GPS message without requesting
    // any stores.
    private fun updateStore() {
        Log.i(TAG, "Update store")

        Functions.getLocation(
                smartLocation = localModel.smartLocation,
                context = context,
                activity = this,
                onSuccess = { location ->

                    setAccuracy(location)
                    Log.d(TAG, "GPS : " + "LAT : " + location.latitude + ", LONG : " + location.longitude)

                    /**
                     *List all Store
                     */
                    localModel.getStores(
                            lat = location.latitude,
                            long = location.longitude
                    )

                    updateLastLocation()

                },
                onMock = StoreListIgnoreMock,
                onNoGps = {
                    localModel.localRepository.storeData = OData(APIVariable.UNAUTHORIZED, listOf(StoreData("Unauthorized")))
                    textStatus.Show()
                    textStatus.text = "Unauthorized"
                    textStatusLastCheckIn.visibility = View.VISIBLE
                    textStatusLastCheckIn.text = "Unauthorized"
                    rvStores.adapter = null
                    rvStoresLastCheckIn.adapter = null
                    swipe_container.isRefreshing = false
                },
                onLowAccuracy = { location ->
                    setAccuracy(location)
                    swipe_container.isRefreshing = false
                    textStatusLastCheckIn.Show()
                    textStatus.Show()
                    textStatusLastCheckIn.text = resources.getString(R.string.unstable_gps_connection)
                    textStatus.text = resources.getString(R.string.unstable_gps_connection)
                }
        ) { location ->
            // Keep the accuracy label current on every location update
            setAccuracy(location)
        }
    }

    //Set Accuracy

    fun setAccuracy(location: Location) {
        // Truncated, not rounded: an accuracy of 12.9 m shows as 12.
        val accuracy = location.accuracy.toInt()
        actStoreList_txtAccuracy.setText(this.resources.getString(R.string.label_accuracy) + ": " + accuracy)
        // The listener is replaced on each call, so the dialogue always reports the most recent
        // accuracy.
        actStoreList_txtAccuracy.setOnClickListener { view ->
            Functions.showDialogue(this, this.resources.getString(R.string.label_accuracy),
                    this.resources.getString(R.string.label_last_accuracy) + " <b>" + accuracy + "</b>\n"
                            + this.resources.getString(R.string.info_accuracy) + this.resources.getString(R.string.make_gps_good)

            )
        }

    }


    override fun onPause() {
        super.onPause()
        Log.i(TAG, "On Pause")
        // Stops list updates while the activity is not in the foreground; onResume registers the
        // observer again.
        localModel.liveStoreData.removeObserver(observerLiveStoreData)

    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "On Resume")
        // Resets the LiveData before refreshing, so the observer attached two lines later starts
        // from LOADING rather than the result from before the pause, unless a new result has
        // already been set.
        localModel.setLiveStoreData(OData(APIVariable.LOADING))
        refreshNow()
        localModel.liveStoreData.observe(this, observerLiveStoreData)

        // The status message is shown at most once: it is cleared right after the dialogue opens,
        // so the next resume does not repeat it.
        if (Configurations.STATUS_MESSAGE != "") {
            Functions.showDialogue(this, resources.getString(R.string.notif_success), Configurations.STATUS_MESSAGE)
            Configurations.STATUS_MESSAGE = ""
        }
    }
}
