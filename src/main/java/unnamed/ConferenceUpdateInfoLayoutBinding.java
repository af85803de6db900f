package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.ConferenceUpdateInfoViewModel;

/**
 * Binding of R.layout.conference_update_info_layout (the update notice over the meeting): its image
 * and guide line, and its view model. ConferenceUpdateInfoBinding and ConferenceUpdateInfoViewBinding
 * (large landscape screens, without the guide line) are its implementations.
 */
public abstract class ConferenceUpdateInfoLayoutBinding extends ViewDataBinding {
    @Nullable
    public final Guideline bottomGuideLine;

    @NonNull
    public final AppCompatImageView imageView;

    @Bindable
    protected ConferenceUpdateInfoViewModel mViewModel;

    protected ConferenceUpdateInfoLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            Guideline bottomGuideLine, AppCompatImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.bottomGuideLine = bottomGuideLine;
        this.imageView = imageView;
    }

    @Nullable
    public ConferenceUpdateInfoViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable ConferenceUpdateInfoViewModel viewModel);
}
