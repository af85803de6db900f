/*
 * Immutable FieldLookup that pairs a float with a long. lookup passes the stored float to the
 * given descriptor's zzc and returns that result, and timestamp returns the long unchanged.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfd;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfn;

final class FloatTimestampSource implements FieldLookup {
    private final float floatValue;
    private final long longValue;

    FloatTimestampSource(float floatValue, long longValue) {
        this.floatValue = floatValue;
        this.longValue = longValue;
    }

    @Override
    public final zzfn lookup(zzfd fieldDesc) {
        return fieldDesc.zzc(floatValue);
    }

    @Override
    public final long timestamp() {
        return longValue;
    }
}
