/*
 * Data-binding implementation for a conference info screen that copies LiveData values from a
 * ConferenceInfoViewModel into text views, enabled and visibility state, and a header callback.
 * Observers and setters only mark bits in a shared dirty mask under the object lock and request a
 * rebind. executeBindings later snapshots that mask and updates only the views whose bits are set.
 * Clicks on three views go through ClickCallback back into onClick, which forwards them to
 * whichever view model is current at that moment.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

@SuppressWarnings({"unchecked","deprecation"})
public class ConferenceInfoFragmentBindingSw600dpImpl extends ConferenceInfoFragmentBinding  implements ClickCallback.ClickCallbackListener {

    // No included layouts, so mapBindings gets no nested binding data.
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    // Maps each view id to its slot in the 33-entry bindings array that mapBindings fills. Slots
    // 10 through 32 are found by id. The slots this table leaves out, 0 through 9, are filled by
    // other means.
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.scroll_layout, 10);
        VIEWS_WITH_IDS.put(R.id.conference_info_content_layout, 11);
        VIEWS_WITH_IDS.put(R.id.guideline_left, 12);
        VIEWS_WITH_IDS.put(R.id.guideline_right, 13);
        VIEWS_WITH_IDS.put(R.id.guideline_vertical_center, 14);
        VIEWS_WITH_IDS.put(R.id.info_title_text, 15);
        VIEWS_WITH_IDS.put(R.id.divider_title, 16);
        VIEWS_WITH_IDS.put(R.id.info_participants_count_title, 17);
        VIEWS_WITH_IDS.put(R.id.info_conference_time_title, 18);
        VIEWS_WITH_IDS.put(R.id.conference_time, 19);
        VIEWS_WITH_IDS.put(R.id.conference_admin_item, 20);
        VIEWS_WITH_IDS.put(R.id.info_admin_title, 21);
        VIEWS_WITH_IDS.put(R.id.conference_admin, 22);
        VIEWS_WITH_IDS.put(R.id.conference_lock_item, 23);
        VIEWS_WITH_IDS.put(R.id.info_lock_title, 24);
        VIEWS_WITH_IDS.put(R.id.conference_lock, 25);
        VIEWS_WITH_IDS.put(R.id.divider_user, 26);
        VIEWS_WITH_IDS.put(R.id.user_info_title, 27);
        VIEWS_WITH_IDS.put(R.id.info_user_profile, 28);
        VIEWS_WITH_IDS.put(R.id.underline_display_name, 29);
        VIEWS_WITH_IDS.put(R.id.info_network_title, 30);
        VIEWS_WITH_IDS.put(R.id.connected_network, 31);
        VIEWS_WITH_IDS.put(R.id.user_account_item, 32);
    }
    // One listener per clickable view, each a ClickCallback with a distinct source id (1, 2 or 3)
    // that onClick switches on.
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    // values
    private long mDirtyFlags = -1L;

    // mapBindings walks the inflated tree once and returns the 33-slot view array that the private
    // constructor unpacks.
    public ConferenceInfoFragmentBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, INCLUDES, VIEWS_WITH_IDS));
    }

    private ConferenceInfoFragmentBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots this binding registers, matching onFieldChange
        // cases 0 to 7. Each array slot is cast to the view type the superclass expects, so a
        // layout whose view at that slot has another type fails here with ClassCastException.
        super(bindingComponent, root, 8
                , (NotoSansTextView) bindings[22]
                , (androidx.constraintlayout.widget.Group) bindings[20]
                , (ConstraintLayout) bindings[11]
                , (HeaderView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (NotoSansTextView) bindings[9]
                , (NotoSansTextView) bindings[25]
                , (Group) bindings[23]
                , (NotoSansTextView) bindings[3]
                , (NotoSansTextView) bindings[19]
                , (NotoSansTextView) bindings[2]
                , (NotoSansTextView) bindings[31]
                , (View) bindings[16]
                , (View) bindings[26]
                , (Guideline) bindings[12]
                , (Guideline) bindings[13]
                , (Guideline) bindings[14]
                , (NotoSansTextView) bindings[21]
                , (NotoSansTextView) bindings[18]
                , (NotoSansTextView) bindings[24]
                , (NotoSansTextView) bindings[30]
                , (NotoSansTextView) bindings[17]
                , (NotoSansTextView) bindings[15]
                , (ImageView) bindings[28]
                , (ScrollView) bindings[10]
                , (View) bindings[29]
                , (AppCompatImageButton) bindings[5]
                , (NotoSansTextView) bindings[6]
                , (NotoSansTextView) bindings[7]
                , (NotoSansTextView) bindings[8]
                , (ConstraintLayout) bindings[32]
                , (NotoSansTextView) bindings[4]
                , (NotoSansTextView) bindings[27]
        );
        // Clears the tags that data binding uses to locate bound views, once the views are held in
        // fields.
        headerView.setTag(null);
        rootLayout.setTag(null);
        actionText.setTag(null);
        participantsCountText.setTag(null);
        conferenceTitleText.setTag(null);
        userAccountButton.setTag(null);
        userAccountInfoText1.setTag(null);
        userAccountInfoText2.setTag(null);
        userAccountInfoText3.setTag(null);
        displayNameText.setTag(null);
        setRootTag(root);
        // Callbacks are created before invalidateAll so that the first binding pass can attach
        // them.
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        mCallback3 = new ClickCallback(this, 3);
        // Schedules the first full binding pass.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including those from invalidateAll or an observed LiveData change, means
        // views are stale.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is part of every mask tested in executeBindings, so this single bit makes the
            // next pass recompute and write every view and attach the click listeners. The
            // assignment replaces any bits already set, which is harmless because 0x200 covers
            // them all.
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 22 is accepted, the same id setViewModel announces. Any other id
        // returns false so the caller knows the variable does not belong to this binding.
        if (22 == variableId) {
            setViewModel((ConferenceInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConferenceInfoViewModel ViewModel) {
        // Bit 0x100 makes every LiveData block in executeBindings fetch its LiveData again from
        // the new model and re-register the observers. Passing null clears all values and
        // registrations on the next pass.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 256;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot given to updateLiveDataRegistration (0 to 7). Each
        // case casts the object back to the LiveData type registered in that slot. An unknown slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserAccountInfo3((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserAccountInfo2((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelConferenceTitle((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelDisplayName((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelTitleEditable((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelUserAccountHidden((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelUserAccountInfo1((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewModelParticipantsCount((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserAccountInfo3(MutableLiveData<String> ViewModelUserAccountInfo3, int fieldId) {
        // fieldId 0 signals that the LiveData value itself changed. Only then is the matching
        // dirty bit set, and true is returned so a rebind is scheduled. Other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserAccountInfo2(MutableLiveData<String> ViewModelUserAccountInfo2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConferenceTitle(LiveData<String> ViewModelConferenceTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayName(LiveData<String> ViewModelDisplayName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleEditable(LiveData<Boolean> ViewModelTitleEditable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserAccountHidden(MutableLiveData<Boolean> ViewModelUserAccountHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserAccountInfo1(MutableLiveData<String> ViewModelUserAccountInfo1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelParticipantsCount(LiveData<Integer> ViewModelParticipantsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Slot 7 maps to bit 0x80. Each slot n in these handlers maps to bit 1 << n,
                    // which executeBindings relies on.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                if((mViewModel != null)) {
                    mViewModel.onTitleClick();
                }
                break;
            }
            case 2: {
                if((mViewModel != null)) {
                    mViewModel.onDisplayNameClick();
                }
                break;
            }
            case 3: {
                if((mViewModel != null)) {
                    mViewModel.onActionClick();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // Dirty bits: 0x1 info3, 0x2 info2, 0x4 conference title, 0x8 display name, 0x10 title
        // editable, 0x20 account hidden, 0x40 info1, 0x80 participants count, 0x100 view model
        // replaced, 0x200 full invalidation. Each mask below combines one LiveData bit with 0x300,
        // so a new model or invalidateAll refreshes that view as well.
        long dirtyFlags = 0;
        // The mask is read and cleared in one locked step. Changes that arrive while this pass
        // runs set fresh bits and cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConferenceInfoViewModel viewModel = mViewModel;
        boolean viewModelTitleEditable = false;
        String viewModelAccountInfoText2;
        String viewModelConferenceTitle;
        String viewModelDisplayName;
        boolean viewModelAccountButtonVisible;
        String viewModelAccountInfoText1;
        String viewModelParticipantsCountText;
        HeaderView.HeaderViewCallback viewModelHeaderViewClickCallback;
        String viewModelAccountInfoText3;

        // 0x3ff covers all ten bits. With none set, nothing is computed and nothing is written.
        if ((dirtyFlags & 0x3ffL) != 0) {

                if ((dirtyFlags & 0x301L) != 0) {
                        LiveData<String> viewModelUserAccountInfo3 = null;
                        if (viewModel != null) {
                            viewModelUserAccountInfo3 = viewModel.getUserAccountInfo3();
                        }
                        // Moves the slot-0 observer onto the LiveData now held by the model. A
                        // null argument drops the old registration, so a replaced or missing model
                        // stops driving this view.
                        updateLiveDataRegistration(0, viewModelUserAccountInfo3);

                        String viewModelUserAccountInfo3Value = viewModelUserAccountInfo3 != null ? viewModelUserAccountInfo3.getValue() : null;
                        // A null LiveData or value is still passed into the format string, so the
                        // text is always rebuilt from the resource.
                        viewModelAccountInfoText3 = userAccountInfoText3.getResources().getString(R.string.conference_info_user_account_info_text_3, viewModelUserAccountInfo3Value);
                } else {
                        viewModelAccountInfoText3 = null;
                }
                // The header callback is not observable, so it is only re-read when the model is
                // replaced or everything is invalidated.
                if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                        viewModelHeaderViewClickCallback = viewModel.getHeaderCallback();
                } else {
                        viewModelHeaderViewClickCallback = null;
                }
                if ((dirtyFlags & 0x302L) != 0) {
                        LiveData<String> viewModelUserAccountInfo2 = null;
                        if (viewModel != null) {
                            viewModelUserAccountInfo2 = viewModel.getUserAccountInfo2();
                        }
                        updateLiveDataRegistration(1, viewModelUserAccountInfo2);

                        String viewModelUserAccountInfo2Value = viewModelUserAccountInfo2 != null ? viewModelUserAccountInfo2.getValue() : null;
                        viewModelAccountInfoText2 = userAccountInfoText2.getResources().getString(R.string.conference_info_user_account_info_text_2, viewModelUserAccountInfo2Value);
                } else {
                        viewModelAccountInfoText2 = null;
                }
                if ((dirtyFlags & 0x304L) != 0) {
                        LiveData<String> viewModelConferenceTitleData = null;
                        if (viewModel != null) {
                            viewModelConferenceTitleData = viewModel.getConferenceTitle();
                        }
                        updateLiveDataRegistration(2, viewModelConferenceTitleData);

                        if (viewModelConferenceTitleData != null) {
                            viewModelConferenceTitle = viewModelConferenceTitleData.getValue();
                        } else {
                            viewModelConferenceTitle = null;
                        }
                } else {
                        viewModelConferenceTitle = null;
                }
                if ((dirtyFlags & 0x308L) != 0) {
                        LiveData<String> viewModelDisplayNameData = null;
                        if (viewModel != null) {
                            viewModelDisplayNameData = viewModel.getDisplayName();
                        }
                        updateLiveDataRegistration(3, viewModelDisplayNameData);

                        if (viewModelDisplayNameData != null) {
                            viewModelDisplayName = viewModelDisplayNameData.getValue();
                        } else {
                            viewModelDisplayName = null;
                        }
                } else {
                        viewModelDisplayName = null;
                }
                if ((dirtyFlags & 0x310L) != 0) {
                        LiveData<Boolean> viewModelTitleEditableData = null;
                        if (viewModel != null) {
                            viewModelTitleEditableData = viewModel.getTitleEditable();
                        }
                        updateLiveDataRegistration(4, viewModelTitleEditableData);

                        // safeUnbox turns a null Boolean into false, so a missing model or value
                        // leaves the title disabled.
                        viewModelTitleEditable = ViewDataBinding.safeUnbox(viewModelTitleEditableData != null ? viewModelTitleEditableData.getValue() : null);
                } else {
                        viewModelTitleEditable = false;
                }
                if ((dirtyFlags & 0x320L) != 0) {
                        LiveData<Boolean> viewModelUserAccountHidden = null;
                        if (viewModel != null) {
                            viewModelUserAccountHidden = viewModel.getUserAccountHidden();
                        }
                        // For a null LiveData or null value, safeUnbox gives false, and negating
                        // it makes the button visible. The outer safeUnbox only converts the
                        // already non-null result.
                        updateLiveDataRegistration(5, viewModelUserAccountHidden);

                        // the button is shown while the hidden flag is unset
                        viewModelAccountButtonVisible = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelUserAccountHidden != null ? viewModelUserAccountHidden.getValue() : null));
                } else {
                        viewModelAccountButtonVisible = false;
                }
                if ((dirtyFlags & 0x340L) != 0) {
                        LiveData<String> viewModelUserAccountInfo1 = null;
                        if (viewModel != null) {
                            viewModelUserAccountInfo1 = viewModel.getUserAccountInfo1();
                        }
                        updateLiveDataRegistration(6, viewModelUserAccountInfo1);

                        String viewModelUserAccountInfo1Value = viewModelUserAccountInfo1 != null ? viewModelUserAccountInfo1.getValue() : null;
                        viewModelAccountInfoText1 = userAccountInfoText1.getResources().getString(R.string.conference_info_user_account_info_text_1, viewModelUserAccountInfo1Value);
                } else {
                        viewModelAccountInfoText1 = null;
                }
                if ((dirtyFlags & 0x380L) != 0) {
                        LiveData<Integer> viewModelParticipantsCount = null;
                        if (viewModel != null) {
                            viewModelParticipantsCount = viewModel.getParticipantsCount();
                        }
                        updateLiveDataRegistration(7, viewModelParticipantsCount);

                        Integer viewModelParticipantsCountValue = viewModelParticipantsCount != null ? viewModelParticipantsCount.getValue() : null;
                        // The count is passed as a boxed Integer, so a null value reaches the
                        // format call unchanged.
                        viewModelParticipantsCountText = participantsCountText.getResources().getString(R.string.conference_info_count_tail, viewModelParticipantsCountValue);
                } else {
                        viewModelParticipantsCountText = null;
                }
        } else {
                // These placeholders satisfy definite assignment only. No write block below can
                // run when the mask is empty.
                viewModelAccountButtonVisible = false;
                viewModelParticipantsCountText = null;
                viewModelAccountInfoText1 = null;
                viewModelAccountInfoText3 = null;
                viewModelHeaderViewClickCallback = null;
                viewModelAccountInfoText2 = null;
                viewModelConferenceTitle = null;
                viewModelDisplayName = null;
        }


        // Each write uses exactly the mask its value was computed under, so the null placeholders
        // from skipped blocks are never written. For example, a participants-count change sets
        // only 0x80: just the 0x380 block runs, and only participantsCountText is updated.
        if ((dirtyFlags & 0x300L) != 0) {
            BindingAdapters.setHeaderViewCallback(this.headerView, viewModelHeaderViewClickCallback);
        }
        // Only a full invalidation attaches listeners. Replacing the model needs no reattachment,
        // since the callbacks look up mViewModel at click time.
        if ((dirtyFlags & 0x200L) != 0) {
            this.actionText.setOnClickListener(this.mCallback3);
            this.conferenceTitleText.setOnClickListener(this.mCallback1);
            this.displayNameText.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.participantsCountText, viewModelParticipantsCountText);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setText(this.conferenceTitleText, viewModelConferenceTitle);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // Title editability is expressed as the enabled state of the same view that shows the
            // title.
            this.conferenceTitleText.setEnabled(viewModelTitleEditable);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // Visibility goes through a binding adapter that takes the computed Boolean.
            BindingAdapters.setVisibilityByBoolean(this.userAccountButton, viewModelAccountButtonVisible);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.userAccountInfoText1, viewModelAccountInfoText1);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.userAccountInfoText2, viewModelAccountInfoText2);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.userAccountInfoText3, viewModelAccountInfoText3);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.displayNameText, viewModelDisplayName);
        }
    }
}
