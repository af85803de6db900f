/*
 * Shows a layout whose heart button, on every click, asks the heart layout for a burst of emojis.
 */
package com.raltetix.remotemeeting.application

import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import com.ixreren.TCHeartLayout

class AnimationActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_animation)
    findViewById<ImageButton>(R.id.heart_button)!!.setOnClickListener {
      // Because the index is 1-based, 5 selects the fifth emoji resource.
      findViewById<TCHeartLayout>(R.id.heart_layout)!!.addHearts(5)
    }
  }
}
