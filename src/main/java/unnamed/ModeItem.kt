package unnamed

import android.graphics.drawable.Drawable

/**
 * A row of the custom mode list: the mode, its pictures once loaded (the normal/pressed states,
 * and the chosen one), and whether it is the chosen row.
 */
data class ModeItem(
    val mode: CustomMode,
    val drawable: Drawable? = null,
    val selectedDrawable: Drawable? = null,
    val selected: Boolean = false
)
