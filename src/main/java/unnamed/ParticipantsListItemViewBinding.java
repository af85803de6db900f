/*
 * Concrete binding of the row layout. The constructor looks up the five views by id, and the
 * setters store their variables. Only item, viewModel and adminState call invalidateAll, which
 * marks the binding dirty and asks for a rebind. executeBindings then copies those three under the
 * lock and sets text, icons, visibility, enabled state and click handlers that call the view
 * model. hasPendingBindings reports the same dirty flag.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel;

/**
 * The binding of participants_list_item_view: the crown of the admin, the nickname (one's own
 * opens the rename), the mic and camera states, and the host's controls of the others (their mic,
 * camera and the whisper), handed to the list's view model.
 */
public class ParticipantsListItemViewBinding extends ParticipantsListItemBinding {
    /**
     * Starts true, so the first binding pass runs; invalidateAll sets it, executeBindings clears
     * it and hasPendingBindings reads it, all under the same lock.
     */
    private boolean dirty = true;

    public ParticipantsListItemViewBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0, root.findViewById(R.id.item_admin), root.findViewById(R.id.item_nickname),
                root.findViewById(R.id.item_whisper), root.findViewById(R.id.item_camera), root.findViewById(R.id.item_mic));
        // Links this binding to its root view as ViewDataBinding requires.
        setRootTag(root);
    }

    @Override
    public void setItem(@Nullable ParticipantsListItem item) {
        this.item = item;
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ParticipantsListViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void setAdminState(@Nullable ParticipantsListViewModel.AdminState adminState) {
        this.adminState = adminState;
        invalidateAll();
    }

    /**
     * executeBindings never reads viewState, layoutMode or recordingOn, so these three setters
     * only store the value and schedule no rebind.
     */
    @Override
    public void setViewState(@Nullable ParticipantsListViewModel.ViewState viewState) {
        this.viewState = viewState;
    }

    @Override
    public void setLayoutMode(@Nullable ConferenceLayoutMode layoutMode) {
        this.layoutMode = layoutMode;
    }

    @Override
    public void setRecordingOn(@Nullable Boolean recordingOn) {
        this.recordingOn = recordingOn;
    }

    @Override
    protected void executeBindings() {
        final ParticipantsListItem row;
        final ParticipantsListViewModel model;
        final boolean host;
        // Clearing dirty and taking the snapshot under the same lock as invalidateAll means a
        // setter that runs after the snapshot sets dirty again, and another pass picks up its
        // value.
        synchronized (this) {
            dirty = false;
            row = item;
            model = viewModel;
            host = adminState != null && adminState.isHost();
        }
        // With no row, the views keep whatever the last pass left.
        if (row == null) {
            return;
        }
        itemNickname.setText(row.getNickname());
        FileUtils.setViewVisible(itemAdmin, row.isAdmin());
        // Only DeviceStatus.Y shows the "on" icon; any other value shows "off".
        itemMic.setImageResource(row.getMicEnable() == DeviceStatus.Y ? R.drawable.ic_meeting_quick_mic_on : R.drawable.ic_meeting_quick_mic_off);
        itemCamera.setImageResource(row.getCameraEnable() == DeviceStatus.Y ? R.drawable.ic_meeting_quick_camera_on : R.drawable.ic_meeting_quick_camera_off);
        // The host controls the others; its own devices are switched from the meeting screen.
        boolean controls = host && !row.isSelfUser();
        // For example, a host looking at another participant sees the whisper button and can tap
        // the mic and camera. On the host's own row, or for anyone who is not the host, the
        // whisper button is hidden and the mic and camera are disabled.
        FileUtils.setViewVisible(itemWhisper, controls);
        itemMic.setEnabled(controls);
        itemCamera.setEnabled(controls);
        // The listeners are rebuilt on each pass and capture the current row; a null viewModel
        // removes them.
        itemNickname.setOnClickListener(model == null ? null : v -> model.onNicknameClick(row));
        itemMic.setOnClickListener(model == null ? null : v -> model.onMicClick(row));
        itemCamera.setOnClickListener(model == null ? null : v -> model.onCameraClick(row));
        itemWhisper.setOnClickListener(model == null ? null : v -> model.onWhisperSelect(row));
    }

    /**
     * No variable is set by id; callers use the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }
}
