/*
 * Makes the view VISIBLE when the animation starts, so the animation is seen from its first frame;
 * the end and repeat callbacks do nothing.
 */
package com.renvovo.checkclock.helper

import android.view.View
import android.view.animation.Animation

class ViewShowAnimationListener(private val view: View): Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
