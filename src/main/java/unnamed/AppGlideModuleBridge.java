/*
 * Merges Glide's GlideModule contract with AppliesOptions, so one implementer both registers
 * components on the Registry and applies options to the GlideBuilder.
 */
package unnamed;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

@Deprecated
public interface AppGlideModuleBridge extends GlideModule, AppliesOptions {

    @Override
    void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull Registry registry);
    @Override
    void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder);
}
