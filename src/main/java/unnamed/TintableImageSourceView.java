/*
 * Contract for views that keep their own image tint, a ColorStateList and a PorterDuff mode, each
 * settable and readable, and each possibly null.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface TintableImageSourceView {

    void setSupportImageTintList(@Nullable ColorStateList tint);

    @Nullable
    ColorStateList getSupportImageTintList();

    void setSupportImageTintMode(@Nullable PorterDuff.Mode tintMode);

    @Nullable
    PorterDuff.Mode getSupportImageTintMode();
}
