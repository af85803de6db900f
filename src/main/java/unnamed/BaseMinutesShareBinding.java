/*
 * Holds the layout's views as final fields set once in the constructor, plus a view model slot
 * that starts empty; a concrete subclass passes in the views it found in the inflated layout and
 * supplies setViewModel to store and bind the model.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareViewModel;

/**
 * Views of R.layout.minutes_share_layout (the minutes' e-mail share screen) and its view model
 * variable; MinutesShareBinding fills them.
 */
public abstract class BaseMinutesShareBinding extends ViewDataBinding {
    /**
     * Marked non-null, so callers use these views without null checks once the binding exists.
     */
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final Guideline guidelineBottom;
    @NonNull
    public final Guideline guidelineTop;
    @NonNull
    public final View closeButton;
    @NonNull
    public final NotoSansEditText minutesShareEmailText;
    @NonNull
    public final NotoSansTextView sendButton;
    @NonNull
    public final RelativeLayout progressView;
    /**
     * Null until setViewModel runs; protected so the subclass can store it and read it when it
     * binds.
     */
    @Nullable
    protected MinutesShareViewModel viewModel;

    protected BaseMinutesShareBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View dividerBottom, View dividerTop, Guideline guidelineBottom, Guideline guidelineTop, View closeButton,
            NotoSansEditText minutesShareEmailText, NotoSansTextView sendButton, RelativeLayout progressView) {
        // The base binding is set up with the root and the local field count before any view is
        // stored.
        super(bindingComponent, root, localFieldCount);
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
        this.guidelineBottom = guidelineBottom;
        this.guidelineTop = guidelineTop;
        this.closeButton = closeButton;
        this.minutesShareEmailText = minutesShareEmailText;
        this.sendButton = sendButton;
        this.progressView = progressView;
    }

    public abstract void setViewModel(@Nullable MinutesShareViewModel viewModel);
}
