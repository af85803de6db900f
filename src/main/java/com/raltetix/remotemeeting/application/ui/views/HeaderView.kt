/*
 * A header bar with a title, a left back button, a right text button and a right image button,
 * inflated from header_view and configured from XML attributes. Clicks on the three buttons are
 * forwarded to headerViewCallback. setHeaderType and the setters later change visibility, enabled
 * state and title. When the view is built without attributes, no click listeners are attached and
 * no header type is applied, so the callbacks fire only for views created from XML.
 */
package com.raltetix.remotemeeting.application.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import unnamed.AppUtils

class HeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    /**
     * Value getResourceId returns when an icon attribute is absent; in that case the layout's own
     * drawable is kept.
     */
    val DEFAULT_ID: Int
    var showBottomLine: Boolean
    /**
     * Read by setHeaderTypeUI on every call, so assigning it before setHeaderType decides whether
     * the right text button stays visible.
     */
    var rightButtontext: String?
    var headerViewCallback: HeaderViewCallback? = null

    /**
     * Type codes: buttonType is 1 and is also the attribute default, textType is 2, imageType is
     * 3.
     */
    object HeaderType {
        val textType: Int
            get() = 2
        val imageType: Int
            get() = 3
        val buttonType: Int
            get() = 1
    }

    interface HeaderViewCallback {
        fun onRightTextClick()
        fun onRightImageClick()
        fun onBackClick()
    }

    init {
        DEFAULT_ID = -1
        showBottomLine = false
        rightButtontext = null
        LayoutInflater.from(context).inflate(R.layout.header_view, this)
        if (attrs != null) {
            // All values are copied out before recycle, since the TypedArray may not be read after
            // it is recycled.
            val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.HeaderView)
            val headerText = obtainStyledAttributes.getString(1)
            val headerType = obtainStyledAttributes.getInteger(2, HeaderType.buttonType)
            showBottomLine = obtainStyledAttributes.getBoolean(0, false)
            rightButtontext = obtainStyledAttributes.getString(5)
            val leftButtonIcon = obtainStyledAttributes.getResourceId(3, DEFAULT_ID)
            val rightButtonIcon = obtainStyledAttributes.getResourceId(6, DEFAULT_ID)
            val rightButtonEnabled = obtainStyledAttributes.getBoolean(4, true)
            obtainStyledAttributes.recycle()
            (findViewById<View>(R.id.header_text) as NotoSansTextView).text = headerText
            if (leftButtonIcon != DEFAULT_ID) {
                (findViewById<View>(R.id.header_left_image_button) as AppCompatImageButton).setImageResource(leftButtonIcon)
            }
            if (rightButtonIcon != DEFAULT_ID) {
                (findViewById<View>(R.id.header_right_button_image) as AppCompatImageView).setImageResource(rightButtonIcon)
            }
            (findViewById<View>(R.id.header_right_button_text) as NotoSansTextView).text = rightButtontext
            (findViewById<View>(R.id.header_left_image_button) as AppCompatImageButton).setOnClickListener { onBackButtonClick(it) }
            (findViewById<View>(R.id.header_right_string_button) as NotoSansTextView).setOnClickListener { onRightTextButtonClick(it) }
            (findViewById<View>(R.id.header_right_string_button) as NotoSansTextView).isEnabled = rightButtonEnabled
            (findViewById<View>(R.id.header_right_image_string_button) as RelativeLayout).setOnClickListener { onRightImageButtonClick(it) }
            setHeaderTypeUI(headerType)
        }
    }

    /**
     * Example: textType shows the back and right text buttons and hides the image button.
     * imageType shows only the image button. buttonType hides all three. The bottom line follows
     * showBottomLine regardless of type.
     */
    private fun setHeaderTypeUI(type: Int) {
        AppUtils.setViewVisible(findViewById<View>(R.id.header_left_image_button), type == HeaderType.textType)
        AppUtils.setViewVisible(findViewById<View>(R.id.header_right_string_button), type == HeaderType.textType)
        AppUtils.setViewVisible(findViewById<View>(R.id.header_bottom_line), showBottomLine)
        AppUtils.setViewVisible(findViewById<View>(R.id.header_right_image_string_button), type == HeaderType.imageType)
        val buttonText: String? = rightButtontext
        // This check runs after the visibility set above and overrides it, hiding the text button
        // even for textType when there is no text.
        if (buttonText == null || buttonText.isEmpty() || type == HeaderType.imageType) {
            AppUtils.setViewVisible(findViewById<View>(R.id.header_right_string_button), false)
        } else {
            (findViewById<View>(R.id.header_right_string_button) as NotoSansTextView).text = rightButtontext
        }
    }

    private fun onBackButtonClick(view: View?) {
        headerViewCallback?.onBackClick()
    }

    private fun onRightTextButtonClick(view: View?) {
        headerViewCallback?.onRightTextClick()
    }

    private fun onRightImageButtonClick(view: View?) {
        headerViewCallback?.onRightImageClick()
    }

    fun setHeaderType(type: Int) {
        setHeaderTypeUI(type)
    }

    fun setRightButtonEnable(isEnable: Boolean) {
        (findViewById<View>(R.id.header_right_string_button) as NotoSansTextView).isEnabled = isEnable
    }

    fun setRightButtonVisible(isVisible: Boolean) {
        AppUtils.setViewVisible(findViewById<View>(R.id.header_right_string_button), isVisible)
    }

    fun setRightTextImageButtonVisible(visible: Boolean) {
        AppUtils.setViewVisible(findViewById<View>(R.id.header_right_image_string_button), visible)
    }

    fun setTitleText(title: String) {
        (findViewById<View>(R.id.header_text) as NotoSansTextView).text = title
    }
}
