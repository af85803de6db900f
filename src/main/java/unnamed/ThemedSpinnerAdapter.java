package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.SpinnerAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * A extended {@link SpinnerAdapter} which supports drop down view theming through
 * {@link Resources.Theme}s. Adapters which implement this interface allow consumers to set a different
 * theme which their drop down views should be inflated with.
 */
public interface ThemedSpinnerAdapter extends SpinnerAdapter {

    /**
     * Set the {@link Resources.Theme} to use when creating drop down views.
     */
    void setDropDownViewTheme(@Nullable Resources.Theme theme);

    /**
     * Returns the {@link Resources.Theme} used when creating drop down views, may be {@code null}.
     */
    @Nullable
    Resources.Theme getDropDownViewTheme();

    /**
     * Helper class used for implementing ThemedSpinnerAdapter.
     */
    final class DropDownThemeHelper {
        private final Context context;

        private final LayoutInflater baseInflater;

        private LayoutInflater inflater;

        public DropDownThemeHelper(@NonNull Context context) {
            this.context = context;
            baseInflater = LayoutInflater.from(context);
        }

        /**
         * Null reverts to the base inflater. The context's own theme reuses the base inflater
         * instead of wrapping the context.
         */
        public void setTheme(@Nullable Resources.Theme theme) {
            if (theme == null) {
                inflater = null;
            } else if (theme == context.getTheme()) {
                inflater = baseInflater;
            } else {
                inflater = LayoutInflater.from(new ContextThemeWrapper(context, theme));
            }
        }

        // A null Resources.Theme is a possible return value
        @Nullable
        public Resources.Theme getThemeValue() {
            // Null only after a null theme or before any theme is set. Setting the context's own
            // theme returns that theme.
            return inflater == null ? null : inflater.getContext().getTheme();
        }

        @NonNull
        public LayoutInflater getInflater() {
            // Falls back to the context's inflater when no drop-down theme is set.
            return inflater != null ? inflater : baseInflater;
        }
    }
}
