/*
 * Stateless shared Callable: call reads the static MobileVisionBase.zza into a local and then
 * always returns null.
 */
package unnamed;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class NullCallable implements Callable {
    public static final NullCallable INSTANCE = new NullCallable();

    private NullCallable() {}

    @Override
    public final Object call() {
        int i = MobileVisionBase.zza;
        return null;
    }
}
