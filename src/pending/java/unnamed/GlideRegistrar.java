package unnamed;

import android.content.Context;

/**
 * Implementations receive a non-null context and a non-null b instance.
 */
@Deprecated
interface GlideRegistrar {
    void register(@NonNull Context context, @NonNull com.bumptech.glide.b glide);
}
