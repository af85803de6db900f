/*
 * Tells data binding which TabWidget setter handles each of four XML attributes, for example
 * android:tabStripEnabled maps to setStripEnabled. The class body is empty because the annotation
 * carries the whole mapping.
 */
package unnamed;

import android.widget.TabWidget;
import androidx.annotation.RestrictTo;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

@BindingMethods({@BindingMethod(attribute = "android:divider", method = "setDividerDrawable", type = TabWidget.class), @BindingMethod(attribute = "android:tabStripEnabled", method = "setStripEnabled", type = TabWidget.class), @BindingMethod(attribute = "android:tabStripLeft", method = "setLeftStripDrawable", type = TabWidget.class), @BindingMethod(attribute = "android:tabStripRight", method = "setRightStripDrawable", type = TabWidget.class)})
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TabWidgetBindingAdapter {
}
