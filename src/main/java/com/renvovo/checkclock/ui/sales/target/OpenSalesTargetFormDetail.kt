/*
 * Opens a form record's detail page in the in-app web view when invoked as a no-argument function.
 * The link joins the sales base URL and "form-detail", then adds the record's form id, the stored
 * JWT and the store id of the latest check-in or visit as query parameters. It is passed to
 * WebViewActivity as the "url" extra.
 */
package com.renvovo.checkclock.ui.sales.target

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View

import com.renvovo.checkclock.TargetUserQuery
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.ui.webview.WebViewActivity

internal class OpenSalesTargetFormDetail(private val thisWith: View, private val value: TargetUserQuery.GetTargetUserSalesRecord, private val adapter: SalesTargetAdapter) : () -> Unit {
    override fun invoke() {
        val intent = Intent(thisWith.context, WebViewActivity::class.java)
        intent.putExtra("title", "Form data")
        // With no latest check-in or visit, the null store id becomes the text "null" through
        // toString.
        val link =
            Uri.parse(EnvironmentSettings.base_url_sales + "form-detail").buildUpon()
                .appendQueryParameter("origin_id", value.form_id().toString())
                .appendQueryParameter("token", adapter.localRepository.getJWT())
                .appendQueryParameter(
                    "store_id",
                    adapter.localRepository.getLatestCheckInOrVisit()?.store_id.toString()
                ).build().toString()
        // The query carries the session token, so only the path part is logged
        Log.d(adapter.TAG, "Link: ${link.substringBefore("?")}")
        intent.putExtra("url", link)
        thisWith.context.startActivity(intent)
    }

}
