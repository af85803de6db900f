package unnamed;

import android.widget.DatePicker;

@ua5(ua5.Level.LIBRARY)
@BindingAttributes({
        @BindingAttribute(attribute="android:year", type=DatePicker.class),
        @BindingAttribute(attribute="android:month", type=DatePicker.class),
        @BindingAttribute(attribute="android:day", method="getDayOfMonth", type=DatePicker.class)
})
public class b01 {
    // Because requireAll is false, attributes that were not bound arrive as 0 or null. A year or
    // day of 0 keeps the picker's current value. Month is passed through, since DatePicker months
    // are 0-based and 0 is January.
    @AttributeAdapter(requireAll=false, value = {"android:year","android:month","android:day",
            "android:onDateChanged","android:yearAttrChanged","android:monthAttrChanged",
            "android:dayAttrChanged"})
    public static void setDatePickerValues(DatePicker view, int year, int month, int day,
            DatePicker.OnDateChangedListener listener, final DateChangeCallback yearChange,
            final DateChangeCallback monthChange, final DateChangeCallback dayChange) {

        if (year == 0) {
            year = view.getYear();
        }
        if (day == 0) {
            day = view.getDayOfMonth();
        }
        // Without change callbacks the listener is handed to the picker directly
        if (yearChange == null && monthChange == null && dayChange == null) {
            // A holder left in the tag by an earlier call stays there but stops being the picker's
            // listener.
            view.init(year, month, day, listener);
        } else {
            // The holder is kept as a view tag, so repeated binding reuses one holder.
            // setListeners then replaces all four references on each call.
            DateChangedListenerHolder holder = (DateChangedListenerHolder) ViewTags.get(view, LibraryResourceIds.ViewIds.dateChangedListenerTag);
            if (holder == null) {
                holder = new DateChangedListenerHolder();
                ViewTags.put(view, holder, LibraryResourceIds.ViewIds.dateChangedListenerTag);
            }
            holder.setListeners(listener, yearChange, monthChange, dayChange);
            view.init(year, month, day, holder);
        }
    }

    // Receives the year, month and day callbacks in that order, as first, second and third.
    private static class DateChangedListenerHolder implements DatePicker.OnDateChangedListener {

        DatePicker.OnDateChangedListener wrappedListener;

        DateChangeCallback firstCallback;
        DateChangeCallback secondCallback;
        DateChangeCallback thirdCallback;

        public void setListeners(DatePicker.OnDateChangedListener wrappedListener,
                DateChangeCallback firstCallback, DateChangeCallback secondCallback,
                DateChangeCallback thirdCallback) {
            this.wrappedListener = wrappedListener;
            this.firstCallback = firstCallback;
            this.secondCallback = secondCallback;
            this.thirdCallback = thirdCallback;
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (wrappedListener != null) {
                wrappedListener.onDateChanged(view, year, monthOfYear, dayOfMonth);
            }
            if (firstCallback != null) {
                firstCallback.notifyChanged();
            }
            if (secondCallback != null) {
                secondCallback.notifyChanged();
            }
            if (thirdCallback != null) {
                thirdCallback.notifyChanged();
            }
        }
    }

}
