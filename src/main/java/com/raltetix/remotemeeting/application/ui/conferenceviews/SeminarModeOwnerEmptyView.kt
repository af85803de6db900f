/*
 * A LinearLayout that inflates conference_seminar_owner_empty_layout into itself, whichever
 * constructor builds it.
 */
package com.raltetix.remotemeeting.application.ui.conferenceviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.raltetix.remotemeeting.application.R

class SeminarModeOwnerEmptyView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The init block runs after each of the super constructors, so all three paths inflate the
     * layout, attaching it to this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.conference_seminar_owner_empty_layout, this)
    }
}
