/*
 * Stateless helpers that read the display through the context's WindowManager, resources and
 * configuration, and hide the soft keyboard through InputMethodManager.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * Sizes and orientation of the display, dp conversion, and hiding the soft keyboard.
 */
object DisplayMetricsUtil {
    /**
     * Reports the whole display, system bars included. The resources' metrics used below can be
     * smaller.
     */
    @JvmStatic
    fun getRealSize(context: Context): Point {
        val point = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
        return point
    }

    @JvmStatic
    fun getDisplaySize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun getDisplayWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getDisplayHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun width(context: Context): Int = getDisplayWidth(context)

    @JvmStatic
    fun height(context: Context): Int = getDisplayHeight(context)

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    @JvmStatic
    fun getOrientation(context: Context): Int = context.resources.configuration.orientation

    /**
     * toInt truncates toward zero. For example, 10.5 dp at density 1.5 is 15.75 px and comes out
     * as 15.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    @JvmStatic
    fun hideKeyboard(context: Context, view: View?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token tells which window's keyboard to hide. A null view does nothing.
        view?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity?, view: View?) {
        // With no view given, the activity's focused view is used. A null activity does nothing,
        // and if nothing has focus, hideKeyboard does nothing either.
        activity?.let { hideKeyboard(it, view ?: it.currentFocus) }
    }
}
