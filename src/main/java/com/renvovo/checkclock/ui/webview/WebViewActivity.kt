/*
 * Shows a WebViewFragment for the "url" extra under a header titled by the "title" extra, with a
 * back button. Before building anything, it sends the user to login through localModel.forceLogin
 * unless the Firebase repository holds a user or the "bypass" extra is true.
 */
package com.renvovo.checkclock.ui.webview

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

class WebViewActivity : AppCompatActivity() {
    private val viewModel: FirebaseModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java) }
    private val localModel: LocalModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }

    private var bypass: Boolean? = false
    private val TAGS: String = Configurations.TAG + "-WEBVIEW"

    override fun onCreate(savedInstanceState: Bundle?) {
        App.graph.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        // bypass is null only when there are no extras at all. When extras exist without the key,
        // getBoolean gives false, and the next lines also turn null into false.
        bypass = if(intent.extras == null) null else intent.extras!!.getBoolean("bypass")
        if(bypass == null)
            bypass = false
        if(viewModel.firebaseRepository.user == null && !bypass!!) {
            localModel.forceLogin(this)
            // Returning here leaves the back button, title and fragment unset for this launch.
            return
        }
        val btnBack = this.findViewById(R.id.actFrag_btnBack) as ImageView
        IsBackButton(btnBack, this)

        val url = intent.extras?.getString("url")
        val title = intent.extras?.getString("title")
        Log.d(TAGS,"Url : $url")
        val txtTitle = this.findViewById(R.id.actFrag_txtTitle) as TextView
        // A missing "title" extra shows the text "null", since the string template prints the null
        // value.
        txtTitle.text = "$title"

        val nextFrag = WebViewFragment()
        val bundle = Bundle()
        // The fragment gets the URL under the same "url" key, and replace discards any fragment
        // already in the container.
        bundle.putString("url", url)
        nextFrag.arguments = bundle
        this@WebViewActivity.supportFragmentManager.beginTransaction().replace(R.id.actFrag_fragmentMain, nextFrag).commit()
    }
}
