/*
 * Adds destructuring to Size and SizeF, so val (w, h) = size yields the width and then the height.
 * Requires API 21.
 */
package unnamed

import android.os.Build
import android.util.Size
import android.util.SizeF
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
operator fun SizeF.component1(): Float = width

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
operator fun Size.component1(): Int = width

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
operator fun SizeF.component2(): Float = height

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
operator fun Size.component2(): Int = height
