/*
 * Abstract data binding for the quick-menu layout: it keeps the six button views, one of them a
 * FrameLayout, that its implementation passes in once, along with the bindable view model.
 * Implementations map the layout's views, hand them to this constructor and supply setViewModel;
 * other code reaches the buttons through these final fields.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel;

/**
 * Binding of R.layout.conference_quick_menu_fragment (the quick menu over the meeting): its buttons
 * and its view model. ConferenceQuickMenuBinding is its implementation.
 */
public abstract class ConferenceQuickMenuFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout settingsButton;

    @NonNull
    public final ImageButton cameraButton;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final ImageButton finishButton;

    @NonNull
    public final AppCompatImageButton hideMenuButton;

    @NonNull
    public final ImageButton micButton;

    @Bindable
    protected ConferenceQuickMenuViewModel viewModel;

    protected ConferenceQuickMenuFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout settingsButton, ImageButton cameraButton, ImageButton menuButton, ImageButton finishButton,
            AppCompatImageButton hideMenuButton, ImageButton micButton) {
        // localFieldCount is how many observable fields the implementation tracks; the base class
        // sizes its listener slots with it.
        super(bindingComponent, root, localFieldCount);
        this.settingsButton = settingsButton;
        this.cameraButton = cameraButton;
        this.menuButton = menuButton;
        this.finishButton = finishButton;
        this.hideMenuButton = hideMenuButton;
        this.micButton = micButton;
    }

    public abstract void setViewModel(@Nullable ConferenceQuickMenuViewModel viewModel);
}
