/*
 * Hosts the app's main screen: a bottom tab bar whose buttons swap fragments into one container, a
 * toolbar header that shows either a logo or a page title, and an options menu. onCreate first
 * checks for a signed-in user from viewModel's repository. Without one it calls forceLogin.
 * Otherwise it may hand off to a separate page for killing status "ks2", opens the page named by
 * the "menu" extra, wires the tabs and starts the data, notification and tracker services.
 * changeFragment keeps the highlighted tab in mutable fields and skips a transaction when the page
 * ID equals LASTSELECTED_FRAGMENT_ID. getInformation builds a diagnostic text that onCreate stores
 * under SP_INFORMATION and the information menu item shows.
 */
package com.renvovo.checkclock.ui.main

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders

import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.MenuItemData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.Installation
import com.renvovo.checkclock.helper.NetworkUtil
import com.renvovo.checkclock.helper.RootCheck
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.toast
import com.renvovo.checkclock.service.DataService
import com.renvovo.checkclock.service.MyFirebaseMessagingService
import com.renvovo.checkclock.service.NotificationService
import com.renvovo.checkclock.service.TrackerService
import com.renvovo.checkclock.ui.izin.IzinFragment
import com.renvovo.checkclock.ui.sales.SalesFragment
import com.renvovo.checkclock.ui.schedule.ScheduleFragment
import com.renvovo.checkclock.ui.webview.WebViewFragment
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

