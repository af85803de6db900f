/*
 * Pairs a field number with a long value: lookup passes the stored number to the given zzfd's zzd
 * method, and timestamp returns the stored long unchanged.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfd;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfn;

final class FieldEntry implements FieldLookup {

    private final int fieldNumber;

    private final long value;

    FieldEntry(int fieldNumber, long value) {
        this.fieldNumber = fieldNumber;
        this.value = value;
    }

    @Override
    public final zzfn lookup(zzfd in) {
        return in.zzd(this.fieldNumber);
    }

    @Override
    public final long timestamp() {
        return this.value;
    }
}
