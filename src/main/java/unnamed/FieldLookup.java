package unnamed;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfd;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfn;

/**
 * A value that makes its packet with a packet creator, and the timestamp it goes with.
 */
interface FieldLookup {
    zzfn lookup(zzfd creator);

    long timestamp();
}
