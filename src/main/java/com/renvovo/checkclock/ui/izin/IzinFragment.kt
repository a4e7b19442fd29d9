/*
 * Shows the records delivered by localModel's repository as a list, filtered by the selected tab
 * according to each record's status, with record counts in the tab titles. refresh() (called from
 * onResume and on swipe) asks the repository to reload, and the ldGetIzin observer receives the
 * result. On success it stores the array, rebuilds the adapter through the tab listener, and
 * recounts the statuses. The listener and the observer share the local listIzin and adapter
 * variables, so a tab change always filters the most recently loaded array.
 */
package com.renvovo.checkclock.ui.izin

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.IzinData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_izin.view.*
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class IzinFragment : Fragment() {

    private val dateFormat = SimpleDateFormat("d/M/yyyy", Locale("in_ID"))
    /**
     * Both view models are scoped to this fragment and created lazily, on first use inside
     * onCreateView.
     */
    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }
    private val localModel: LocalModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }

    val TAG = Configurations.TAG + "_FRAG_IZIN"
    private val sp : SharedPreferences by lazy {
        localModel.getSharedPreferences()
    }
    /**
     * Set to 0 on every successful load.
     */
    private var updateDate = 1
    lateinit var _context:Context
    lateinit var mView:View


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        dateFormat.timeZone = TimeZone.getDefault()
        val view = inflater.inflate(R.layout.fragment_izin, container, false)
        this._context = view.context
        this.mView = view


        // Set the layout manager
        view.listIzin.layoutManager = LinearLayoutManager(context)
        view.listIzin.setHasFixedSize(true)

        this.resetTabLayout(view)

        // Starts empty and is reassigned by the observer; the tab listener reads this variable
        // each time it runs.
        var listIzin = arrayOf<IzinData>()
        var adapter = IzinRecyclerViewAdapter(listIzin,requireActivity())

        // tab behaviour
        val tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                val finalListIzin = ArrayList<IzinData>()

                // Positions 0 to 3 follow the title order set in resetTabLayout; any other
                // position, or a null tab, leaves the list empty, so the list shows no rows.
                when (p0?.position) {
                    // all
                    0 -> finalListIzin.addAll(listIzin)
                    // pending
                    1 -> {
                        listIzin.forEach {
                            // Matching uses contains, so any status that includes the constant as
                            // a substring is included.
                            if (it.status.contains(adapter.STATUS_NEW))
                                finalListIzin.add(it)
                        }
                    }
                    // approved
                    2 -> {
                        listIzin.forEach {
                            Log.d(TAG,"Status: ${it.status}")
                            if (it.status.contains(adapter.STATUS_APPROVE))
                                finalListIzin.add(it)
                        }
                    }
                    // declined
                    3 -> {
                        listIzin.forEach {
                            if (it.status.contains(adapter.STATUS_DECLINE))
                                finalListIzin.add(it)
                        }
                    }
                }

                // A new adapter is built for each selection rather than updating the existing one.
                adapter = IzinRecyclerViewAdapter(finalListIzin.toTypedArray(),requireActivity())
                view.listIzin.adapter = adapter
            }

        }
        view.izin_tabLayout.addOnTabSelectedListener(tabListener)

        // Bound to viewLifecycleOwner so updates stop when the view is destroyed; a null value or
        // an unlisted status changes nothing.
        localModel.localRepository.ldGetIzin.observe(viewLifecycleOwner, Observer {
            Log.d(TAG, "Data: $it")
            when (it?.status) {
                APIVariable.LOADING -> {
                    view.swipe_container_izin.isRefreshing = true
                }
                APIVariable.SUCCESS -> {
                    updateDate = 0
                    Log.d(TAG, "Izin: ${it.data}")
                    listIzin = it.data as Array<IzinData>
                    adapter = IzinRecyclerViewAdapter(listIzin,requireActivity())
                    // Re-running the listener by hand applies the current tab's filter to the
                    // fresh data; without it, the list would keep showing the previous load.
                    tabListener.onTabSelected(view.izin_tabLayout.getTabAt(view.izin_tabLayout.selectedTabPosition))

                    view.swipe_container_izin.isRefreshing = false
                    view.listIzin.visibility = View.VISIBLE
                    view.textStatusIzin.visibility = View.GONE

                    var pending = 0
                    var approved = 0
                    var declined = 0
                    var all = 0

                    listIzin.forEach {
                        Log.d(TAG, "STATUS: ${it.status}")
                        // Only the first matching branch counts, checked in the order new,
                        // approved, declined; all counts every record. For example, records with
                        // statuses new, approved and one matching none give Semua (3), Pending
                        // (1), Disetujui (1) and plain Ditolak.
                        when {
                            it.status.contains(adapter.STATUS_NEW) -> pending++
                            it.status.contains(adapter.STATUS_APPROVE) -> approved++
                            it.status.contains(adapter.STATUS_DECLINE) -> declined++
                        }

                        all++
                    }

                    this.resetTabLayout(view, all, pending, approved, declined)
                }

                // Counts reset to zero and the message replaces the list, but listIzin keeps the
                // previous array for later tab changes.
                APIVariable.SERVER_DOWN, APIVariable.NO_CONNECTION, APIVariable.NO_DATA -> {
                    this.resetTabLayout(view)
                    view.swipe_container_izin.isRefreshing = false
                    view.listIzin.visibility = View.GONE
                    view.textStatusIzin.visibility = View.VISIBLE
                    view.textStatusIzin.text = it.statusDescription
                }
            }


        })


        view.fabCreateIzin.setOnClickListener {
            // The activity starts only if checkAllowingDoAbsent invokes this callback.
            localModel.checkAllowingDoAbsent(_context){
                startActivity(Intent(_context,IzinActivity::class.java))
            }
        }

        view.swipe_container_izin.setOnRefreshListener {
            this.refresh()
        }


        return view
    }

    private fun setupText(string: String, count: Int = 0): String {
        // A count of zero or less gives the bare title; ("Pending", 2) gives "Pending (2)".
        return if (count > 0) "$string ($count)" else string
    }

    /**
     * The zero defaults let a call with only the view clear all counts; tabs that do not exist are
     * skipped by the safe calls.
     */
    private fun resetTabLayout(view: View, all: Int = 0, pending: Int = 0, approved: Int = 0, declined: Int = 0) {
        view.izin_tabLayout.getTabAt(0)?.text = setupText("Semua", all)
        view.izin_tabLayout.getTabAt(1)?.text = setupText("Pending", pending)
        view.izin_tabLayout.getTabAt(2)?.text = setupText("Disetujui", approved)
        view.izin_tabLayout.getTabAt(3)?.text = setupText("Ditolak", declined)
    }


    /**
     * Results arrive asynchronously through the ldGetIzin observer, not as a return value.
     */
    fun refresh() {
        Log.i(TAG,"Refresh")
        localModel.localRepository.getIzin()
        localModel.getProfile()
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG,"On Resume Izin Fragment")

        // Reloading on every resume refreshes the list after returning from IzinActivity.
        this.refresh()

        if(Configurations.STATUS_MESSAGE != ""){
            Functions.showDialogue(requireContext(),requireContext().resources.getString(R.string.notif_success), Configurations.STATUS_MESSAGE)
            // Clearing the shared message means the dialog appears once, not on every later
            // resume.
            Configurations.STATUS_MESSAGE = ""
        }

    }
}
