/*
 * A LinearLayout that inflates a layout holding a floating action button and exposes that button.
 * The constructor inflates the layout into itself, looks the button up by id and stores it, and
 * throws if the button is missing. getFloatingActionButton returns that stored instance.
 */
package com.leinardi.android.speeddial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.raltetix.remotemeeting.application.R

class MainFloatingView: LinearLayout {
  private val floatingActionButton: FloatingActionButton

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    LayoutInflater.from(context).inflate(R.layout.floating_button_layout, this)
    val floatingActionButton: FloatingActionButton = this
      .findViewById<FloatingActionButton>(R.id.floating_action_button)!!
    this.floatingActionButton = floatingActionButton
  }

  fun getFloatingActionButton(): FloatingActionButton {
    return floatingActionButton
  }

}
