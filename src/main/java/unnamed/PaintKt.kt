package unnamed

import android.graphics.Paint
import androidx.core.graphics.BlendModeCompat

/**
 * Applies [blendModeCompat] to this paint through [PaintCompat].
 */
public fun Paint.setBlendMode(blendModeCompat: BlendModeCompat?): Boolean {
    // Returns PaintCompat's result; a null mode is passed through as is.
    return PaintCompat.applyBlendMode(this, blendModeCompat)
}
