/*
 * Shows a Google map held at one zoom level, follows the device location and pins store markers on
 * it. onCreate connects the GoogleApiClient, and onConnected finds the child SupportMapFragment
 * and asks for the map. onMapReady then checks the permission, moves the camera to the last known
 * fix, builds a location request, starts updates after a settings check and observes store data to
 * add markers. The same permission, location, request and update steps run again whenever
 * LocalModel's GPS status becomes "Active", which onResume sets. Each fused result animates the
 * camera, unless it comes from a mock provider, in which case a dialogue is shown.
 */
package com.renvovo.checkclock.ui.main

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.location.places.Places
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnSuccessListener

/**
 * The location flow runs through mLocationCallback, not onLocationChanged, which is empty.
 */
class MyMapFragment: Fragment(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, LocationListener {

    private var mMapView: MapView? = null

    private var mMapFragment: SupportMapFragment?= null

    /**
     * Only updateLocationUI sets this, and only to true, so once granted it stays true for the
     * fragment's life.
     */
    private var mLocationPermissionGranted: Boolean = false
    private val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1
    var mMap: GoogleMap? = null
    private var mLastKnownLocation: Location? = null

    /**
     * Holds the newest fix from the fused callback and stays null until the first result arrives.
     */
    private var lastLocationRequestResult: Location? = null
    /**
     * When set, getDeviceLocation uses it ahead of the last known location.
     */
    private var mCameraPosition: CameraPosition? = null

    /**
     * onMapReady uses this as both the minimum and maximum zoom, so the map stays at one zoom
     * until setCanZoomMap widens the range.
     */
    private val DEFAULT_ZOOM = Configurations.DEFAULT_ZOOM.toFloat()

    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }
    private val localModel: LocalModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java) }
    private val sp: SharedPreferences by lazy { localModel.getSharedPreferences() }


    private var showCircle: Boolean = false

    // Google API client
    private val mGoogleApiClient: GoogleApiClient by lazy {
        // Built on first access, which is the connect() call in onCreate, so context!! needs the
        // fragment to be attached by then.
        val b = GoogleApiClient.Builder(context!!)
            .addConnectionCallbacks(this)
            .addApi(LocationServices.API)
            .addApi(Places.GEO_DATA_API)
            .addApi(Places.PLACE_DETECTION_API).build()

        return@lazy b
    }
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mLocationCallback: LocationCallback? = null
    private var mSettingsClient: SettingsClient? = null
    private var mLocationRequest: LocationRequest? = null
    /**
     * 1000 * 60 * 15 = 900,000 ms, or 15 minutes; the fastest interval is 600,000 ms, or 10
     * minutes. Both fit in Int before widening to Long.
     */
    private val requestInterval: Long = 1000 * 60 * 15
    private val fastestRequestInterval: Long = (1000 * 60 * 10)
    /**
     * Set to true once the location settings check succeeds.
     */
    private var mRequestLocationUpdates: Boolean = false

    val TAG = Configurations.TAG + "_MYMAPFRAGMENT"

    companion object {
        /**
         * Passes no arguments, so showCircle keeps its false default.
         */
        fun newInstance(): MyMapFragment {
            return MyMapFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            App.graph.inject(this)

            super.onCreate(savedInstanceState)

            // A missing key also leaves showCircle false.
            if (arguments != null){
                showCircle = arguments!!.getBoolean(Configurations.BUNDLE_SHOWCIRCLE,false)
            }

            // Connecting is asynchronous; map setup continues in onConnected.
            mGoogleApiClient.connect()
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)

            mLocationCallback = object : LocationCallback(){
                override fun onLocationResult(result: LocationResult?) {
                    super.onLocationResult(result)

                    lastLocationRequestResult = result!!.lastLocation
                    // isFromMockProvider is read through a safe call, so it is null only when the
                    // result had no last location; that case shows the unstable-connection toast.
                    if (lastLocationRequestResult?.isFromMockProvider == null){
                        Toast.makeText(context, resources.getString(R.string.unstable_connection), Toast.LENGTH_LONG).show()
                    } else if (!lastLocationRequestResult?.isFromMockProvider!!){
                        // newLatLng moves the camera without changing the zoom.
                        mMap?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(lastLocationRequestResult?.latitude!!,lastLocationRequestResult?.longitude!!)))
                    } else {
                        detectedMockLocation()
                    }

                }
            }

            // Runs the same four steps as onMapReady. Before the map is ready, the mMap calls are
            // null-safe no-ops, but the permission flag, the request and the updates still take
            // effect.
            localModel.liveGPSStatus.observe(this, Observer {
                if (it == "Active"){
                    if (!mGoogleApiClient.isConnected){
                        mGoogleApiClient.connect()
                    }
                    updateLocationUI() // Prompt user to allow
                    getDeviceLocation()
                    createLocationRequest()
                    startLocationUpdates()
                }
            })
        } catch (e: Exception){

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_map, container, false /* attachToRoot */);
    }

    override fun onResume() {
        super.onResume()

        mMapView?.onResume()
        // The success listener fires even when the returned location is null. Setting "Active"
        // triggers the observer from onCreate, which restarts the updates that onPause removed.
        if (ContextCompat.checkSelfPermission(context!!, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){ // Permission granted
            val lastLocation = mFusedLocationClient?.lastLocation
            lastLocation?.addOnSuccessListener {
                localModel.setLiveGPSStatus("Active")
            }
        }


    }

    override fun onPause() {
        super.onPause()

        mMapView?.onPause()

        // Updates stop while paused and resume only through the onResume to "Active" path.
        mLocationCallback?.let { mFusedLocationClient?.removeLocationUpdates(it) }

        // Disconnects only if connected; onDestroy disconnects without checking.
        if (mGoogleApiClient.isConnected){
            mGoogleApiClient.disconnect()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
        mGoogleApiClient.disconnect()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        mMapView?.onSaveInstanceState(outState);
    }

    /**
     * A null title or description gives a marker without that text.
     */
    private  fun addMarker(lat: Double, longitude:Double, title: String?, description: String?){
       mMap?.addMarker(MarkerOptions().position(LatLng(lat,longitude)).title(title).snippet(description))
    }
    /**
     * The grant is not handled here; it takes effect the next time updateLocationUI runs, for
     * example through the "Active" path after onResume.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    }

    fun getLastLocationRequestResult(): Location?{
        return lastLocationRequestResult
    }

    /**
     * Asks for fine location when it is not held and returns without waiting, so the map settings
     * below reflect only the state from before the request.
     */
    private fun updateLocationUI(){
        try {
            if (ContextCompat.checkSelfPermission(context!!, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){ // Permission granted
                mLocationPermissionGranted = true
            } else {
                ActivityCompat.requestPermissions(activity!!, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
            }
        } catch (e: Exception){

        }

        // Before onMapReady, mMap is null and only the flag changes.
        if (mLocationPermissionGranted){
            mMap?.isMyLocationEnabled = true
            mMap?.uiSettings?.isMyLocationButtonEnabled = true
        } else {
            mMap?.isMyLocationEnabled = false
            mMap?.uiSettings?.isMyLocationButtonEnabled = false
            // Clearing this stops getDeviceLocation from centring on a stale fix.
            mLastKnownLocation = null


        }
    }

    /**
     * Camera priority is the saved camera position first, then a non-mock last location at
     * DEFAULT_ZOOM. With neither, the my-location button is hidden. The updateLocationUI flag
     * gates the lookup.
     */
    private fun getDeviceLocation(){
        try {
            if (mLocationPermissionGranted && mGoogleApiClient.isConnected){
                mLastKnownLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
            }

            if (mCameraPosition != null){
                mMap?.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition))
            } else if (mLastKnownLocation != null){
                if (!mLastKnownLocation!!.isFromMockProvider){
                    mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(mLastKnownLocation!!.latitude,mLastKnownLocation!!.longitude),DEFAULT_ZOOM))
                } else {
                    detectedMockLocation()
                }
            } else {
                // No location
                mMap?.uiSettings?.isMyLocationButtonEnabled = false
            }
        } catch (e: SecurityException){

        }
    }

    /**
     * Any failure, such as a detached fragment making context!! throw, is swallowed so that
     * callbacks never crash.
     */
    fun detectedMockLocation(){
        try {
            Functions.showDialogue(context!!, "Mock Location", resources.getString(R.string.mock_location))

        } catch (e: Exception){}
    }



    /**
     * Must run before startLocationUpdates, which reads mLocationRequest with !!.
     */
    private fun createLocationRequest(){
        try {
            mLocationRequest = LocationRequest()
            mLocationRequest!!.interval = requestInterval
            mLocationRequest!!.fastestInterval = fastestRequestInterval
            mLocationRequest!!.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        } catch (e: Exception){

        }

    }

    /**
     * Updates begin only after the settings check succeeds. That listener is tied to the activity,
     * so it is dropped once the activity stops.
     */
    private fun startLocationUpdates(){
        try {
            val builder = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest!!)
            mSettingsClient = LocationServices.getSettingsClient(activity!!)
            mSettingsClient?.checkLocationSettings(builder.build())?.addOnSuccessListener(activity!!, OnSuccessListener {
                mRequestLocationUpdates = true
                try {
                    updateLocationUI()

                    // Looper.myLooper() here is the main looper, since the success listener runs
                    // on the main thread, so results arrive there.
                    mFusedLocationClient?.requestLocationUpdates(mLocationRequest, mLocationCallback,
                        Looper.myLooper())
                } catch (e: SecurityException){

                }
            })
        } catch (e: Exception){

        }



    }

    /**
     * Keeps the current zoom; does nothing before the map is ready.
     */
    fun goToLocation(lat: Double, longitude: Double){
        mMap?.animateCamera(CameraUpdateFactory.newLatLng(LatLng(lat,longitude)))
    }

    /**
     * Replaces the single fixed zoom with a range of 5 to 20 and turns pinch zoom on.
     */
    fun setCanZoomMap(){
        try {
            mMap?.resetMinMaxZoomPreference()
            mMap?.setMaxZoomPreference(20f)
            mMap?.setMinZoomPreference(5f)
            mMap?.uiSettings?.isZoomGesturesEnabled = true
        } catch (e: Exception){

        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        try {
            mMap = googleMap

            // Equal minimum and maximum keep the camera at DEFAULT_ZOOM.
            mMap?.setMaxZoomPreference(DEFAULT_ZOOM)
            mMap?.setMinZoomPreference(DEFAULT_ZOOM)

            updateLocationUI() // Prompt user to allow
            getDeviceLocation()
            createLocationRequest()
            startLocationUpdates()

            // Each SUCCESS emission adds markers without removing earlier ones, so a repeated
            // emission pins the same stores again.
            localModel.liveStoreData.observe(this, Observer {
                Log.d(TAG, "DataStore Record: ${it}")
                if (it?.status == APIVariable.SUCCESS){
                    (it.data as List<StoreData>).forEach {
                        addMarker(it.latitude,it.longitude, it.name, it.address)
                    }
                }
            })

        } catch (e: Exception){

        }
    }

    override fun onConnected(p0: Bundle?) {
        try {
            // Looks for the map in the child fragment manager under map_fragment; getMapAsync
            // later calls onMapReady on this fragment.
            mMapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment?
            mMapFragment?.getMapAsync(this)

            updateLocationUI() // Prompt user to allow

        } catch (e: Exception){

        }

    }
    /**
     * Nothing reacts to a suspended connection; the client is reconnected by the "Active"
     * observer.
     */
    override fun onConnectionSuspended(p0: Int) {

    }

    override fun onConnectionFailed(p0: ConnectionResult) {

    }
    override fun onLocationChanged(p0: Location?) {

    }
}
