/*
 * Shows a SalesFragment in this screen's fragment container, under a back button and a target
 * title. onCreate runs injection, inflates the shared layout, sets up the header, then commits the
 * fragment with its arguments.
 */
package com.renvovo.checkclock.ui.sales.target

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.ui.sales.SalesFragment

class TargetActivity : AppCompatActivity() {

    val TAG = Configurations.TAG + "_TARGETACT"

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "On Create")
        // Injection runs before super.onCreate, so injected members are already set when the
        // superclass lifecycle work starts.
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        this.findViewById<ImageView>(R.id.actFrag_btnBack).IsBackButton(this)
        this.findViewById<TextView>(R.id.actFrag_txtTitle).text = resources.getString(R.string.title_btn_target)

        val trans = supportFragmentManager.beginTransaction()
        val frag = SalesFragment()
        val bun = Bundle()
        // These key strings and values must match what SalesFragment reads from its arguments.
        bun.putBoolean("all_target", true)
        bun.putInt("selection",2)
        frag.arguments = bun
        // Replace swaps out any fragment already in the container, such as one restored after
        // recreation, so only one copy is shown.
        trans.replace(R.id.actFrag_fragmentMain, frag)
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        trans.commit()
    }

}
