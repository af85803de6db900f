package unnamed;

import android.widget.TabWidget;

/**
 * Maps four TabWidget XML attributes to the setter methods named for each one.
 */
@sp({@rp(attribute = "android:divider", method = "setDividerDrawable", type = TabWidget.class), @rp(attribute = "android:tabStripEnabled", method = "setStripEnabled", type = TabWidget.class), @rp(attribute = "android:tabStripLeft", method = "setLeftStripDrawable", type = TabWidget.class), @rp(attribute = "android:tabStripRight", method = "setRightStripDrawable", type = TabWidget.class)})
@ua5(ua5.a.LIBRARY)
public class f86 {
}
