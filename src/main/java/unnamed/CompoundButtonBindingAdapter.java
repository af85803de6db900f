/*
 * Connects CompoundButton to data binding. The tint and change-listener attributes map straight to
 * setters, and android:checked is written only when it differs. The two-way checked binding is fed
 * through a listener that also calls the user's listener.
 */
package unnamed;

import android.widget.CompoundButton;
import androidx.annotation.RestrictTo;
import androidx.databinding.BindingAdapter;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.InverseBindingMethod;
import androidx.databinding.InverseBindingMethods;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@InverseBindingMethods({
        // Declares android:checked as two-way; by data binding convention the binding reads
        // isChecked and listens on android:checkedAttrChanged, which setOnCheckedChanged below
        // serves.
        @InverseBindingMethod(attribute = "android:checked", type = CompoundButton.class)
})
@BindingMethods({
        @BindingMethod(attribute = "android:buttonTint", method = "setButtonTintList", type = CompoundButton.class),
        @BindingMethod(attribute = "android:onCheckedChanged", method = "setOnCheckedChangeListener", type = CompoundButton.class)
})
public class CompoundButtonBindingAdapter {
    @BindingAdapter("android:checked")
    public static void setChecked(CompoundButton button, boolean checked) {
        if (button.isChecked() != checked) {
            button.setChecked(checked);
        }
    }

    // Either attribute may be absent, so both arguments can be null. A CompoundButton holds only
    // one change listener, so when a callback exists a wrapper calls the user's listener first and
    // then onChange, letting the binding read the new state.
    @BindingAdapter(value = {"android:onCheckedChanged",
                            "android:checkedAttrChanged"}, requireAll = false
    )
    public static void setOnCheckedChanged(CompoundButton button, final CompoundButton.OnCheckedChangeListener checkedListener,
                                           final InverseBindingListener callback) {
        if (callback == null) {
            button.setOnCheckedChangeListener(checkedListener);
        } else {
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (checkedListener != null) {
                        checkedListener.onCheckedChanged(button, isChecked);
                    }
                    callback.onChange();
                }
            });
        }
    }
}
