/*
 * Inflates schedule_hour_layout into itself at construction and adds no behaviour of its own, so
 * all of its content comes from that layout.
 */
package com.raltetix.remotemeeting.application.ui.reservation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.raltetix.remotemeeting.application.R

class ScheduleOfHourView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr){
    init {
        LayoutInflater.from(context).inflate(R.layout.schedule_hour_layout, this)
    }
}
