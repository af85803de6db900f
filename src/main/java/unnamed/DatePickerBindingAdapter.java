/*
 * Data-binding adapter that pushes bound year, month and day values into a DatePicker and reports
 * user changes back. setDatePickerValues passes the plain date listener straight to
 * DatePicker.init when no inverse callback is bound. Otherwise it installs a per-view
 * DateChangedListenerHolder, kept by ListenerUtil under R.id.onDateChanged, which forwards each
 * change and then fires the inverse callbacks. The class annotations tell the framework which
 * getters read values back.
 */
package unnamed;

import android.widget.DatePicker;
import androidx.annotation.RestrictTo;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.InverseBindingMethod;
import androidx.databinding.InverseBindingMethods;
import androidx.databinding.adapters.ListenerUtil;
import androidx.databinding.library.baseAdapters.R;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@InverseBindingMethods({
        // Year and month use the getter derived from the attribute name, getYear and getMonth; day
        // needs the explicit getDayOfMonth.
        @InverseBindingMethod(attribute="android:year", type=DatePicker.class),
        @InverseBindingMethod(attribute="android:month", type=DatePicker.class),
        @InverseBindingMethod(attribute="android:day", method="getDayOfMonth", type=DatePicker.class)
})
public class DatePickerBindingAdapter {
    // With requireAll false any attribute may be unbound, in which case its int parameter arrives
    // as 0 and its listener as null.
    @BindingAdapter(requireAll=false, value = {"android:year","android:month","android:day",
            "android:onDateChanged","android:yearAttrChanged","android:monthAttrChanged",
            "android:dayAttrChanged"})
    public static void setDatePickerValues(DatePicker view, int year, int month, int day,
            DatePicker.OnDateChangedListener listener, final InverseBindingListener yearChange,
            final InverseBindingListener monthChange, final InverseBindingListener dayChange) {

        // Month gets no such fallback because DatePicker months count from 0, so 0 is a real
        // month. For example, with year 0, month 5 and day 0 the picker keeps its current year and
        // day and moves to month 5.
        if (year == 0) {
            year = view.getYear();
        }
        if (day == 0) {
            day = view.getDayOfMonth();
        }
        // Without change callbacks the listener is handed to the picker directly
        if (yearChange == null && monthChange == null && dayChange == null) {
            view.init(year, month, day, listener);
        } else {
            // Reusing the tracked holder keeps one wrapper per view across rebinds instead of
            // allocating a new one each time.
            DateChangedListenerHolder holder = (DateChangedListenerHolder) ListenerUtil.getListener(view, R.id.onDateChanged);
            if (holder == null) {
                holder = new DateChangedListenerHolder();
                ListenerUtil.trackListener(view, holder, R.id.onDateChanged);
            }
            holder.setListeners(listener, yearChange, monthChange, dayChange);
            view.init(year, month, day, holder);
        }
    }

    private static class DateChangedListenerHolder implements DatePicker.OnDateChangedListener {

        DatePicker.OnDateChangedListener wrappedListener;

        InverseBindingListener firstCallback;
        InverseBindingListener secondCallback;
        InverseBindingListener thirdCallback;

        public void setListeners(DatePicker.OnDateChangedListener wrappedListener,
                InverseBindingListener firstCallback, InverseBindingListener secondCallback,
                InverseBindingListener thirdCallback) {
            this.wrappedListener = wrappedListener;
            this.firstCallback = firstCallback;
            this.secondCallback = secondCallback;
            this.thirdCallback = thirdCallback;
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The plain listener runs first, then the year, month and day callbacks in that order;
            // each one is skipped when null.
            if (wrappedListener != null) {
                wrappedListener.onDateChanged(view, year, monthOfYear, dayOfMonth);
            }
            if (firstCallback != null) {
                firstCallback.onChange();
            }
            if (secondCallback != null) {
                secondCallback.onChange();
            }
            if (thirdCallback != null) {
                thirdCallback.onChange();
            }
        }
    }

}
