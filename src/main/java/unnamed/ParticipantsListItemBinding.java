/*
 * Base data binding of one participants-list row. It holds the five views of the row and the six
 * binding variables that the row can be given. The getters return the stored variable. The setters
 * are abstract, so the generated subclass decides which variables cause a rebind and how
 * executeBindings turns them into view state.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel;

/**
 * A row of the participants list (participants_list_item_view): the participant, the list's view
 * model and the states the row follows (the host's rights, the list's view, the layout mode,
 * recording).
 */
public abstract class ParticipantsListItemBinding extends ViewDataBinding {
    /**
     * The view fields are final and set once from the inflated row root that the subclass passes
     * to the constructor.
     */
    @NonNull
    public final AppCompatImageView itemAdmin;
    @NonNull
    public final NotoSansTextView itemNickname;
    @NonNull
    public final AppCompatImageView itemWhisper;
    @NonNull
    public final AppCompatImageView itemCamera;
    @NonNull
    public final AppCompatImageView itemMic;
    /**
     * Each variable stays null until its setter is called; the subclass has to cope with a null
     * value for each of them.
     */
    @Nullable
    protected ParticipantsListItem item;
    @Nullable
    protected ParticipantsListViewModel viewModel;
    @Nullable
    protected ParticipantsListViewModel.AdminState adminState;
    @Nullable
    protected ParticipantsListViewModel.ViewState viewState;
    @Nullable
    protected ConferenceLayoutMode layoutMode;
    @Nullable
    protected Boolean recordingOn;

    /**
     * localFieldCount goes to ViewDataBinding and sets how many observable local fields it tracks.
     */
    protected ParticipantsListItemBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView itemAdmin,
                                          NotoSansTextView itemNickname, AppCompatImageView itemWhisper,
                                          AppCompatImageView itemCamera, AppCompatImageView itemMic) {
        super(bindingComponent, root, localFieldCount);
        this.itemAdmin = itemAdmin;
        this.itemNickname = itemNickname;
        this.itemWhisper = itemWhisper;
        this.itemCamera = itemCamera;
        this.itemMic = itemMic;
    }

    @Nullable
    public ParticipantsListItem getItem() {
        return item;
    }

    /**
     * The implementation stores the value and decides whether to schedule a rebind.
     */
    public abstract void setItem(@Nullable ParticipantsListItem item);

    @Nullable
    public ParticipantsListViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ParticipantsListViewModel viewModel);

    @Nullable
    public ParticipantsListViewModel.AdminState getAdminState() {
        return adminState;
    }

    public abstract void setAdminState(@Nullable ParticipantsListViewModel.AdminState adminState);

    @Nullable
    public ParticipantsListViewModel.ViewState getViewState() {
        return viewState;
    }

    public abstract void setViewState(@Nullable ParticipantsListViewModel.ViewState viewState);

    @Nullable
    public ConferenceLayoutMode getLayoutMode() {
        return layoutMode;
    }

    public abstract void setLayoutMode(@Nullable ConferenceLayoutMode layoutMode);

    @Nullable
    public Boolean getRecordingOn() {
        return recordingOn;
    }

    public abstract void setRecordingOn(@Nullable Boolean recordingOn);
}
