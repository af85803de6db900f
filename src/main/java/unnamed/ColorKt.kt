/*
 * Wraps a packed ARGB color int, or a Color converted with toArgb, in a solid ColorDrawable.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi

fun @receiver:ColorInt Int.toDrawableFromColorInt(): ColorDrawable =
    ColorDrawable(this)

@RequiresApi(Build.VERSION_CODES.O)
fun Color.toDrawableFromColor(): ColorDrawable =
    ColorDrawable(this.toArgb())
