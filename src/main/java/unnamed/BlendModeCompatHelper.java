package unnamed;

import android.graphics.BlendMode;
import android.graphics.PorterDuff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.graphics.BlendModeCompat;

/**
 * Turns a {@link BlendModeCompat} into the platform's blend mode: a {@link BlendMode} from API 29,
 * and before that the {@link PorterDuff.Mode} that does the same, or null where none does.
 */
final class BlendModeCompatHelper {
    private BlendModeCompatHelper() {
    }

    @RequiresApi(29)
    @NonNull
    static BlendMode toBlendMode(@NonNull BlendModeCompat blendMode) {
        return BlendMode.valueOf(blendMode.name());
    }

    @Nullable
    static PorterDuff.Mode toPorterDuffMode(@NonNull BlendModeCompat blendMode) {
        switch (blendMode) {
            case PLUS:
                return PorterDuff.Mode.ADD;
            case MODULATE:
                return PorterDuff.Mode.MULTIPLY;
            case CLEAR: case SRC: case DST: case SRC_OVER: case DST_OVER: case SRC_IN: case DST_IN:
            case SRC_OUT: case DST_OUT: case SRC_ATOP: case DST_ATOP: case XOR: case SCREEN:
            case OVERLAY: case DARKEN: case LIGHTEN:
                return PorterDuff.Mode.valueOf(blendMode.name());
            default:
                return null;
        }
    }
}
