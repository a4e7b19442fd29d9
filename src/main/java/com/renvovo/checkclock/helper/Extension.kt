/*
 * Collects small Kotlin extension helpers for Android views, text fields, lists, toasts, strings
 * and locations. Each one wraps a single framework call or a short sequence of them. The only
 * shared state is one Gson instance, used by getGson and ToJson. The visibility helpers all route
 * through Show, Hide and Invisible. Plain top-level functions at the end delegate to the
 * extensions under explicit JVM names, so Java code can call the same helpers.
 */
package com.renvovo.checkclock.helper

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvovo.checkclock.data.OData
import com.google.gson.Gson

/**
 * Passing false maps to GONE, so the view also gives up its layout space; SetInvisible below uses
 * INVISIBLE and keeps that space.
 */
fun View.SetVisibility(visible: Boolean) {
    if (visible) this.Show() else this.Hide()
}

fun View.SetInvisible(visible: Boolean) {
    if (visible) this.Show() else this.Invisible()
}

fun Activity.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun Fragment.toast(message: String) {
    Toast.makeText(this.context, message, Toast.LENGTH_LONG).show()
}

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun View.Show() {
    this.visibility = View.VISIBLE
}

fun View.Hide() {
    this.visibility = View.GONE
}

fun View.Invisible() {
    this.visibility = View.INVISIBLE

}

/**
 * Active observers receive null after this call, so they must handle a null value.
 */
fun MutableLiveData<OData>.Clear() {
    this.value = null
}

fun View.SetInactiveScroll(scrollView: ScrollView){
    // While a finger is down or moving on this view, the parent ScrollView is told not to
    // intercept, so this view keeps the gesture; ACTION_UP hands scrolling back to the ScrollView.
    this.setOnTouchListener { _, event ->
        when(event.action){
            MotionEvent.ACTION_DOWN -> scrollView.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_MOVE -> scrollView.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP -> scrollView.requestDisallowInterceptTouchEvent(false)
            else -> scrollView.requestDisallowInterceptTouchEvent(true)
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return@setOnTouchListener false
    }
}

/**
 * Only direct children are changed; deeper descendants keep their state.
 */
fun LinearLayout.EnabledChild(bool: Boolean){
    val childCount = this.childCount
    if(childCount > 0){
        for (i in 0 until childCount){
            this.getChildAt(i).isEnabled = bool
        }
    }
}

fun ImageView.ToBitmap(): Bitmap?{
    return if(this.drawable != null) (this.drawable as BitmapDrawable).bitmap else null
}

fun TextView.MaxLine(maxLine: Int){
    this.ellipsize = TextUtils.TruncateAt.END
    this.maxLines = maxLine
}

fun TextView.Text(): String = this.text.toString()
/**
 * Returns true and sets the field's error when the trimmed text is empty, otherwise passes the
 * incoming flag through. This lets calls chain, e.g. err = a.Error(false) then err = b.Error(err),
 * which ends true if any field was blank.
 */
fun TextView.Error(error: Boolean, textError: String? = null): Boolean{
    if(this.text.trim().isEmpty()){

        if(textError == null ){
            this.error = "Harus diisi"
        } else {
            this.error = "$textError harus diisi"
        }


        return true
    } else {
        return error
    }
}

fun RecyclerView.Init(context: Context, nestedScrollingEnabled: Boolean? = true){
    this.layoutManager = LinearLayoutManager(context)
    this.setHasFixedSize(true)
    // Passing null leaves the current nested-scrolling setting unchanged.
    if(nestedScrollingEnabled != null) this.isNestedScrollingEnabled = nestedScrollingEnabled
}

fun View.IsBackButton(activity: Activity) {
    this.setOnClickListener {
        activity.onBackPressed()
    }
}

/**
 * Uppercases the first character of each space-separated word and lowercases the rest, e.g. "hELLO
 * wORLD" becomes "Hello World".
 */
fun String.ToCapitalize(): String {
    var output = ""
    // An empty word, from an empty string or two adjacent spaces, makes s[0] throw; the exception
    // is logged and the text built so far is returned.
    try {
        val wordData = this.split(" ")
        wordData.forEachIndexed { index, s ->
            output += s[0].uppercaseChar()
            if (s.length > 1) {
                output += s.substring(1).lowercase()
            }
            // Words are rejoined with single spaces, with none after the last word.
            if (index + 1 < wordData.size) output += " "
        }
    } catch (e: Exception){
        Log.d(Configurations.TAG, "Masuk.. ${e.message}")
    }

    return output
}

fun Location.ShowInformation(){
    Log.d(Functions.TAG, "Location has accuracy: ${this.hasAccuracy()}")
    Log.d(Functions.TAG, "Location accuray: ${this.accuracy}")
    Log.d(Functions.TAG, "Location lat: ${this.latitude}")
    Log.d(Functions.TAG, "Location long: ${this.longitude}")
    Log.d(Functions.TAG, "Location MOCK: ${this.isFromMockProvider}")
    Log.d(Functions.TAG, "Location Bearing: ${this.bearing}")
}

/**
 * The default inputType 0 equals InputType.TYPE_NULL, so no keyboard input type is set.
 */
fun EditText.setReadOnly(value: Boolean, inputType: Int = 0){
    this.isFocusable = !value
    this.isFocusableInTouchMode = !value
    this.inputType = inputType
}

private val gson = Gson()
fun getGson() = gson

fun Any?.ToJson(): String{
    // If serialization throws, the result is an empty string instead of an exception.
    return try {
        gson.toJson(this)
    } catch (e: Exception){
        return ""
    }
}

/**
 * Each extension compiles to a static method with the same JVM signature as its wrapper here, so
 * the explicit JvmName keeps the two from clashing.
 */
@JvmName("setVisibilityOf")
fun SetVisibility(view: View, visible: Boolean) = view.SetVisibility(visible)
@JvmName("showView")
fun Show(view: View) = view.Show()
@JvmName("hideView")
fun Hide(view: View) = view.Hide()
@JvmName("toastContext")
fun toast(context: Context, message: String) = context.toast(message)
@JvmName("setInactiveScrollOf")
fun SetInactiveScroll(view: View, scrollView: ScrollView) = view.SetInactiveScroll(scrollView)
@JvmName("maxLineOf")
fun MaxLine(textView: TextView, maxLine: Int) = textView.MaxLine(maxLine)
@JvmName("textOf")
fun Text(textView: TextView): String = textView.Text()
@JvmName("errorOf")
fun Error(textView: TextView, error: Boolean, textError: String? = null): Boolean = textView.Error(error, textError)
@JvmName("initRecyclerView")
fun Init(recyclerView: RecyclerView, context: Context, nestedScrollingEnabled: Boolean? = true) = recyclerView.Init(context, nestedScrollingEnabled)
@JvmName("isBackButtonOf")
fun IsBackButton(view: View, activity: Activity) = view.IsBackButton(activity)
@JvmName("toCapitalizeOf")
fun ToCapitalize(text: String): String = text.ToCapitalize()
@JvmName("toJsonOf")
fun ToJson(data: Any?): String = data.ToJson()
