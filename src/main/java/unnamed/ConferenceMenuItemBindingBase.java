/*
 * Declares the menu row binding's three views and its three bindable variables and leaves the
 * setters to the concrete subclass. ConferenceMenuAdapter calls all three setters on each bind,
 * before executePendingBindings.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;
import com.raltetix.remotemeeting.application.ui.views.MessageCountView;

/**
 * Binding of R.layout.conference_menu_item (one row of the meeting menu): its views and its
 * variables (the item, the current layout mode, the menu's view model). ConferenceMenuItemBinding
 * is its implementation.
 */
public abstract class ConferenceMenuItemBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final MessageCountView messageCountView;

    @NonNull
    public final TextView titleText;

    @Bindable
    protected ConferenceMenuItemType item;

    @Bindable
    protected ConferenceLayoutMode layoutMode;

    @Bindable
    protected ConferenceMenuViewModel viewModel;

    /**
     * localFieldCount tells ViewDataBinding how many observable fields the subclass watches; the
     * views arrive already found by the subclass.
     */
    protected ConferenceMenuItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            AppCompatImageView iconImage, MessageCountView messageCountView, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.messageCountView = messageCountView;
        this.titleText = titleText;
    }

    public abstract void setItem(@Nullable ConferenceMenuItemType item);

    /**
     * This is the setter that takes a ConferenceLayoutMode; the adapter passes it the view model's
     * current layout mode for the layout item's icon.
     */
    public abstract void setMessageCount(@Nullable ConferenceLayoutMode layoutMode);

    public abstract void setViewModel(@Nullable ConferenceMenuViewModel viewModel);
}
