package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

/**
 * Helper for reified types to get SystemService.
 * `val audioManager = context.getSystemService<AudioManager>()`
 */
public inline fun <reified T : Any> Context.getSystemService(): T? = ContextCompat.getSystemService(this, T::class.java)

/**
 * Helper function quick fetching resources & recycling:
 *
 * ```
 * context.withStyledAttributes(R.style.MyStyle, R.styleable.ConstraintLayout_Layout) {
 *   // do stuff
 * }
 * ```
 *
 */
public inline fun Context.withStyledAttributes(
    @StyleRes resId: Int,
    attrs: IntArray,
    block: TypedArray.() -> Unit
) {
    val typedArray = obtainStyledAttributes(resId, attrs)
    // The TypedArray is recycled right after block returns, so it must not escape block.
    typedArray.block()
    typedArray.recycle()
}

/**
 * Helper function quick fetching resources & recycling:
 *
 * ```
 * context.withStyledAttributes(attrSet, R.styleable.ConstraintLayout) {
 *   // do stuff
 * }
 * ```
 *
 *
 */
public inline fun Context.withStyledAttributes(
    set: AttributeSet? = null,
    attrs: IntArray,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0,
    block: TypedArray.() -> Unit
) {
    // defStyleRes applies only when defStyleAttr is 0 or missing from the theme; values in set win
    // over both.
    val typedArray = obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
    typedArray.block()
    typedArray.recycle()
}
