/*
 * Shows the signed-in user's name and email, a count of pending absent data, and a
 * swipe-to-refresh list of history records. A local view model publishes the history through
 * liveHistory, and each SUCCESS result builds a new list adapter. A Firebase view model supplies
 * the pending count and reports the progress of sending that data through liveDataSendPresences.
 * refreshNow ties the two together: it recounts pending records, asks for the history again and
 * starts the refresh spinner, which the history observer later stops. All wiring happens in
 * onCreateView, and the helpers read mView, so they can only run after that method has assigned
 * it.
 */
package com.renvovo.checkclock.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.data.MenuItemData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.ToCapitalize
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

class HistoryFragment : Fragment() {

    /**
     * Both view models are scoped to this fragment and created lazily, so their first use inside
     * onCreateView is what builds them.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }
    private val localModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }
    val TAG = "${Configurations.TAG}_HISTORYFRAG"

    lateinit var mView:View
    private var mHistoryAdapter: HistoryRecyclerViewAdapter? = null
    /**
     * The spinner switched on here is cleared only by the history observer, for the SERVER_DOWN,
     * NO_DATA, NO_CONNECTION or SUCCESS statuses. Any other status leaves it spinning.
     */
    private fun refreshNow() {
        updatePending()
        localModel.getHistory()
        mView.findViewById<SwipeRefreshLayout>(R.id.swipe_container_history)?.isRefreshing = true
    }

    /**
     * The button is hidden first and shown again only when the count is above zero. For example, a
     * count of 3 shows "Pending (3)", while 0 leaves it hidden.
     */
    fun updatePending(){
        mView.findViewById<TextView>(R.id.btnSendPending).Hide()
        val pending = viewModel.firebaseRepository.checkPendingAbsentData()
        Log.d(TAG,"Pending: $pending")
        if (pending > 0){
            mView.findViewById<TextView>(R.id.btnSendPending).Show()
            mView.findViewById<TextView>(R.id.btnSendPending).text = "Pending ($pending)"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        val context = view.context
        // mView must be set before updatePending or refreshNow run, because both read this
        // lateinit property and would throw if it were still unassigned.
        mView = view
        Log.i(Configurations.TAG,"History Fragment")
        Log.i(Configurations.TAG,"User : ${viewModel.user?.displayName}")
        // Any exception during setup is logged and swallowed, and the view is still returned. A
        // failure part way through therefore leaves the later listeners and observers
        // unregistered.
        try {

            view.findViewById<TextView>(R.id.txtName).text = viewModel.user?.displayName?.ToCapitalize()
            // The email comes from shared preferences under SP_EMAIL. The Firebase user's email is
            // used only when no stored value exists.
            view.findViewById<TextView>(R.id.txtEmail).text = localModel.localRepository.sp.getString(Configurations.SP_EMAIL,viewModel.user?.email)
            view.findViewById<TextView>(R.id.txtBuildNumber).text = "${view.resources.getString(R.string.label_version)}: 2.6.5"

            view.findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)

            updatePending()

            // A click starts the send and hides the button at once. Progress and the outcome
            // arrive later through the liveDataSendPresences observer below.
            view.findViewById<TextView>(R.id.btnSendPending).setOnClickListener {
                viewModel.sendAbsentData()
                Toast.makeText(context,view.resources.getString(R.string.send_absent_data),Toast.LENGTH_SHORT).show()
                view.findViewById<TextView>(R.id.btnSendPending).Hide()
            }
            refreshNow()
            view.findViewById<SwipeRefreshLayout>(R.id.swipe_container_history).setOnRefreshListener {
                refreshNow()
            }

            view.findViewById<TextView>(R.id.btnInfoHistory).setOnClickListener {
                val title = context.resources.getString(R.string.title_informasi_riwayat_absen)
                Functions.showDialogue(context,title,view.resources.getString(R.string.info_history))
            }

            // Clearing the value before observing means the observer first receives null and only
            // hides the progress bar. A status left over from an earlier send is not replayed as a
            // new dialog.
            viewModel.firebaseRepository.liveDataSendPresences.value = null
            viewModel.firebaseRepository.liveDataSendPresences.observe(this, Observer {
                if (it != null){
                    val progressbar = view.findViewById<ProgressBar>(R.id.fragHistory_loadingPresence)
                    if (it.status == APIVariable.LOADING){
                        progressbar.Show()
                    }
                    else{
                        progressbar.Hide()
                    }
                    // On SUCCESS, refreshNow recounts pending records, so the button reappears
                    // only if some data is still unsent.
                    if (it.status == APIVariable.SUCCESS){
                        refreshNow()
                        val title = context.resources.getString(R.string.notif_announce)
                        Functions.showDialogue(context,title,context.resources.getString(R.string.success_send_absent_data))
                    }
                    else if (it.status == APIVariable.FAILURE){
                        val title = context.resources.getString(R.string.notif_announce)
                        Functions.showDialogue(context,title,context.resources.getString(R.string.failure_send_absent_data))
                    }
                }
                else{
                    val progressbar = view.findViewById<ProgressBar>(R.id.fragHistory_loadingPresence)
                    progressbar.Hide()
                }
            })

            // The status note is hidden on every non-null update. It is shown again, with
            // statusDescription as its text, only for the three error statuses.
            val historyObservable = Observer<OData?> { data: OData? ->
                Log.d(TAG, "Data: $data")
                if (data != null) {
                    view.findViewById<TextView>(R.id.dialogueNote_txtStatus).visibility = android.view.View.GONE
                    if (data.status == APIVariable.LOADING){
                        view.findViewById<SwipeRefreshLayout>(R.id.swipe_container_history).isRefreshing = true
                    }
                    else if (data.status == APIVariable.SERVER_DOWN || data.status == APIVariable.NO_DATA || data.status == APIVariable.NO_CONNECTION){
                        view.findViewById<TextView>(R.id.dialogueNote_txtStatus).visibility = android.view.View.VISIBLE
                        view.findViewById<TextView>(R.id.dialogueNote_txtStatus).text = data.statusDescription
                        view.findViewById<SwipeRefreshLayout>(R.id.swipe_container_history).isRefreshing = false
                    }
                    else if (data.status == APIVariable.SUCCESS){
                        view.findViewById<SwipeRefreshLayout>(R.id.swipe_container_history).isRefreshing = false
                        mHistoryAdapter = HistoryRecyclerViewAdapter(data.data as List<HistoryData>, showDate = true,activity = activity!!)
                        // setMapAbsent runs on the new adapter before it is attached to the list.
                        mHistoryAdapter?.setMapAbsent()
                        view.findViewById<RecyclerView>(R.id.list).adapter = mHistoryAdapter
                    }
                }
            }
            // This observer is registered after refreshNow has already requested the history.
            // LiveData delivers its current value on registration, so a result that arrived
            // earlier is still shown.
            localModel.liveHistory.observe(this,historyObservable)
        }
        catch (e:Exception){
            Log.e(TAG,"Error: ${e.message}",e)
        }
        return view
    }

    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: MenuItemData)
    }
}
