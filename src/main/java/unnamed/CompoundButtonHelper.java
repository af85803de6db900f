package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import java.lang.reflect.Field;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Helper for accessing the button drawable and tinting of a {@link CompoundButton}.
 */
public final class CompoundButtonHelper {

    private static final String LOG_TAG = "CompoundButtonCompat";

    private static Field buttonDrawableField;
    private static boolean buttonDrawableFieldFetched;

    private CompoundButtonHelper() {
    }

    /**
     * Set the tinting which should be applied to the compoundbutton's drawable.
     *
     * @param compoundButton the CompoundButton to delegate to.
     * @param tint           the tint to apply, may be {@code null}.
     * @see CompoundButton#setButtonTintList(ColorStateList)
     */
    public static void setButtonTintList(@NonNull CompoundButton compoundButton,
                                         @Nullable ColorStateList tint) {
        // Calls the platform setter directly, which exists from API level 21; no compatibility
        // fallback is applied.
        compoundButton.setButtonTintList(tint);
    }

    /**
     * Get the tinting which should be applied to the compoundbutton's drawable.
     *
     * @param compoundButton the CompoundButton to delegate to.
     * @return the tint to apply.
     * @see CompoundButton#getButtonTintList() ()
     */
    @Nullable
    public static ColorStateList getButtonTintList(@NonNull CompoundButton compoundButton) {
        // Returns whatever the button holds, which is null when no tint was set.
        return compoundButton.getButtonTintList();
    }

    /**
     * Set the tinting mode which should be applied to the compoundbutton's drawable.
     *
     * @param compoundButton the CompoundButton to delegate to.
     * @param tintMode       the tintMode to apply, may be {@code null}.
     * @see CompoundButton#setButtonTintMode(PorterDuff.Mode)
     */
    public static void setButtonTintMode(@NonNull CompoundButton compoundButton,
                                         @Nullable PorterDuff.Mode tintMode) {
        // A null mode is passed through unchanged to the platform setter.
        compoundButton.setButtonTintMode(tintMode);
    }

    /**
     * Get the tinting mode which should be applied to the compoundbutton's drawable.
     *
     * @param compoundButton the CompoundButton to delegate to.
     * @return the tintMode to apply.
     * @see CompoundButton#getButtonTintMode() ()
     */
    @Nullable
    public static PorterDuff.Mode getButtonTintMode(@NonNull CompoundButton compoundButton) {
        return compoundButton.getButtonTintMode();
    }

    /**
     * Get the compoundbutton's android:button drawable.
     *
     * @see CompoundButton#getButtonDrawable()
     */
    @Nullable
    public static Drawable getButtonDrawable(@NonNull CompoundButton compoundButton) {
        // Requires API level 23, where CompoundButton first exposes this getter.
        return compoundButton.getButtonDrawable();
    }
}
