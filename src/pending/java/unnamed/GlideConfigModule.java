package unnamed;

import android.content.Context;

public abstract class GlideConfigModule extends BaseGlideModule implements GlideRegistrar {

    /**
     * Returns true, so modules declared in the manifest are still parsed unless a subclass
     * overrides this.
     */
    public boolean isManifestParsingEnabled() {
        return true;
    }

    @Override
    public void register(@NonNull2 Context context, @NonNull2 com.bumptech.glide.b registry) {
        // Default empty method.
    }
}
