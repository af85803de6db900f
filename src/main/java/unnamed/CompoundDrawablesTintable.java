package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import androidx.annotation.Nullable;

/**
 * The interface for the widget which supports compound drawable tinting.
 */
public interface CompoundDrawablesTintable {
	/**
	 * The setter accepts null, and the matching getter may return null.
	 */
	void setSupportCompoundDrawablesTintList(@Nullable ColorStateList tint);

	@Nullable
	ColorStateList getSupportCompoundDrawablesTintList();

	void setSupportCompoundDrawablesTintMode(@Nullable PorterDuff.Mode tintMode);

	@Nullable
	PorterDuff.Mode getSupportCompoundDrawablesTintMode();
}
