/*
 * Holds the row's four views and its four bindable inputs; the subclass's setters store into the
 * protected fields, and the getters here read them back.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

/**
 * Binding of R.layout.pin_setting_item_view (one participant row of the pin setting): its name, its
 * pin number, the pin button and the drag handle. PinSettingItemViewBinding is the generated
 * subclass.
 */
public abstract class PinSettingItemBinding extends ViewDataBinding {
    @NonNull
    public final NotoSansTextView nameText;
    @NonNull
    public final NotoSansTextView indexText;
    @NonNull
    public final ImageView pinButton;
    @NonNull
    public final ImageView dragHandle;

    /**
     * Null until the adapter binds a row; the subclass reads it both when drawing and when the pin
     * button is clicked.
     */
    @Bindable
    protected PinnedUser mItem;
    @Bindable
    protected PinSettingViewModel mViewModel;
    /**
     * The number of pinned participants, which PinSettingAttendeeAdapter pushes from pinnedCount;
     * null means no count has been reported yet.
     */
    @Bindable
    protected Integer mSize;
    /**
     * Only SEARCH_STATE matters to the subclass, where it hides the drag handle.
     */
    @Bindable
    protected PinSettingViewModel.ViewState mState;

    /**
     * The subclass finds the four views and passes them in already cast; the local field count it
     * passes is 0.
     */
    protected PinSettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NotoSansTextView nameText, NotoSansTextView indexText, ImageView pinButton, ImageView dragHandle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.indexText = indexText;
        this.pinButton = pinButton;
        this.dragHandle = dragHandle;
    }

    public abstract void setItem(@Nullable PinnedUser item);

    public abstract void setViewModel(@Nullable PinSettingViewModel viewModel);

    public abstract void setSize(@Nullable Integer size);

    public abstract void setState(@Nullable PinSettingViewModel.ViewState state);

    @Nullable
    public PinnedUser getItem() {
        return mItem;
    }

    @Nullable
    public PinSettingViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public Integer getSize() {
        return mSize;
    }

    @Nullable
    public PinSettingViewModel.ViewState getState() {
        return mState;
    }
}
