/*
 * Gives a locale's layout direction, left-to-right or right-to-left, via TextUtils.
 */
package unnamed

import android.text.TextUtils
import androidx.annotation.RequiresApi
import java.util.Locale

@get:RequiresApi(17)
public val Locale.layoutDirection: Int get() =
    TextUtils.getLayoutDirectionFromLocale(this)
