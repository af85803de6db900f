package unnamed;

import android.content.Context;

/**
 * Joins both interfaces so one object can register components and apply builder options.
 */
@Deprecated
public interface AppGlideModuleBridge extends ComponentRegistrant, GlideRegistrar {

    @Override
    void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull ComponentRegistry registry);
    @Override
    void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder);
}
