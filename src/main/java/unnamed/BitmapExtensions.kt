/*
 * Wraps a bitmap in a BitmapDrawable tied to the given resources.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

inline fun Bitmap.toDrawable(resources: Resources): BitmapDrawable {
    return BitmapDrawable(resources, this)
}
