/*
 * Data binding for a conference info layout: it finds the layout's views, wires three clicks to
 * the ConferenceInfoViewModel, observes eight LiveData sources of that model, and copies their
 * values into text, enabled state and visibility. The long bitmask dirtyFlags records what
 * changed: bits 0x1 to 0x80 each belong to one observed source, 256 to a new view model and 512 to
 * a full invalidation. Change callbacks and setViewModel set bits and request a rebind.
 * executeBindings then takes and clears the mask under the same lock, re-reads only the flagged
 * sources and updates only the views that depend on them.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

public class ConferenceInfoFragmentBindingSw720dpImpl extends ConferenceInfoFragmentBinding implements ClickCallback.ClickCallbackListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_ID_INDEX_MAP = new SparseIntArray();

    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener thirdClickListener;

    /**
     * Every access is guarded by synchronized(this). It starts as all ones, but the constructor's
     * invalidateAll overwrites it with 512.
     */
    private long dirtyFlags = -1L;

    static {
        // Views found by id fill slots 10 to 32 of the array that mapBindings returns. The
        // constructor casts each slot to a view type, so a slot number here must match the cast
        // there.
        VIEW_ID_INDEX_MAP.put(R.id.scroll_layout, 10);
        VIEW_ID_INDEX_MAP.put(R.id.conference_info_content_layout, 11);
        VIEW_ID_INDEX_MAP.put(R.id.guideline_left, 12);
        VIEW_ID_INDEX_MAP.put(R.id.guideline_right, 13);
        VIEW_ID_INDEX_MAP.put(R.id.guideline_vertical_center, 14);
        VIEW_ID_INDEX_MAP.put(R.id.info_title_text, 15);
        VIEW_ID_INDEX_MAP.put(R.id.divider_title, 16);
        VIEW_ID_INDEX_MAP.put(R.id.info_participants_count_title, 17);
        VIEW_ID_INDEX_MAP.put(R.id.info_conference_time_title, 18);
        VIEW_ID_INDEX_MAP.put(R.id.conference_time, 19);
        VIEW_ID_INDEX_MAP.put(R.id.conference_admin_item, 20);
        VIEW_ID_INDEX_MAP.put(R.id.info_admin_title, 21);
        VIEW_ID_INDEX_MAP.put(R.id.conference_admin, 22);
        VIEW_ID_INDEX_MAP.put(R.id.conference_lock_item, 23);
        VIEW_ID_INDEX_MAP.put(R.id.info_lock_title, 24);
        VIEW_ID_INDEX_MAP.put(R.id.conference_lock, 25);
        VIEW_ID_INDEX_MAP.put(R.id.divider_user, 26);
        VIEW_ID_INDEX_MAP.put(R.id.user_info_title, 27);
        VIEW_ID_INDEX_MAP.put(R.id.info_user_profile, 28);
        VIEW_ID_INDEX_MAP.put(R.id.underline_display_name, 29);
        VIEW_ID_INDEX_MAP.put(R.id.info_network_title, 30);
        VIEW_ID_INDEX_MAP.put(R.id.connected_network, 31);
        VIEW_ID_INDEX_MAP.put(R.id.user_account_item, 32);
    }

    public ConferenceInfoFragmentBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the array length, one slot for each index from 0 to 32.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, INCLUDES, VIEW_ID_INDEX_MAP));
    }

    private ConferenceInfoFragmentBindingSw720dpImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] views) {
        // 8 is the number of observed local fields, matching slots 0 to 7 handled in
        // onFieldChange.
        super(bindingComponent, root, 8, (NotoSansTextView) views[22], (Group) views[20], (ConstraintLayout) views[11], (HeaderView) views[1], (ConstraintLayout) views[0], (NotoSansTextView) views[9], (NotoSansTextView) views[25], (Group) views[23], (NotoSansTextView) views[3], (NotoSansTextView) views[19], (NotoSansTextView) views[2], (NotoSansTextView) views[31], (View) views[16], (View) views[26], (Guideline) views[12], (Guideline) views[13], (Guideline) views[14], (NotoSansTextView) views[21], (NotoSansTextView) views[18], (NotoSansTextView) views[24], (NotoSansTextView) views[30], (NotoSansTextView) views[17], (NotoSansTextView) views[15], (ImageView) views[28], (ScrollView) views[10], (View) views[29], (AppCompatImageButton) views[5], (NotoSansTextView) views[6], (NotoSansTextView) views[7], (NotoSansTextView) views[8], (ConstraintLayout) views[32], (NotoSansTextView) views[4], (NotoSansTextView) views[27]);

        // Clears the tags that identified these ten views for mapBindings, so they no longer carry
        // binding markers.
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
        // Registers this binding on the root so it can be looked up from that view.
        this.setRootTag(root);
        // Each callback reports its id to onClick: 1 leads to onTitleClick, 2 to
        // onDisplayNameClick and 3 to onActionClick.
        firstClickListener = new ClickCallback(this, 1);
        secondClickListener = new ClickCallback(this, 2);
        thirdClickListener = new ClickCallback(this, 3);
        // Marks the binding dirty and schedules the first executeBindings, which attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // 22 is the variable id of the view model, the same id setViewModel passes to
        // notifyPropertyChanged. Any other id returns false, so the caller learns it was not
        // handled.
        if (22 == variableId) {
            this.setViewModel((ConferenceInfoViewModel) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings, and
        // slot n sets bit 1<<n. For example, slot 5 (getUserAccountHidden) sets 0x20.
        switch (localFieldId) {
            case 0:
                return onUserNameChanged((MutableLiveData<String>) object, fieldId);
            case 1:
                return onDisplayNameChanged((MutableLiveData<String>) object, fieldId);
            case 2:
                return onAccountInfoChanged((LiveData<String>) object, fieldId);
            case 3:
                return onConferenceTimeChanged((LiveData<String>) object, fieldId);
            case 4:
                return onAdminStateChanged((LiveData<Boolean>) object, fieldId);
            case 5:
                return onLockStateChanged((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onNetworkTextChanged((MutableLiveData<String>) object, fieldId);
            case 7:
                return onParticipantCountChanged((LiveData<Integer>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onUserNameChanged(MutableLiveData<String> data, int fieldId) {
        // Only fieldId 0 counts as a change. Returning true lets the base binding schedule a
        // rebind; returning false leaves pending state as it is.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onAccountInfoChanged(LiveData<String> data, int fieldId) {
        // Slot 2 is registered with getConferenceTitle, so this bit refreshes the conference title
        // text.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onLockStateChanged(MutableLiveData<Boolean> data, int fieldId) {
        // Slot 5 is registered with getUserAccountHidden; its bit 0x20 drives the account button's
        // visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onParticipantCountChanged(LiveData<Integer> data, int fieldId) {
        // Bit 0x80 covers the participant count source registered in slot 7.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onConferenceTimeChanged(LiveData<String> data, int fieldId) {
        // Slot 3 is registered with getDisplayName; bit 0x8 updates displayNameText.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onAdminStateChanged(LiveData<Boolean> data, int fieldId) {
        // Slot 4 holds getTitleEditable; bit 0x10 updates whether the title text is enabled.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onDisplayNameChanged(MutableLiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onNetworkTextChanged(MutableLiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, whether for a source, the view model or a full invalidation, is
            // still waiting for executeBindings.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, replacing pending bits with 512. That bit is in every
            // mask in executeBindings, so the next pass re-reads all sources and refreshes all
            // views, and it alone attaches the click listeners.
            dirtyFlags = 512L;
        }

        requestRebind();
    }

    @Override
    public final void onClick(int clickId, View view) {
        // Without a view model each click does nothing, and an id other than 1, 2 or 3 is ignored.
        boolean hasViewModel = false;
        if (clickId != 1) {
            if (clickId != 2) {
                if (clickId == 3) {
                    ConferenceInfoViewModel model = this.mViewModel;
                    hasViewModel = model != null;
                    if (hasViewModel) {
                        model.onActionClick();
                    }
                }
            } else {
                ConferenceInfoViewModel model = this.mViewModel;
                hasViewModel = model != null;
                if (hasViewModel) {
                    model.onDisplayNameClick();
                }
            }
        } else {
            ConferenceInfoViewModel model = this.mViewModel;
            hasViewModel = model != null;
            if (hasViewModel) {
                model.onTitleClick();
            }
        }

    }

    @Override
    public void setViewModel(@Nullable ConferenceInfoViewModel model) {
        // The field is set before the flag so the next executeBindings reads the new model. 256
        // lies in every mask except the listener check, so all eight sources are re-read and
        // re-registered and their views refreshed.
        mViewModel = model;
        synchronized (this) {
            dirtyFlags |= 256L;
        }

        // Notifies observers of this binding that variable 22 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Taking and clearing the mask in one locked step means a change that arrives during
            // the update sets fresh bits for the next pass instead of being wiped.
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }

        ConferenceInfoViewModel model = mViewModel;
        boolean adminState = false;
        String displayNameLabel;
        String accountInfo;
        String conferenceTime;
        boolean userAccountButtonShown;
        String networkLabel;
        String participantCountLabel;
        HeaderView.HeaderViewCallback headerCallback;
        String userNameLabel;
        // 0x3ff covers all ten bits. Each source block below carries its own bit plus 768 (256 and
        // 512), so it runs on that source's change, a new view model or a full invalidation.
        if ((0x3ffL & dirty) != 0L) {
            // Example: a change on slot 0 sets 0x1, which matches 0x301, so of the source blocks
            // only this one re-reads getUserAccountInfo3.
            if ((dirty & 0x301L) != 0L) {
                LiveData data;
                if (model != null) {
                    data = model.getUserAccountInfo3();
                } else {
                    data = null;
                }

                // Registering slot 0 with the current LiveData routes its later changes to
                // onFieldChange with id 0. Without a model, null is passed and that observation
                // ends.
                updateLiveDataRegistration(0, data);
                String userName = data != null ? (String) data.getValue() : null;
                // The value, possibly null, becomes the argument of the string resource's format.
                userNameLabel = userAccountInfoText3.getResources().getString(R.string.conference_info_user_account_info_text_3, userName);
            } else {
                userNameLabel = null;
            }

            // The header callback is read straight from the model and not observed, so it changes
            // only with bits 256 or 512.
            if ((dirty & 0x300L) != 0L && model != null) {
                headerCallback = model.getHeaderCallback();
            } else {
                headerCallback = null;
            }

            if ((dirty & 0x302L) != 0L) {
                LiveData data;
                if (model != null) {
                    data = model.getUserAccountInfo2();
                } else {
                    data = null;
                }

                updateLiveDataRegistration(1, data);
                String displayName = data != null ? (String) data.getValue() : null;
                displayNameLabel = userAccountInfoText2.getResources().getString(R.string.conference_info_user_account_info_text_2, displayName);
            } else {
                displayNameLabel = null;
            }

            // The conference title is kept in the variable named accountInfo and shown in
            // conferenceTitleText.
            if ((dirty & 0x304L) != 0L) {
                LiveData<String> data;
                if (model != null) {
                    data = model.getConferenceTitle();
                } else {
                    data = null;
                }

                updateLiveDataRegistration(2, data);
                if (data != null) {
                    accountInfo = data.getValue();
                } else {
                    accountInfo = null;
                }
            } else {
                accountInfo = null;
            }

            // getDisplayName feeds the variable named conferenceTime, which is shown in
            // displayNameText.
            if ((dirty & 0x308L) != 0L) {
                LiveData<String> data;
                if (model != null) {
                    data = model.getDisplayName();
                } else {
                    data = null;
                }

                updateLiveDataRegistration(3, data);
                if (data != null) {
                    conferenceTime = data.getValue();
                } else {
                    conferenceTime = null;
                }
            } else {
                conferenceTime = null;
            }

            if ((dirty & 0x310L) != 0L) {
                LiveData<Boolean> data;
                if (model != null) {
                    data = model.getTitleEditable();
                } else {
                    data = null;
                }

                updateLiveDataRegistration(4, data);
                // safeUnbox turns a missing value into false, which disables the title text.
                adminState = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            } else {
                adminState = false;
            }

            if ((dirty & 0x320L) != 0L) {
                LiveData data;
                if (model != null) {
                    data = model.getUserAccountHidden();
                } else {
                    data = null;
                }

                updateLiveDataRegistration(5, data);
                // Inverts the hidden flag. A null value unboxes to false and yields true, so the
                // button shows until the source reports true.
                userAccountButtonShown = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null));
            } else {
                userAccountButtonShown = false;
            }

            if ((dirty & 0x340L) != 0L) {
                LiveData data;
                if (model != null) {
                    data = model.getUserAccountInfo1();
                } else {
                    data = null;
                }

                updateLiveDataRegistration(6, data);
                String network = data != null ? (String) data.getValue() : null;
                networkLabel = userAccountInfoText1.getResources().getString(R.string.conference_info_user_account_info_text_1, network);
            } else {
                networkLabel = null;
            }

            if ((dirty & 0x380L) != 0L) {
                LiveData<Integer> data;
                if (model != null) {
                    data = model.getParticipantsCount();
                } else {
                    data = null;
                }

                updateLiveDataRegistration(7, data);
                Integer count = data != null ? data.getValue() : null;
                // A null count is passed unchanged as the format argument.
                participantCountLabel = participantsCountText.getResources().getString(R.string.conference_info_count_tail, count);
            } else {
                participantCountLabel = null;
            }
        } else {
            // Every later mask lies within 0x3ff, so these defaults are never written to a view.
            userAccountButtonShown = false;
            participantCountLabel = null;
            networkLabel = null;
            userNameLabel = null;
            headerCallback = null;
            displayNameLabel = null;
            accountInfo = null;
            conferenceTime = null;
        }

        // Each view update tests its source bit together with 768. For example, 896 is 0x80 plus
        // 768, so the participant count text updates on slot 7, a new view model or a full
        // invalidation.
        if ((768L & dirty) != 0L) {
            BindingAdapters.setHeaderViewCallback(headerView, headerCallback);
        }

        // Only a full invalidation (512) attaches the listeners. A new view model does not need
        // them reattached, since onClick reads mViewModel at click time.
        if ((dirty & 512L) != 0L) {
            actionText.setOnClickListener(thirdClickListener);
            conferenceTitleText.setOnClickListener(firstClickListener);
            displayNameText.setOnClickListener(secondClickListener);
        }

        if ((dirty & 896L) != 0L) {
            TextViewBindingAdapter.setText(participantsCountText, participantCountLabel);
        }

        if ((dirty & 772L) != 0L) {
            TextViewBindingAdapter.setText(conferenceTitleText, accountInfo);
        }

        if ((dirty & 784L) != 0L) {
            // With the flag false the title view is disabled, and Android delivers no clicks from
            // a disabled view to firstClickListener.
            conferenceTitleText.setEnabled(adminState);
        }

        if ((dirty & 800L) != 0L) {
            // Passes the inverted hidden flag computed above.
            BindingAdapters.setVisibilityByBoolean(userAccountButton, userAccountButtonShown);
        }

        if ((dirty & 832L) != 0L) {
            TextViewBindingAdapter.setText(userAccountInfoText1, networkLabel);
        }

        if ((dirty & 770L) != 0L) {
            TextViewBindingAdapter.setText(userAccountInfoText2, displayNameLabel);
        }

        if ((dirty & 769L) != 0L) {
            TextViewBindingAdapter.setText(userAccountInfoText3, userNameLabel);
        }

        if ((dirty & 776L) != 0L) {
            TextViewBindingAdapter.setText(displayNameText, conferenceTime);
        }

    }
}
