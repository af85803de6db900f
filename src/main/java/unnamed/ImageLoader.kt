/*
 * Contract for loading an image from a URL at a given size, getting it rotated, and closing.
 */
package unnamed

import android.graphics.Bitmap

interface ImageLoader {
    fun setSource(iconUrl: String?, width: Int, height: Int)

    fun getRotatedBitmap(degree: Int): Bitmap?

    fun close()
}
