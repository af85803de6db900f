/*
 * Binds a reservation editing layout to a ReservationEditViewModel. Nine LiveData fields, the view
 * model and a full-refresh marker each own a bit in mDirtyFlags, and executeBindings reads and
 * pushes into the views only what the set bits select. LiveData callbacks reach onFieldChange,
 * which sets the bit of the local field id. setViewModel sets 0x200, and invalidateAll sets 0x400.
 * Two InverseBindingListeners write text edits back to the view model, while six ClickCallback ids
 * and two reusable handler classes route clicks to view model methods. Flag updates and the
 * read-and-clear in executeBindings hold the binding's monitor.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationMember;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.reservation.viewmodel.ReservationEditViewModel;
import com.raltetix.remotemeeting.application.ui.views.AnimationToggleView;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements ClickCallback.ClickCallbackListener so the six ClickCallback instances can pass every
 * click back to onClick with their id.
 */
public class ReservationEditBinding extends ReservationEditLayoutBinding
        implements ClickCallback.ClickCallbackListener {

    /**
     * The layout has no include entries to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places views that have ids but no bindings in slots 23 to 39 of the bindings array; slots 0
     * to 22 hold the root and the 22 views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.reservation_scroll_layout, 23);
        sViewsWithIds.put(R.id.left_margin, 24);
        sViewsWithIds.put(R.id.right_margin, 25);
        sViewsWithIds.put(R.id.header_border_line, 26);
        sViewsWithIds.put(R.id.reservation_start_time_title, 27);
        sViewsWithIds.put(R.id.reservation_end_time_title, 28);
        sViewsWithIds.put(R.id.reservation_repeat_title, 29);
        sViewsWithIds.put(R.id.reservation_lock_status_title, 30);
        sViewsWithIds.put(R.id.reservation_lock_password_title, 31);
        sViewsWithIds.put(R.id.divider1, 32);
        sViewsWithIds.put(R.id.reservation_notification_title, 33);
        sViewsWithIds.put(R.id.reservation_notify_type_textView, 34);
        sViewsWithIds.put(R.id.reservation_participate, 35);
        sViewsWithIds.put(R.id.divider2, 36);
        sViewsWithIds.put(R.id.reservation_message_title, 37);
        sViewsWithIds.put(R.id.reservation_loading, 38);
        sViewsWithIds.put(R.id.reservation_edit_child_layout, 39);
    }

    @NonNull
    private final ConstraintLayout mRootView;
    /**
     * Built once in the constructor; the number in each name is the id ClickCallback passes back
     * to onClick.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Created lazily in executeBindings and kept; setValue points it at the current view model.
     */
    private ReservationClickHandler mClickHandler;
    private ReservationTextClickHandler mTextClickHandler;
    /**
     * Copies the edited title text into the view model's title. This is the reverse direction
     * of the 0x601 branch in executeBindings. With no view model or no LiveData, the edit is
     * dropped.
     */
    private InverseBindingListener mStartTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(ReservationEditBinding.this.startEditText);
            ReservationEditViewModel viewModel = ReservationEditBinding.this.mViewModel;
            boolean viewModelNonNull = (viewModel != null);
            if (viewModelNonNull) {
                MutableLiveData<String> startTimeText = viewModel.getTitle();
                boolean startTimeTextNonNull = (startTimeText != null);
                if (startTimeTextNonNull) {
                    startTimeText.setValue(textValue);
                }

            }

        }

    };
    /**
     * Copies the second edit text into the view model's description LiveData, the reverse of the
     * 0x604 branch; the edit is dropped when the view model or the LiveData is null.
     */
    private InverseBindingListener mEndTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textValue = TextViewBindingAdapter.getTextString(ReservationEditBinding.this.endEditText);
            ReservationEditViewModel viewModel = ReservationEditBinding.this.mViewModel;
            boolean viewModelNonNull = (viewModel != null);
            if (viewModelNonNull) {
                MutableLiveData<String> endTimeText = viewModel.getDescription();
                boolean endTimeTextNonNull = (endTimeText != null);
                if (endTimeTextNonNull) {
                    endTimeText.setValue(textValue);
                }
            }
        }
    };
    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 40-slot array, putting the views listed in sViewsWithIds
     * at their mapped indexes.
     */
    public ReservationEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40,
                sIncludes, sViewsWithIds));
    }

    private ReservationEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observed LiveData fields, local ids 0 to 8 in onFieldChange; the
        // array slots must follow the parameter order of the superclass constructor.
        super(bindingComponent, root, 9
                , (View) bindings[32], (View) bindings[36], (View) bindings[26]
                , (Guideline) bindings[24], (LinearLayout) bindings[14], (LinearLayout) bindings[15]
                , (NotoSansTextView) bindings[12], (NotoSansTextView) bindings[20], (FrameLayout) bindings[39]
                , (NotoSansTextView) bindings[7], (NotoSansTextView) bindings[6], (NotoSansTextView) bindings[28]
                , (NotoSansTextView) bindings[2], (HeaderView) bindings[1], (View) bindings[18]
                , (RelativeLayout) bindings[38], (Group) bindings[21], (NotoSansTextView) bindings[31]
                , (AnimationToggleView) bindings[10], (NotoSansTextView) bindings[30], (NotoSansEditText) bindings[19]
                , (NotoSansTextView) bindings[37], (NotoSansTextView) bindings[33], (NotoSansTextView) bindings[34]
                , (NotoSansTextView) bindings[35], (AppCompatImageView) bindings[11], (NotoSansTextView) bindings[8]
                , (NotoSansTextView) bindings[29], (NotoSansTextView) bindings[9], (ScrollView) bindings[23]
                , (NotoSansTextView) bindings[22], (NotoSansTextView) bindings[5], (NotoSansTextView) bindings[4]
                , (NotoSansTextView) bindings[27], (NotoSansTextView) bindings[13], (NotoSansEditText) bindings[3]
                , (NotoSansTextView) bindings[16], (NotoSansTextView) bindings[17], (Guideline) bindings[25]
        );
        // Slot 0 is the root, which is kept here because it is not among the superclass's view
        // fields.
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.lockPasswordLayout.setTag(null);
        this.unlockedLayout.setTag(null);
        this.infoTextView.setTag(null);
        this.deleteTextView.setTag(null);
        this.endDateTextView.setTag(null);
        this.endTimeTextView.setTag(null);
        this.repeatNoticeTextView.setTag(null);
        this.headerView.setTag(null);
        this.participantAddView.setTag(null);
        this.toggleGroup.setTag(null);
        this.animationToggleView.setTag(null);
        this.startEditText.setTag(null);
        this.actionImageView.setTag(null);
        this.repeatEndTextView.setTag(null);
        this.repeatTypeTextView.setTag(null);
        this.saveTextView.setTag(null);
        this.startDateTextView.setTag(null);
        this.startTimeTextView.setTag(null);
        this.optionTextView.setTag(null);
        this.endEditText.setTag(null);
        this.memberCountTextView.setTag(null);
        this.memberNamesTextView.setTag(null);
        // Attaches this binding to root so it can be found from the view later.
        setRootTag(root);
        // Each id given here is the sourceId that onClick switches on.
        mCallback6 = new ClickCallback(this, 6);
        mCallback2 = new ClickCallback(this, 2);
        mCallback3 = new ClickCallback(this, 3);
        mCallback4 = new ClickCallback(this, 4);
        mCallback5 = new ClickCallback(this, 5);
        mCallback1 = new ClickCallback(this, 1);

        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // mDirtyFlags starts at -1L, so a binding is reported as pending until the first
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 is 0x400, and every mask tested in executeBindings contains that bit, so the
            // assignment does not drop any earlier bits: the next pass rebinds all views and
            // attaches the listeners.
            mDirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Each case forwards to the view model and returns; with no view model the click falls
        // through and does nothing. Ids 1 and 2 (the repeat end and repeat type views) both call
        // onClickRepeatType.
        boolean viewModelCloned;
        ReservationEditViewModel viewModel;
        // Ids follow the listener wiring in executeBindings: 3 is actionImageView, 4
        // participantAddView, 5 deleteTextView and 6 saveTextView.
        switch (sourceId) {
            case 1: {
                viewModel = mViewModel;
                viewModelCloned = (viewModel != null);
                if (viewModelCloned) {
                    viewModel.onClickRepeatType();
                    return;
                }
                break;
            }
            case 2: {
                viewModel = mViewModel;
                viewModelCloned = (viewModel != null);
                if (viewModelCloned) {
                    viewModel.onClickRepeatType();
                    return;
                }
                break;
            }
            case 3: {
                viewModel = mViewModel;
                viewModelCloned = (viewModel != null);
                if (viewModelCloned) {
                    viewModel.onClickChangePassword();
                    return;
                }
                break;
            }
            case 4: {
                viewModel = mViewModel;
                viewModelCloned = (viewModel != null);
                if (viewModelCloned) {
                    viewModel.onClickUserList();
                    return;
                }
                break;
            }
            case 5: {
                viewModel = mViewModel;
                viewModelCloned = (viewModel != null);
                if (viewModelCloned) {
                    viewModel.onClickDelete();
                    return;
                }
                break;
            }
            case 6: {
                viewModel = mViewModel;
                viewModelCloned = (viewModel != null);
                if (viewModelCloned) {
                    viewModel.onClickStartConference();
                    return;
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId
            , Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings. Each
        // handler sets that field's bit and returns true, which asks the base class for a rebind;
        // an unknown id returns false.
        switch (localFieldId) {
            case 0: {
                return onStartTimeTextChanged((MutableLiveData<String>) object, fieldId);
            }
            case 1: {
                return onHeaderStateChanged((LiveData<HeaderTitle>) object, fieldId);
            }
            case 2: {
                return onEndTimeTextChanged((MutableLiveData<String>) object, fieldId);
            }
            case 3: {
                return onRepeatEnabledChanged((LiveData<Boolean>) object, fieldId);
            }
            case 4: {
                return onSaveEnabledChanged((LiveData<Boolean>) object, fieldId);
            }
            case 5: {
                return onLoadingChanged((LiveData<Boolean>) object, fieldId);
            }
            case 6: {
                return onRecordingChanged((LiveData<Boolean>) object, fieldId);
            }
            case 7: {
                return onMemberListChanged((LiveData<ReservationEditorData>) object, fieldId);
            }
            case 8: {
                return onLockPasswordChanged((LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Field id 0 is a change of the LiveData value; bit 0x20 selects the block that sets
     * saveTextView's visibility from loading.
     */
    private boolean onLoadingChanged(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100 selects the block that shows lockPasswordLayout or unlockedLayout.
     */
    private boolean onLockPasswordChanged(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40 selects the block that sets deleteTextView's visibility.
     */
    private boolean onRecordingChanged(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 reruns the enabled states, the header title and the toggle state, since all three
     * take saveEnabled.
     */
    private boolean onSaveEnabledChanged(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 selects the header title block.
     */
    private boolean onHeaderStateChanged(LiveData<HeaderTitle> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 selects only the title read and startEditText's setText.
     */
    private boolean onStartTimeTextChanged(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 selects only the description read and endEditText's setText.
     */
    private boolean onEndTimeTextChanged(MutableLiveData<String> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 reruns repeatNoticeTextView's visibility and optionTextView's enabled state.
     */
    private boolean onRepeatEnabledChanged(LiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80 refreshes the date, time, repeat, member and text views filled from the editor
     * data, as well as the toggle state.
     */
    private boolean onMemberListChanged(LiveData<ReservationEditorData> liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 22 is also the id setViewModel passes to notifyPropertyChanged; any other id returns
        // false as not handled.
        if (22 == variableId) {
            setViewModel((ReservationEditViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ReservationEditViewModel ViewModel) {
        // 0x200 is in every mask except the 0x400 one, so the next pass re-registers every
        // LiveData and rebuilds the handlers, while the fixed click listeners and text watchers
        // stay attached.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so changes that arrive while views are
            // updated set fresh bits and lead to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every block in this pass uses the same view model.
        ReservationEditViewModel viewModel = mViewModel;
        String startTimeText = null;
        String endTimeText = null;
        HeaderTitle headerState = null;
        ReservationClickHandler clickHandler = null;
        ReservationTextClickHandler textClickHandler = null;
        AnimationToggleView.ToggleCallback toggleCallback = null;
        HeaderView.HeaderViewCallback headerViewCallback = null;
        boolean repeatEnabled = false;
        boolean repeatDisabled = false;
        boolean saveEnabled = false;
        boolean loading = false;
        boolean recording = false;
        boolean lockPassword = false;
        boolean lockPasswordNot = false;
        Calendar repeatEndDate = null;
        boolean toggleGroupVisible = false;
        Calendar endTime = null;
        String infoText = null;
        Calendar startTime = null;
        String startText = null;
        ArrayList<ReservationMember> members = null;
        String endText = null;
        RepeatType repeatType = null;
        int memberCount = 0;
        boolean toggleChecked = false;
        // With no bit set, no value is read and every view update below is skipped too.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Each read block runs when its field bit, 0x200 or 0x400 is set. After only the title
            // changes, dirtyFlags is 0x1, and 0x1 matches only this mask and 0x7ff, so just this
            // read and the final setText run.
            if ((dirtyFlags & 0x601L) != 0) {
                MutableLiveData<String> startTimeTextData = null;
                if (viewModel != null) {
                    startTimeTextData = viewModel.getTitle();
                }
                // Moves the slot 0 observation to the current title LiveData; a null argument only
                // drops the observation.
                updateLiveDataRegistration(0, startTimeTextData);
                if (startTimeTextData != null) {
                    startTimeText = startTimeTextData.getValue();
                }
            }
            // These depend only on the view model, so they are rebuilt on 0x200 or 0x400; with a
            // null view model they stay null and the 0x600 block clears those listeners.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                if (mClickHandler == null) {
                    mClickHandler = new ReservationClickHandler();
                }
                clickHandler = mClickHandler.setValue(viewModel);
                toggleCallback = viewModel.getToggle();
                headerViewCallback = viewModel.getHeaderCallback();
                if (mTextClickHandler == null) {
                    mTextClickHandler = new ReservationTextClickHandler();
                }
                textClickHandler = mTextClickHandler.setValue(viewModel);
            }
            if ((dirtyFlags & 0x612L) != 0) {
                LiveData<HeaderTitle> headerStateData = null;
                // The view model names no header title; the header keeps the layout's title.
                updateLiveDataRegistration(1, headerStateData);
                if (headerStateData != null) {
                    headerState = headerStateData.getValue();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                MutableLiveData<String> endTimeTextData = null;
                if (viewModel != null) {
                    endTimeTextData = viewModel.getDescription();
                }
                updateLiveDataRegistration(2, endTimeTextData);
                if (endTimeTextData != null) {
                    endTimeText = endTimeTextData.getValue();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                LiveData<Boolean> repeatEnabledData = null;
                if (viewModel != null) {
                    repeatEnabledData = viewModel.getRepeating();
                }
                updateLiveDataRegistration(3, repeatEnabledData);
                // safeUnbox turns a missing value into false, which hides the repeat notice and
                // leaves optionTextView enabled.
                repeatEnabled = ViewDataBinding.safeUnbox(repeatEnabledData != null ? repeatEnabledData.getValue() : null);
                repeatDisabled = ViewDataBinding.safeUnbox(!repeatEnabled);
            }
            // 0x692 is the union of the 0x610, 0x612 and 0x690 masks, because the enabled states,
            // the header title and the toggle state all take saveEnabled.
            if ((dirtyFlags & 0x692L) != 0) {
                LiveData<Boolean> saveEnabledData = null;
                if (viewModel != null) {
                    saveEnabledData = viewModel.getSaveEnabled();
                }
                updateLiveDataRegistration(4, saveEnabledData);
                saveEnabled = ViewDataBinding.safeUnbox(saveEnabledData != null ? saveEnabledData.getValue() : null);
            }
            if ((dirtyFlags & 0x620L) != 0) {
                LiveData<Boolean> loadingData = null;
                if (viewModel != null) {
                    loadingData = viewModel.getLoading();
                }
                updateLiveDataRegistration(5, loadingData);
                loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                LiveData<Boolean> recordingData = null;
                if (viewModel != null) {
                    // Reads the same getVisible LiveData as slot 8 below, so deleteTextView and
                    // the lock layouts follow one value.
                    recordingData = viewModel.getVisible();
                }
                updateLiveDataRegistration(6, recordingData);
                recording = ViewDataBinding.safeUnbox(recordingData != null ? recordingData.getValue() : null);
            }
            if ((dirtyFlags & 0x690L) != 0) {
                // Also runs on 0x10 because the toggle state needs toggleChecked along with
                // saveEnabled, while the view fields inside are read only on 0x80, 0x200 or 0x400.
                LiveData<ReservationEditorData> memberListData = null;
                if (viewModel != null) {
                    memberListData = viewModel.getReservationState();
                }
                updateLiveDataRegistration(7, memberListData);
                ReservationEditorData editorData = null;
                if (memberListData != null) {
                    editorData = memberListData.getValue();
                }
                if ((dirtyFlags & 0x680L) != 0) {
                    if (editorData != null) {
                        repeatEndDate = editorData.getRepeatEndTime();
                        toggleGroupVisible = editorData.getCurrentLockState();
                        endTime = editorData.getEndTime();
                        infoText = editorData.getConferencePassword();
                        startTime = editorData.getStartTime();
                        startText = editorData.getTitle();
                        members = editorData.getUserList();
                        endText = editorData.getDescription();
                        repeatType = editorData.getRepeatType();
                    }
                    // memberCount stays 0 when the editor data or its user list is null.
                    if (members != null) {
                        memberCount = members.size();
                    }
                }
                if (editorData != null) {
                    toggleChecked = editorData.getCurrentLockState();
                }
            }
            if ((dirtyFlags & 0x700L) != 0) {
                LiveData<Boolean> lockPasswordData = null;
                if (viewModel != null) {
                    lockPasswordData = viewModel.getVisible();
                }
                updateLiveDataRegistration(8, lockPasswordData);
                lockPassword = ViewDataBinding.safeUnbox(lockPasswordData != null ? lockPasswordData.getValue() : null);
                lockPasswordNot = ViewDataBinding.safeUnbox(!lockPassword);
            }
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // The two layouts get opposite visibility from one value.
            BindingAdapters.setVisibilityByBoolean(this.lockPasswordLayout, lockPassword);
            BindingAdapters.setVisibilityByBoolean(this.unlockedLayout, lockPasswordNot);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // infoTextView shows the editor data's conference password.
            TextViewBindingAdapter.setText(this.infoTextView, infoText);
            DateBindingAdapters.setDateText(this.endDateTextView, endTime);
            DateBindingAdapters.setTimeText(this.endTimeTextView, endTime);
            BindingAdapters.setVisibilityByBoolean(this.toggleGroup, toggleGroupVisible);
            // On a full rebind the 0x601 and 0x604 blocks below run after this, so the LiveData
            // text is the last write to each edit text.
            BindingAdapters.fillEmptyText(this.startEditText, startText);
            DateBindingAdapters.setRepeatEndDateText(this.repeatEndTextView, repeatEndDate);
            DateBindingAdapters.applyRepeatType(this.repeatEndTextView, repeatType);
            DateBindingAdapters.setRepeatTypeText(this.repeatTypeTextView, repeatType);
            DateBindingAdapters.setDateText(this.startDateTextView, startTime);
            DateBindingAdapters.setTimeText(this.startTimeTextView, startTime);
            BindingAdapters.fillEmptyText(this.endEditText, endText);
            DateBindingAdapters.setMemberCount(this.memberCountTextView, memberCount);
            DateBindingAdapters.setMemberNames(this.memberNamesTextView, members);
        }
        // Runs only on 0x400; the click callbacks and text listeners read mViewModel when an event
        // fires, so a new view model needs no reattaching.
        if ((dirtyFlags & 0x400L) != 0) {
            this.deleteTextView.setOnClickListener(mCallback5);
            this.participantAddView.setOnClickListener(mCallback4);
            // Only the inverse listener is given, so each text change sends the full text to the
            // title LiveData.
            TextViewBindingAdapter.setTextWatcher(this.startEditText, null, null, null, mStartTextCallback);
            this.actionImageView.setOnClickListener(mCallback3);
            this.repeatEndTextView.setOnClickListener(mCallback1);
            this.repeatTypeTextView.setOnClickListener(mCallback2);
            this.saveTextView.setOnClickListener(mCallback6);
            TextViewBindingAdapter.setTextWatcher(this.endEditText, null, null, null, mEndTextCallback);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            BindingAdapters.setVisibilityByBoolean(this.deleteTextView, recording);
        }
        // When saveEnabled is false, the date, time, repeat and text inputs and the action image
        // are all disabled.
        if ((dirtyFlags & 0x610L) != 0) {
            this.endDateTextView.setEnabled(saveEnabled);
            this.endTimeTextView.setEnabled(saveEnabled);
            this.startEditText.setEnabled(saveEnabled);
            DateBindingAdapters.setEditEnabled(this.startEditText, saveEnabled);
            this.actionImageView.setEnabled(saveEnabled);
            this.repeatEndTextView.setEnabled(saveEnabled);
            this.repeatTypeTextView.setEnabled(saveEnabled);
            this.startDateTextView.setEnabled(saveEnabled);
            this.startTimeTextView.setEnabled(saveEnabled);
            this.endEditText.setEnabled(saveEnabled);
            BindingAdapters.setInputEnable(this.endEditText, saveEnabled);
            DateBindingAdapters.setEditEnabled(this.endEditText, saveEnabled);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            this.endDateTextView.setOnClickListener(clickHandler);
            this.endTimeTextView.setOnClickListener(clickHandler);
            BindingAdapters.setHeaderViewCallback(this.headerView, headerViewCallback);
            DateBindingAdapters.setToggleCallback(this.animationToggleView, toggleCallback);
            this.startDateTextView.setOnClickListener(clickHandler);
            this.startTimeTextView.setOnClickListener(clickHandler);
            this.optionTextView.setOnClickListener(textClickHandler);
        }
        // optionTextView is enabled only while repeating is false.
        if ((dirtyFlags & 0x608L) != 0) {
            BindingAdapters.setVisibilityByBoolean(this.repeatNoticeTextView, repeatEnabled);
            this.optionTextView.setEnabled(repeatDisabled);
        }
        // Runs on 0x10 too, so the title follows saveEnabled changes.
        if ((dirtyFlags & 0x612L) != 0) {
            BindingAdapters.setHeaderTitle(this.headerView, saveEnabled, headerState);
        }
        // Reruns when saveEnabled or the editor data changes; toggleChecked comes from the current
        // lock state.
        if ((dirtyFlags & 0x690L) != 0) {
            DateBindingAdapters.setToggleState(this.animationToggleView, saveEnabled, toggleChecked);
        }
        // The last text write to startEditText in a pass.
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.startEditText, startTimeText);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            BindingAdapters.setVisibilityByBoolean(this.saveTextView, loading);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            TextViewBindingAdapter.setText(this.endEditText, endTimeText);
        }
    }

    /**
     * One instance serves all four date and time views and passes the clicked view on to
     * onClickTime.
     */
    public static class ReservationClickHandler implements View.OnClickListener {
        private ReservationEditViewModel viewModel;

        /**
         * Returns null for a null view model, so the result can be installed directly as a
         * listener and then clears it.
         */
        public ReservationClickHandler setValue(ReservationEditViewModel value) {
            this.viewModel = value;
            return ((value == null) ? null : this);
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClickTime(arg0);
        }
    }

    /**
     * Passes option text clicks, together with the clicked view, to onClickCopyPassword.
     */
    public static class ReservationTextClickHandler implements View.OnClickListener {
        private ReservationEditViewModel value;

        /**
         * Same contract as ReservationClickHandler.setValue: null in, null out.
         */
        public ReservationTextClickHandler setValue(ReservationEditViewModel value) {
            this.value = value;
            return ((value == null) ? null : this);
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickCopyPassword(arg0);
        }
    }
}
