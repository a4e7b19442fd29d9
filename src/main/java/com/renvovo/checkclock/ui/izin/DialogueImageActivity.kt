/*
 * Shows the bitmap from Configurations.TMP_BITMAP in a zoomable PhotoView, with an overlay
 * (constraintLayout3) holding a close icon. The bitmap is read once in onCreate, so it must be
 * assigned before this activity starts for an image to appear. Tapping the image toggles the
 * overlay.
 */
package com.renvovo.checkclock.ui.izin

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.github.chrisbanes.photoview.PhotoView

class DialogueImageActivity : AppCompatActivity() {
    val TAG: String = Configurations.TAG + "_DIALOGUEIMAGE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialogue_image)
        findViewById<PhotoView>(R.id.imgPreview).setImageBitmap(Configurations.TMP_BITMAP)
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onBackPressed() }
        findViewById<PhotoView>(R.id.imgPreview).setOnClickListener {
            // Only VISIBLE counts as shown; INVISIBLE or GONE both lead to showing the overlay.
            if(findViewById<ConstraintLayout>(R.id.constraintLayout3).visibility == View.VISIBLE){
                Functions.hideView(this, findViewById<ConstraintLayout>(R.id.constraintLayout3))
            }else{
                Functions.showView(this, findViewById<ConstraintLayout>(R.id.constraintLayout3))
            }
        }
        // The overlay starts shown, so the first tap on the image hides it.
        Functions.showView(this, findViewById<ConstraintLayout>(R.id.constraintLayout3))
    }
}
