/*
 * Data binding adapters for SeekBar: one writes android:progress only when it differs from the
 * bar's current value, and the other merges up to four optional callbacks into the single
 * OnSeekBarChangeListener that a SeekBar holds. The class annotation makes android:progress
 * two-way, read back through the bar's progress getter, with android:progressAttrChanged as the
 * event that the merged listener fires.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.RestrictTo;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.InverseBindingMethod;
import androidx.databinding.InverseBindingMethods;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@InverseBindingMethods({
        @InverseBindingMethod(type = SeekBar.class,
                attribute = "android:progress")
})
public class SeekBarBindingAdapter {

    // Single-method interfaces, so that a layout can supply each SeekBar callback separately.
    public interface StartTrackingTouchListener {
        void onStartTrackingTouch(SeekBar seekBar);
    }

    public interface StopTrackingTouchListener {
        void onStopTrackingTouch(SeekBar seekBar);
    }

    public interface ProgressChangedListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }

    // Skipping an equal value avoids a needless setProgress call. In a two-way binding a real
    // change fires onProgressChanged, whose attrChanged call writes the same value back.
    @BindingAdapter({"android:progress"})
    public static void setSeekBarProgress(SeekBar view, int progress) {
        if (progress != view.getProgress()) {
            view.setProgress(progress);
        }

    }

    // requireAll false lets a layout set any subset of the four attributes, and unset ones arrive
    // as null. setOnSeekBarChangeListener replaces any earlier listener, so all callbacks share
    // one, and when all four are null the listener is removed.
    @BindingAdapter(
            requireAll = false,
            value = {"android:onStartTrackingTouch", "android:onStopTrackingTouch", "android:onProgressChanged", "android:progressAttrChanged"}
    )
    public static void bindSeekBarChangeListener(SeekBar view, final SeekBarBindingAdapter.StartTrackingTouchListener start,
                                                 final SeekBarBindingAdapter.StopTrackingTouchListener stop,
                                                 final SeekBarBindingAdapter.ProgressChangedListener progress,
                                                 final InverseBindingListener attrChanged
    ) {
        if (start == null && stop == null && progress == null && attrChanged == null) {
            view.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)null);
        } else {
            view.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                    if (progress != null) {
                        progress.onProgressChanged(seekBar, value, fromUser);
                    }
                    // Runs after the user callback on every change, including programmatic ones
                    // where fromUser is false.
                    if (attrChanged != null) {
                        attrChanged.onChange();
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (start != null) {
                        start.onStartTrackingTouch(seekBar);
                    }

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (stop != null) {
                        stop.onStopTrackingTouch(seekBar);
                    }

                }
            });
        }

    }
}
