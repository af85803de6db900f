/*
 * Declares one callback that adjusts a GlideBuilder for a Context.
 */
package unnamed;

import android.content.Context;
import androidx.annotation.NonNull;

@Deprecated
interface AppliesOptions {
    void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder);
}
