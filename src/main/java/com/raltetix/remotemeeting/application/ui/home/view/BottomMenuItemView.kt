/*
 * A single bottom menu entry that inflates its icon and title layout into itself and fills them
 * from the BottomMenuItem XML attributes. It also works out two heights in pixels from dp values.
 * At the end of construction it calls its own onOrientationChanged hook with the current
 * orientation, and this class leaves that hook empty.
 */
package com.raltetix.remotemeeting.application.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import unnamed.FileUtils

class BottomMenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OrientationAdaptorView(context, attrs, defStyleAttr) {

    val DEFAULT_ID = -1
    val TABLET_LANDSCAPE_HEIGHT: Int
    val TABLET_VERTICAL_HEIGHT: Int

    init {
        LayoutInflater.from(context).inflate(R.layout.bottom_item_layout, this)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.BottomMenuItem
        )

        // Attributes are read by index, so index 0 (icon) and index 1 (title) depend on the
        // attribute order in R.styleable.BottomMenuItem.
        val title = typedArray.getString(1)
        val icon = typedArray.getResourceId(0, DEFAULT_ID)
        // Both values have been copied out already, so the typed array can be recycled before they
        // are used.
        typedArray.recycle()

        // DEFAULT_ID means no icon attribute was given, and the icon from the layout is kept.
        if (icon != DEFAULT_ID) {
            findViewById<AppCompatImageView>(
                R.id.ITEM_ICON
            )!!.setImageResource(icon)
        }

        // A missing title attribute gives null, which clears the text.
        findViewById<NotoSansTextView>(
            R.id.ITEM_TITLE
        )!!.text = title

        TABLET_LANDSCAPE_HEIGHT = FileUtils.dpToPx(context, 45f)
        TABLET_VERTICAL_HEIGHT = FileUtils.dpToPx(context, 60f)

        // Runs after the heights are assigned, so an override can use them.
        onOrientationChanged(context.resources.configuration.orientation)
    }

    override fun onOrientationChanged(orientation: Int) {
    }
}
