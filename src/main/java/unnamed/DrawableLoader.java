package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class DrawableLoader {

    /**
     * context is used only to compare package names. drawableContext supplies the resources and
     * the theme.
     */
    private static Drawable loadDrawableCompat(Context context, Context drawableContext,
                                                     @DrawableRes int id, @Nullable Resources.Theme theme) {
        try {
            if (useResourcesCompat) {
                // The compat path receives the caller's theme unchanged. A null theme there means
                // the context itself is used.
                return loadDrawableAppCompat(drawableContext, id, theme);
            }
        } catch (NoClassDefFoundError e) {
            // The compat loader is unavailable, so it is not tried again
            useResourcesCompat = false;
        } catch (IllegalStateException e) {
            // The error is rethrown when both contexts share a package. Only cross-package loads
            // are retried.
            if (context.getPackageName().equals(drawableContext.getPackageName())) {
                throw e;
            }
            // The drawable comes from another package; retry with the drawable context
            return ContextCompat.getDrawable(drawableContext, id);
        } catch (Resources.NotFoundException e) {
            // best-effort; fall back to loading from the context's resources
        }

        // Use the drawableContext theme by default.
        if (theme == null) {
            // The fallback path resolves a null theme to the drawable context's theme, and only
            // here.
            theme = drawableContext.getTheme();
        }
        return loadDrawableFromResources(drawableContext, id, theme);
    }

    private static Drawable loadDrawableFromResources(Context drawableContext, @DrawableRes int id,
                                                      @Nullable Resources.Theme theme) {
        return ResourcesCompat.getDrawable(drawableContext.getResources(), id, theme);
    }

    /**
     * Returns a drawable for the given resource id in the given context using the given theme. If the
     * theme is null, the context itself is used.
     */
    private static Drawable loadDrawableAppCompat(Context context, @DrawableRes int id,
                                                  @Nullable Resources.Theme theme) {
        return AppCompatResources.getDrawable(
                // Wrap the context with the theme when one is given
                theme != null ? new ContextThemeWrapper(context, theme) : context, id);
    }

    private DrawableLoader() {
    }
    /** Cleared once the compat loader throws NoClassDefFoundError, so it is not retried. */
    private static volatile boolean useResourcesCompat = true;

    /**
     * Returns a drawable for the given resource id from the given remote context, using that
     * context's theme.
     */
    public static Drawable getDrawable(Context c, Context remoteContext, @DrawableRes int id) {
        // A null theme means the remote context's own theme.
        return loadDrawableCompat(c, remoteContext, id, null);
    }

    /**
     * Returns a drawable for the given resource id in the given context using the given theme. If the
     * theme is null, the base theme will be used.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int id, @Nullable Resources.Theme theme) {
        // One context fills both roles, so package names always match. An IllegalStateException
        // from the compat path is therefore always rethrown.
        return loadDrawableCompat(context, context, id, theme);
    }
}
