/*
 * Inflates the voice_request_count_view layout into itself and shows an integer, given by callers,
 * in that layout's text view.
 */
package com.raltetix.remotemeeting.application.ui.voiceadmin.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView

class VoiceRequestCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.voice_request_count_view, this)
    }

    fun setCount(count: Int) {
        // Looks the text view up on every call, and throws a NullPointerException if the inflated
        // layout has no voice_request_count_text.
        findViewById<NotoSansTextView>(R.id.voice_request_count_text)!!.text = count.toString()
    }
}