import java.util.concurrent.atomic.AtomicReference

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity(), HistoryFragment.OnListFragmentInteractionListener {

    // ID of the page last shown by changeFragment. It starts at 0, which no branch assigns, so the
    // first changeFragment call always runs a transaction.
    var LASTSELECTED_FRAGMENT_ID: Int = 0
    // Holds the requested position (a Configurations.MAIN_* value), not the page ID. onBackPressed
    // reads it to choose between popping the back stack and the double-press exit.
    var FRAGMENT_NOW: Int = 0
    // Set by the first back press on a page outside the back stack and cleared 1500 ms later; a
    // second press while it is true passes the press to super.
    private var doubleBackToExitPressedOnce: Boolean = false
    // The tab icon view currently highlighted. changeFragment resets it to lastImageChangeIcon
    // before highlighting the new tab, and seeds it with the home tab while it is null.
    var lastViewButtonIcon: ImageView? = null
    // Highlighted drawable for the tab chosen in the current changeFragment call, applied once the
    // page has been picked.
    var imageSelectedIcon: Int? = null
    // Plain drawable of lastViewButtonIcon, used to restore that tab when another tab is chosen.
    var lastImageChangeIcon: Int? = null
    var lastViewText: TextView? = null
    // Both view models come lazily from ViewModelProviders scoped to this activity, so repeated
    // access returns the same instance for the activity's lifetime.
    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }
    private val localModel: LocalModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }
    // Resolving sp touches localModel, so the first use of sp also creates the LocalModel view
    // model.
    private val sp: SharedPreferences by lazy {
        localModel.getSharedPreferences()
    }

    private var version = ""

    private val TAG = Configurations.TAG + "_" + "MAINACTIVITY"

    // Filled from SP_INSTANCE_ID inside the FCM token callback in onCreate. getInformation reports
    // whatever it holds at call time, so text built before the callback shows it empty.
    private var instanceID: String = ""


    // Caches fragments by page ID. changeFragment stores an entry only for the web view IDs, and
    // only the first time that ID is shown.
    val mapData = mutableMapOf<Int, Fragment>()

    // Builds a plain-text report of version, deployment, device, service and user state. Each
    // value is read at call time, so callers must rebuild the text to get fresh values.
    fun getInformation():String{
        val development_settings = Settings.Secure.getInt(
                contentResolver,
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED , 0)

        // chk to device is rooted or not
        val bolDeviceRooted = RootCheck.isRooted()

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering a null receiver returns the
        // last battery intent without subscribing. Any exception leaves intentBattery null.
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        var intentBattery : Intent? = null
        try{
            intentBattery = registerReceiver(null, ifilter)
        }catch (e:Exception){

        }

        // Stays 0 when no battery intent was obtained, so the report then shows 0 %.
        var int_bat:Int = 0

        if(intentBattery!=null){
            // chk to check battery level of device
            val level = intentBattery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            // Level is a fraction of scale: level 37 with scale 50 gives 37 / 50 * 100 = 74.0,
            // truncated to 74 below. Converting to float keeps the result from collapsing to 0, as
            // integer division would.
            val scale = intentBattery.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            val st_bat = (level.toFloat() / scale * 100)

            int_bat = st_bat.toInt()
        }

        // Sections are separated by blank lines. Values come from Build, Configurations,
        // EnvironmentSettings, SharedPreferences and both view models, and null lookups such as a
        // missing user print as the text "null".
        val information = "Version\n" +
                "Latest Version : ${version}\n"+
                "Version Code : 43\n" +
                "Version Name : 2.6.5\n" +
                "Version Terbaru : ${sp.getString(Configurations.SP_LAST_VERSION_FIREBASE, "")}\n" +
                "Sdk:${Build.VERSION.SDK_INT}\n" +
                "Device : ${Build.BRAND}\n" +
                "Model : ${Build.MODEL}\n" +
                "Product : ${Build.PRODUCT}\n\n" +

                "Deployment Status\n" +
                "Test Absent and Tracking: ${Configurations.test != ""}\n" +
                "Tracking Interval: ${EnvironmentSettings.tracking}-${EnvironmentSettings.trackingInterval}\n" +
                "Firebase Database: ${viewModel.firebaseRepository.firebaseDB.reference}\n" +
                "API : ${EnvironmentSettings.base_url}\n" +
                "Build Types : arinaRelease\n\n" +

                "Devices Status\n" +
                "Root Status : $bolDeviceRooted\n" +
                "Developer Mode : ${development_settings == 1}\n" +
                "Internet Status : ${NetworkUtil.getConnectivityStatusString(this)}\n" +
                "Automatically Date Time : ${Functions.isTimeAutomatic(this)}\n"+
                "Battery Percentage : $int_bat %\n"+
                "Folder path: ${Configurations.folderPath}%\n"+
                "Exter dir: ${Configurations.FolderData.externalFile}%\n"+
                "Public storage dir: ${Configurations.FolderData.storagePublic}%\n"+
                "Have blocked apps: ${Functions.haveBlockedApps(this)}\n\n"+

                "Serice Status\n" +
                "Notification Service Status : ${Functions.isMyServiceRunning(this, NotificationService::class.java)}\n" +
                "Tracking Service Status : ${Functions.isMyServiceRunning(this, TrackerService::class.java)}\n" +
                "Data Service Status : ${Functions.isMyServiceRunning(this, DataService::class.java)}\n" +
                "FCM Service Status : ${Functions.isMyServiceRunning(this, MyFirebaseMessagingService::class.java)}\n\n" +
                "User ShowInformation\n" +
                "User ID : ${viewModel.currentUser?.uid}\n" +
                "Android ID : ${localModel.androidID}\n" +
                "Allowing Absent Status : ${sp.getBoolean(Configurations.SP_ALLOWING_DO_ABSENT, true)}\n" +
                "Installation ID : ${Installation.id(this)}\n" +
                "Email : ${(viewModel.user?.email)}\n" +
                "Password : ${localModel.getSharedPreferences().getString("password", "")}\n" +
                "JWT Token : ${localModel.getJWT()}\n" +
                "Instance ID : ${instanceID}\n"
        // The information contains credentials, so only its size is logged
        Log.d(TAG, "Information LOG generated (${information.length} chars)")
        return information
    }

    // Inflates main_menu. The information and logout items are switched visible only in debug
    // mode; otherwise they keep whatever visibility the menu resource gives them. Returning true
    // displays the menu.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        Log.d(TAG, "On Create Option menu called ===============")
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_menu, menu)
        if(EnvironmentSettings.debugMode){
            menu.findItem(R.id.menu_action_information).isVisible = true
            menu.findItem(R.id.menu_action_logout).isVisible = true
        }
        return true
    }

    // Every path returns true, including unmatched item IDs, so no item is ever passed on as
    // unhandled from here.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_action_privacy -> {
                val privacy = Configurations.PRIVACY_URL
                val privacyTitle = getString(R.string.title_btn_privacy)

                Functions.goToUrl(this
                        , privacy
                        , privacyTitle
                )
            }
            R.id.menu_action_help -> {
                // Takes the same path as the help tab, so the tab highlight and header update too.
                changeFragment(Configurations.MAIN_BANTUAN)

            }
            // Shows the text last written under SP_INFORMATION by onCreate or the token callback.
            // Before either has run, it shows an empty string.
            R.id.menu_action_information -> {
                val description = sp.getString(Configurations.SP_INFORMATION, "")
                Functions.showDialogue(this, "Informasi", description)
            }

            R.id.menu_action_logout -> {
                localModel.forceLogin(this)
            }
            R.id.menu_action_update_presence -> {
                // Reauthentication and the forced history reload are chained inside the
                // checkPendingAbsentData callback, so they run only after pending presence data
                // has been checked. The toast below appears at once, not on completion.
                viewModel.firebaseRepository.checkPendingAbsentData {
                    viewModel.reauthenticate(true)
                    localModel.localRepository.getHistory(true)
                }
                toast("Memperbarui state absensi")
            }
            R.id.menu_action_version -> {
                val announce = resources.getString(R.string.notif_announce)
                // The dialog shows the label_version string followed by a version written directly
                // in this line.
                val vs = "${resources.getString(R.string.label_version)}: 2.6.5"

                Functions.showDialogue(this, announce, vs)
            }
        }

        return true
    }


    // Only logs, then passes the result to super so the framework can still route it to the
    // fragment that requested it.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Log.d(TAG, "Main act request permission result")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Injection runs before super.onCreate and setContentView. Everything after
    // setSupportActionBar needs a signed-in user; without one, forceLogin is the only action.
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(Configurations.TAG, "Main Activity On Create")
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setSupportActionBar(toolbar)

        // Reads only the first local presence history entry, and uses it only for the log below.
        // getOrNull avoids a crash on an empty list.
        val absentHistory = viewModel.firebaseRepository.mySP.localPresenceHistories.getOrNull(0)
        Log.d(TAG, "Absent data: ${absentHistory?.status}")

        val user = viewModel.firebaseRepository.user
        if (user != null) {
            // Periksa killing status
            val openedKS = AtomicReference<Boolean?>(false)
            // The same flag is handed to the asynchronous killingStatus callback and used in the
            // immediate check on the cached status below, so openKsPage can see whether the page
            // was already opened.
            localModel.localRepository.killingStatus(MainKillingStatusReceived(openedKS, this))
            openKsPage(openedKS, this, localModel.localRepository.mySp.killingStatus)

            // On token success, the saved SP_INSTANCE_ID is copied into instanceID. An empty saved
            // value, or one that differs from the new token, triggers resendInstanceId. The report
            // is then rewritten so it includes the instance ID, since the write at the end of
            // onCreate may have run while it was still empty.
            localModel.getFCMInstance().token.addOnSuccessListener {
                val instanceID = sp.getString(Configurations.SP_INSTANCE_ID, "")
                Log.d(TAG, "====Token From callback: $it")
                Log.d(TAG, "====Token Saved on SP: $instanceID")
                this.instanceID = instanceID ?: ""
                if(instanceID == "" || it != instanceID){
                    Log.i(TAG, "Try Resend token")
                    viewModel.resendInstanceId()
                }
                sp.edit().putString(Configurations.SP_INFORMATION, getInformation()).commit()
            }

            Log.d(TAG, "Local Profile:: "+localModel.getLocalProfile())
            Log.d(TAG, "Local Profile:: "+localModel.getLocalProfile()?.sales)

            // The sales tab is shown here for every signed-in user, whatever its layout default.
            val btnTabSales = findViewById<LinearLayout>(R.id.btnTabSales)
            // Explicitly show menu suigeneries
            btnTabSales.Show()

            Log.d(TAG, "Firebase user : ${user}")
            // Set last version
            viewModel.refreshLatestVersion(10)
            Configurations.apply {
                folderLocation = getExternalFilesDir(null).toString() + "/"
            }
            // Open the page requested by the "menu" extra
            val extraIntent = intent.extras
            Log.d(TAG, "MENUMENU: ${extraIntent?.get("menu")}")
            // The "menu" extra is parsed as an integer position. Any failure falls back to the
            // main page: a missing key becomes the text "null", and a value like "abc" is not
            // numeric. An intent without extras also opens the main page.
            if (extraIntent != null) {
                try {
                    val menu: String = intent?.extras?.get("menu").toString()
                    Log.i(Configurations.TAG, "menu - ${menu.toInt()}")
                    changeFragment(menu.toInt())
                } catch (e: Exception) {
                    changeFragment(Configurations.MAIN_MAINPAGE)
                }

            } else {
                changeFragment(Configurations.MAIN_MAINPAGE)
            }

            //checking variabel scheduling untuk show/hide layout scheduling
            if (!Configurations.SCHEDULLE) {
                btnTabSchedule.Hide()
            }
            // Each tab listener only calls changeFragment with its position; highlighting and
            // header state are handled there.
            btnTabHome.setOnClickListener {
                changeFragment(Configurations.MAIN_MAINPAGE)
            }
            btnTabHistory.setOnClickListener {
                changeFragment(Configurations.MAIN_HISTORIES)
            }
            btnTabPayslip.setOnClickListener {
                changeFragment(Configurations.MAIN_PAYSLIPS)
            }
            // Handling event untuk ijin pada menu utama
            btnTabIjin.setOnClickListener {
                changeFragment(Configurations.MAIN_PERMITS)
            }

            // Handling event untuk menu bantuan
            btnTabBantuan.setOnClickListener {
                changeFragment(Configurations.MAIN_BANTUAN)
            }

            btnTabSchedule.setOnClickListener {
                changeFragment(Configurations.MAIN_SCHEDULE)
            }

            btnTabSales.setOnClickListener {
                changeFragment(Configurations.MAIN_SALES)
            }


            // Handling event untuk back button pada header
            main_imgBack.IsBackButton(this)

            // The data service is started only when it is not already running. A failure to start
            // is logged and does not stop onCreate.
            if (!Functions.isMyServiceRunning(this, DataService::class.java)) {
                try {
                    Log.i(TAG, "Run Data Service on Main Activity")
                    startService(Intent(this, DataService::class.java))
                } catch (e: Exception) {
                    Log.e(TAG, "Error")
                }
            }


            // Start notification service
            try {
                // The notification service follows the same rule: it starts only when not running,
                // and errors are logged.
                if (Functions.isMyServiceRunning(this, NotificationService::class.java) == false) {
                    startService(Intent(this, NotificationService::class.java))
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error start notif service: ${e.message}", e)
            }


            // When mustTrack is true, the tracker is started through Functions.startService if not
            // already running. When false, its notification is cancelled and the service stopped;
            // stopService on a stopped service simply returns false.
            try {
                val tracker = Intent(this, TrackerService::class.java)
                if (localModel.mustTrack()) {
                    if (!Functions.isMyServiceRunning(this, TrackerService::class.java)) {
                        Log.i(TAG, "Start foreground services")
                        Functions.startService(this, tracker)
                    }
                } else {
                    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(Configurations.TRACKER_NOTIFICATION_ID)
                    stopService(tracker)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error start notif service: ${e.message}", e)
            }

            // commit writes the report synchronously on the main thread before onCreate returns.
            sp.edit().putString(Configurations.SP_INFORMATION, getInformation()).commit()

        } else {
            localModel.forceLogin(this)
        }
    }

    companion object {
    /**
     * Opens NotifKSActivity and finishes the given activity only for status "ks2", and only while
     * the shared flag is not already true. Setting the flag before starting the activity keeps a
     * later call with the same reference from opening it again.
     */
    fun openKsPage(openedKS: AtomicReference<Boolean?>, activity: MainActivity, killingStatus: String? ) {
        // Checking killing status
        if(killingStatus == "ks2") {
            if (openedKS.get() != true) {
                openedKS.set(true)
                activity.startActivity(Intent(activity, NotifKSActivity::class.java))
                activity.finish()
            }
        }
    }
    }

    // Switches the visible page. It unhighlights the previous tab, picks a fragment and page ID
    // for the position, sets the header and highlights the new tab. It replaces the container
    // content only when changeFragment is true and the ID differs from LASTSELECTED_FRAGMENT_ID.
    // With no signed-in user it calls forceLogin, and any exception is logged.
    @SuppressLint("WrongConstant")
    fun changeFragment(position: Int, changeFragment:Boolean = true) {
        try {
            val user = viewModel.firebaseRepository.user
            if (user != null) {
                var fragment: Fragment

                FRAGMENT_NOW = position
                Log.d(TAG, "Change fragment: " + position)

                // On the first call no tab has been highlighted yet, so the home tab is seeded as
                // the one to reset.
                if (lastViewButtonIcon == null) {
                    lastViewButtonIcon = btnTabHomeLogo
                    lastImageChangeIcon = R.drawable.main_default_personpin
                    lastViewText = txtHomeLogo
                }

                // Restores the previous tab to its plain icon and text colour before the branches
                // record the new tab; the `!!` rely on the seeding above. The toolbar gradient
                // reset is overridden only by the native home page.
                lastViewButtonIcon!!.setBackgroundResource(lastImageChangeIcon!!)
                lastViewText!!.setTextColor(ContextCompat.getColor(this, R.color.textButton))
                toolbar.setBackgroundResource(R.drawable.background_gradient)

                // Page ID of the shown fragment; the web view pages are 2, 6, 9 and 11
                var fragmentID: Int

                var withCollapsingTitle = false
                var titleMenu = ""

                // Home page
                if (position == Configurations.MAIN_MAINPAGE) {
                    lastViewButtonIcon = btnTabHomeLogo
                    lastViewText = txtHomeLogo
                    lastImageChangeIcon = R.drawable.main_default_personpin
                    imageSelectedIcon = R.drawable.main_color_personpin

                    // The profile's absent flag picks the page. A value of 0 gives the web view
                    // flyer; any other value, or a null flag defaulting to 1, gives MainFragment.
                    // With no local profile, the web view is used. The flyer URL passes the JWT as
                    // the jwt query parameter.
                    fragment = if (localModel.getLocalProfile() != null) {
                        when(localModel.getLocalProfile()?.absent ?: 1){
                            0 -> WebViewFragment()
                            else -> MainFragment()
                        }
                    }else {
                        WebViewFragment()
                    }
                    if(fragment is WebViewFragment){
                        Log.d(TAG, "opening webview for check-in flyer (promotions)")
                        val bundle = Bundle()
                        bundle.putString("url", "${EnvironmentSettings.flyer_url}/checkin.html?jwt=${localModel.getJWT()}")
                        fragment.arguments = bundle
                        fragmentID = 2
                    }else{
                        // Only the native home page replaces the gradient set above with a flat
                        // colour.
                        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.gradientTopOnly))
                        fragmentID = 1
                    }
                }
                // History page
                else if (position == Configurations.MAIN_HISTORIES) {
                    // History, help and map set withCollapsingTitle, so the header shows the page
                    // title and back arrow instead of the logo.
                    titleMenu = resources.getString(R.string.title_btn_history)
                    lastViewButtonIcon = btnTabHistoryLogo
                    lastImageChangeIcon = R.drawable.main_default_history
                    imageSelectedIcon = R.drawable.main_color_history
                    lastViewText = txtHistoryLogo
                    withCollapsingTitle = true
                    fragment = HistoryFragment()
                    fragmentID = 3

                }
                // Payslip page
                else if (position == Configurations.MAIN_PAYSLIPS) {

                    lastViewButtonIcon = btnTabPayslipLogo
                    lastViewText = txtPayslipLogo
                    lastImageChangeIcon = R.drawable.main_default_payslip
                    imageSelectedIcon = R.drawable.main_color_payslip

                    // Opening payslips also clears the payslip notification.
                    fragment = PayslipFragment()
                    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(Configurations.PAYSLIP_NOTIFICATION_ID)

                    fragmentID = 14
                }
                // Handling event untuk ijin pada menu utama
                else if (position == Configurations.MAIN_PERMITS) {

                    lastViewButtonIcon = btnTabIjinLogo
                    lastViewText = txtIjinLogo
                    lastImageChangeIcon = R.drawable.main_default_assignment
                    imageSelectedIcon = R.drawable.main_color_assignment

                    // Same rule as the home page, using the absent flag: 0 or no profile loads
                    // cuti.html, anything else gives IzinFragment.
                    fragment = if (localModel.getLocalProfile() != null) {
                        when(localModel.getLocalProfile()?.absent ?: 1){
                            0 -> WebViewFragment()
                            else -> IzinFragment()
                        }
                    }else {
                        WebViewFragment()
                    }
                        if(fragment is WebViewFragment){
                            Log.d(TAG, "opening webview for check-in flyer (promotions)")
                            val bundle = Bundle()
                            bundle.putString("url", "${EnvironmentSettings.flyer_url}/cuti.html?jwt=${localModel.getJWT()}")
                            fragment.arguments = bundle
                            fragmentID = 6
                        }else{
                            fragmentID = 5
                        }

                }
                // Help page
                else if (position == Configurations.MAIN_BANTUAN) {
                    lastViewButtonIcon = btnTabBantuanLogo
                    lastImageChangeIcon = R.drawable.main_default_help
                    imageSelectedIcon = R.drawable.main_color_help
                    lastViewText = txtBantuanLogo
                    withCollapsingTitle = true
                    titleMenu = resources.getString(R.string.title_btn_bantuan)
                    fragment = WebViewFragment()

                    val bundle = Bundle()
                    bundle.putString("url", EnvironmentSettings.faq_url)
                    fragment.arguments = bundle
                    fragmentID = 7
                } else if (position == Configurations.MAIN_SCHEDULE) {
                    lastViewButtonIcon = btnTabScheduleLogo
                    lastViewText = txtScheduleLogo
                    lastImageChangeIcon = R.drawable.main_default_schedule
                    imageSelectedIcon = R.drawable.main_color_schedule

                    // Here the roster flag decides. A value of 0, or no profile, loads
                    // roster.html; anything else, including null, gives ScheduleFragment.
                    fragment = if (localModel.getLocalProfile() != null) {
                        when(localModel.getLocalProfile()?.roster ?: 1){
                            0 -> WebViewFragment()
                            else -> ScheduleFragment()
                        }
                    }else {
                        WebViewFragment()
                    }
                    if(fragment is WebViewFragment){
                        Log.d(TAG, "opening webview for sales flyer (promotions)")
                        val bundle = Bundle()
                        bundle.putString("url", "${EnvironmentSettings.flyer_url}/roster.html?jwt=${localModel.getJWT()}")
                        fragment.arguments = bundle
                        fragmentID = 9
                    }else{
                        fragmentID = 8
                    }


                } else if (position == Configurations.MAIN_SALES) {
                    lastViewButtonIcon = btnTabSalesLogo
                    lastViewText = txtSalesLogo
                    lastImageChangeIcon = R.drawable.main_default_sales
                    imageSelectedIcon = R.drawable.main_color_sales
                    // The sales flag decides the same way between the sales.html flyer and
                    // SalesFragment.
                    fragment = if (localModel.getLocalProfile() != null) {
                        when(localModel.getLocalProfile()?.sales ?: 1){
                            0 -> WebViewFragment()
                            else -> SalesFragment()
                        }
                    }else {
                        WebViewFragment()
                    }
                    if(fragment is WebViewFragment){
                        Log.d(TAG, "opening webview for sales flyer (promotions)")
                        val bundle = Bundle()
                        bundle.putString("url", "${EnvironmentSettings.flyer_url}/sales.html?jwt=${localModel.getJWT()}")
                        fragment.arguments = bundle
                        fragmentID = 11
                    }else{
                        fragmentID = 10
                    }

                }
                else if (position == Configurations.MAIN_MAP) {
                    lastViewButtonIcon = btnTabMapLogo
                    lastViewText = txtMapLogo
                    // Both drawables are ic_map, so this tab's icon looks the same whether
                    // selected or not.
                    lastImageChangeIcon = R.drawable.ic_map
                    imageSelectedIcon = R.drawable.ic_map


                    fragment = MyMapFragment()
                    withCollapsingTitle = true
                    titleMenu = resources.getString(R.string.title_btn_map)
                    fragmentID = 12

                } else {
                    // Any unrecognised position lands here. It shows MainFragment as page 13, with
                    // home-tab drawables that differ from those of the MAIN_MAINPAGE branch.
                    lastViewButtonIcon = btnTabHomeLogo
                    lastImageChangeIcon = R.drawable.main_default_home
                    imageSelectedIcon = R.drawable.main_color_home
                    lastViewText = txtHomeLogo

                    //Default fragment
                    fragment = MainFragment()
                    fragmentID = 13

                }

                // Show either the logo or the page title
                if (withCollapsingTitle) {
                    main_imgLogo.Hide()
                    main_txtTitle.Show()
                    main_txtTitle.text = titleMenu
                    main_imgBack.Show()
                } else {
                    main_imgLogo.Show()
                    main_txtTitle.Hide()
                    main_imgBack.Hide()
                }

                // Highlights the tab chosen above; the `!!` hold because every branch sets both
                // values.
                lastViewButtonIcon!!.setBackgroundResource(imageSelectedIcon!!)
                lastViewText!!.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                Log.d(TAG, "Change Fragment: $changeFragment")
                // Choosing the page already shown skips the transaction but still refreshes the
                // highlight and header. For example, tapping Home twice gives ID 1 both times.
                if (changeFragment && fragmentID!=LASTSELECTED_FRAGMENT_ID) {
                    val ft = supportFragmentManager.beginTransaction()
                    // Configurations.activeIDFragment is updated only when a transaction runs.
                    Configurations.activeIDFragment = fragmentID
                    var createNew = false
                    when(fragmentID){
                        // For web view IDs, the first visit stores the new fragment in mapData and
                        // sets createNew, and the replace below then uses that stored entry. Later
                        // visits find the entry present and replace with the fragment built in
                        // this call. These pages fade, while other pages use the standard open
                        // transition.
                        2, 6, 9, 11 -> {
                            if (mapData[fragmentID] == null) {
                                Log.d(TAG, "Create Fragment $fragmentID")
                                mapData[fragmentID] = fragment
                                createNew = true
                            }
                            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        }
                        else -> {
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        }
                    }
                    if(!createNew){
                        // A tag taken from the current time gives each replaced fragment a
                        // distinct tag.
                        ft.replace(R.id.list_fragment, fragment, System.currentTimeMillis().toString())
                    } else {
                        ft.replace(R.id.list_fragment, mapData[fragmentID]!!, System.currentTimeMillis().toString())
                    }
                    // Only history and map go on the back stack, which onBackPressed relies on
                    // when FRAGMENT_NOW is one of them.
                    if (position == Configurations.MAIN_HISTORIES || position == Configurations.MAIN_MAP) {
                        ft.addToBackStack(null)
                    }
                    ft.commit()
                }
                // Runs whether or not a transaction happened, so every web view choice calls
                // localModel.getProfile().
                if (fragment is WebViewFragment) {
                    localModel.getProfile()
                }
                // Recorded even when changeFragment is false, so a later call for the same page
                // skips its transaction.
                LASTSELECTED_FRAGMENT_ID = fragmentID
            }
            else {
                localModel.forceLogin(this)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception: ${e.message}", e)
        }
    }

    // Shows the selected item's name in a long toast.
    override fun onListFragmentInteraction(item: MenuItemData) {
        Toast.makeText(this, "Item : " + item.name, Toast.LENGTH_LONG).show()
    }


    override fun onDestroy() {
        Log.d(TAG, "On destroy")
        super.onDestroy()

    }


    // From history or map, super pops the back stack entry added by changeFragment. Then
    // changeFragment(MAIN_MAINPAGE, false) redraws the home tab and header without another
    // transaction. Elsewhere, the first press shows a hint and only a second press within 1500 ms
    // reaches super.
    override fun onBackPressed() {
        if (FRAGMENT_NOW == Configurations.MAIN_HISTORIES || FRAGMENT_NOW == Configurations.MAIN_MAP) {
            super.onBackPressed()
            changeFragment(Configurations.MAIN_MAINPAGE, false)
        } else {

            if (doubleBackToExitPressedOnce) {
                super.onBackPressed()
                return
            }
            this.doubleBackToExitPressedOnce = true
            Toast.makeText(this, resources.getString(R.string.notif_back_twice)
                    , Toast.LENGTH_SHORT).show()

            // The reset is posted on the main thread after 1500 ms. For example, presses 1.2 s
            // apart reach super, while presses 2 s apart only show the hint again.
            Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 1500)

        }
    }


}
