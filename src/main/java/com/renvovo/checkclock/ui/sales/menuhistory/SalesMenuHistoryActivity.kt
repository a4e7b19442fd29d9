/*
 * Shows a menu of six sales history categories, and each one opens the same history list screen.
 * Each click listener resolves a title string from resources and hands it to goToList. goToList
 * passes that title to SalesHistoryActivity as its only extra.
 */
package com.renvovo.checkclock.ui.sales.menuhistory

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.IsBackButton

class SalesMenuHistoryActivity : AppCompatActivity() {

    /**
     * The shared base tag with a screen suffix lets this screen's log lines be filtered apart from
     * the others.
     */
    private val TAG: String = Configurations.TAG+"_SALESMENUHISTORY"

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "On create Activity Sales Menu History")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sales_menu_history)

        val backScreen = findViewById<ImageView>(R.id.actSalesHistoryMenu_btnBack)
        IsBackButton(backScreen, this)

        // All six entries differ only in the title text they pass, resolved at click time. The
        // localized title string is therefore the only thing that tells the history screen which
        // category was picked.
        findViewById<LinearLayout>(R.id.actSalesHistoriMenu_btnStock).setOnClickListener {
            goToList(this.resources.getString(R.string.title_update_stock))
        }

        findViewById<LinearLayout>(R.id.actSalesHistoriMenu_btnPlanogram).setOnClickListener {
            goToList(this.resources.getString(R.string.title_planogram))
        }

        findViewById<LinearLayout>(R.id.actSalesHistoriMenu_btnPromo).setOnClickListener {
            goToList(this.resources.getString(R.string.title_promo_submission))
        }

        findViewById<LinearLayout>(R.id.actSalesHistoriMenu_btnOrder).setOnClickListener {
            goToList(this.resources.getString(R.string.title_sales_order))
        }

        findViewById<LinearLayout>(R.id.actSalesHistoriMenu_btnUpdatePrice).setOnClickListener {
            goToList(this.resources.getString(R.string.title_update_price))
        }

        findViewById<LinearLayout>(R.id.actSalesHistoriMenu_btnFormData).setOnClickListener {
            goToList(this.resources.getString(R.string.title_history_sales_form_record))
        }

    }

    /**
     * Starts SalesHistoryActivity with the title under EXTRA_SALES_HISTORY_MENU. This activity is
     * not finished, so going back returns to the menu.
     */
    fun goToList(title:String){

        Intent(this@SalesMenuHistoryActivity, SalesHistoryActivity::class.java).also {
            it.putExtra(ExtraVariable.EXTRA_SALES_HISTORY_MENU, title)
            startActivity(it)
        }

    }

}
