/*
 * Shared comparator that casts both arguments to zzdz, so any other type throws
 * ClassCastException, and orders them by calling compareTo on their B() results.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzdz;

import java.util.Comparator;

public final class StringKeyComparator implements Comparator {
    public static final StringKeyComparator INSTANCE = new StringKeyComparator();

    private StringKeyComparator() {
    }

    @Override
    public final int compare(Object a, Object b) {
        zzdz first = (zzdz) a;
        zzdz second = (zzdz) b;
        int vn = MlkitConstants.VERSION;
        return first.B().compareTo(second.B());
    }
}
