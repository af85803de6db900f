/*
 * A base Glide library module that keeps manifest parsing on and leaves applyOptions empty, so
 * subclasses override only the settings they change.
 */
package unnamed;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.module.LibraryGlideModule;

public abstract class GlideConfigModule extends LibraryGlideModule implements AppliesOptions {

    public boolean isManifestParsingEnabled() {
        return true;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
        // Default empty method.
    }
}
