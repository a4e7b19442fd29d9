/*
 * Sets the view to GONE at animation end and keeps it visible during the animation, the same
 * behaviour as ViewHideAnimationListener.
 */
package com.renvovo.checkclock.helper

import android.view.View
import android.view.animation.Animation

class ViewHideToBottomListener(private val view: View) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animation?) {}

}
