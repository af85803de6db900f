/*
 * DatePickerDialog whose window background is a Material shape drawable filled with the theme's
 * colorSurface and inset by the Material dialog insets. The constructor builds the drawable and
 * the insets. onCreate installs them, with a touch listener that uses the same insets, so touches
 * in the margin count as outside the dialog.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.dialog.MaterialDialogs;
import com.google.android.material.shape.MaterialShapeDrawable;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.TESTS})
public class ThemedDatePickerDialog extends DatePickerDialog {

    @NonNull
    private final Rect padding;

    @NonNull
    private final Drawable background;

    @AttrRes
    private static final int DEF_STYLE_ATTR = android.R.attr.datePickerStyle;

    @StyleRes
    private static final int DEF_STYLE_RES = R.style.MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner;

    public ThemedDatePickerDialog(@NonNull Context context) {
        // Theme id 0 leaves the theme choice to DatePickerDialog's default.
        this(context, 0);
    }

    public ThemedDatePickerDialog(@NonNull Context context, int themeResId) {
        this(context, themeResId, null, -1, -1, -1);
    }

    public ThemedDatePickerDialog(@NonNull Context context, @Nullable OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        this(context, 0, listener, year, monthOfYear, dayOfMonth);
    }

    public ThemedDatePickerDialog(@NonNull Context context, int themeResId, @Nullable OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
        // Dialog.getContext returns the themed context built by the superclass, so the style and
        // color lookups below follow the dialog theme rather than the caller's context.
        Context DialogContext = getContext();

        // Resolves colorSurface from the theme, failing if the theme does not define it.
        int backgroundColor = MaterialColors.getColor(getContext(), R.attr.colorSurface, getClass().getCanonicalName());

        // Shape comes from datePickerStyle, with the spinner picker style as fallback.
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(DialogContext, null, DEF_STYLE_ATTR, DEF_STYLE_RES);

        materialShapeDrawable.setFillColor(ColorStateList.valueOf(backgroundColor));
        // Uses the same attr and style as the shape, so the background inset and the touch
        // listener's margin agree.
        padding = MaterialDialogs.getDialogBackgroundInsets(DialogContext, DEF_STYLE_ATTR, DEF_STYLE_RES);
        background = MaterialDialogs.insetDrawable(materialShapeDrawable, padding);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default window background with the inset shape drawable.
        getWindow().setBackgroundDrawable(background);

        getWindow().getDecorView().setOnTouchListener(new InsetDialogOnTouchListener(this, padding));
    }
}
