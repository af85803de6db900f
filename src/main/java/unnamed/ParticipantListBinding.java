/*
 * Binds a view model's LiveData values to a layout with a title, a search field, a header, two
 * lists and several views whose visibility is toggled. Setters and LiveData change callbacks set
 * bits in mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears
 * those bits, reads only the values they require, adds derived bits for computed booleans, and
 * applies text, visibility and listeners. The search text is two-way: it flows into the edit text,
 * and an inverse listener writes user edits back into the view model's LiveData.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

import java.util.ArrayList;

public class ParticipantListBinding extends PinSettingFragmentBinding implements ClickCallback.ClickCallbackListener {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids of views that have no binding expressions to their slots 11–19 in the array
     * built by mapBindings; slots 0–10 are the tagged, bound views.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.maring_guide_left, 11);
        viewsWithIds.put(R.id.maring_guide_right, 12);
        viewsWithIds.put(R.id.guideline_list_start, 13);
        viewsWithIds.put(R.id.nested_scroll_view, 14);
        viewsWithIds.put(R.id.search_empty_feature1, 15);
        viewsWithIds.put(R.id.search_empty_feature2, 16);
        viewsWithIds.put(R.id.search_empty_feature3_1, 17);
        viewsWithIds.put(R.id.search_empty_feature3_2, 18);
        viewsWithIds.put(R.id.search_empty_feature3_3, 19);
    }

    /**
     * One bit per input: 0x1–0x20 for the six observed LiveData values (local field ids 0–5), 0x40
     * for a new view model and 0x80 for a full invalidate. It starts with every bit set, but the
     * constructor's invalidateAll replaces it with 0x80 alone.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener;
    

    /**
     * Collects the layout's 20 views into an array, with the root at index 0, and hands it to the
     * private constructor.
     */
    public ParticipantListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includes, viewsWithIds));
    }
    /**
     * The 6 passed up is the number of LiveData slots this binding can observe, matching ids 0–5
     * in onFieldChange. Field initializers such as textChangedCallback run right after this super
     * call, before the body, so that listener already exists when invalidateAll runs.
     */
    private ParticipantListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (Guideline) bindings[13]
            , (Guideline) bindings[11]
            , (Guideline) bindings[12]
            , (NestedScrollView) bindings[14]
            , (NotoSansTextView) bindings[19]
            , (NotoSansTextView) bindings[7]
            , (NotoSansEditText) bindings[2]
            , (HeaderView) bindings[1]
            , (NotoSansTextView) bindings[10]
            , (RecyclerViewEx) bindings[4]
            , (View) bindings[5]
            , (RecyclerViewEx) bindings[6]
            , (NotoSansTextView) bindings[15]
            , (View) bindings[16]
            , (NotoSansTextView) bindings[17]
            , (AppCompatImageView) bindings[18]
            , (NotoSansTextView) bindings[3]
            , (NotoSansTextView) bindings[9]
            , (Group) bindings[8]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate views 0–10.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.pinEditText.setTag(null);
        this.headerView.setTag(null);
        this.clearButtonText.setTag(null);
        this.pinRecyclerView.setTag(null);
        this.divider.setTag(null);
        this.keypadRecyclerView.setTag(null);
        this.confirmText.setTag(null);
        this.contentGroup.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickCallback(this, 1);
        // Runs after clickListener is assigned, so the first pass, driven by bit 0x80, has a
        // listener to attach to subtitleText.
        invalidateAll();
    }

    /**
     * Reports true while any dirty bit is still waiting for executeBindings to clear it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites rather than ORs the flags: 0x80 alone is enough because every mask in
     * executeBindings includes it, so the next pass refreshes every view and attaches the
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 128L;
        }
        requestRebind();
    }

    /**
     * Only variable id 22 is accepted; it is cast and passed to setViewModel. Any other id returns
     * false, telling the caller that this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((PinSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 is in every view mask, so the next pass rereads each LiveData from the new model
     * and moves each registration to it. A null model is accepted; its values read as null, which
     * unbox to 0 or false.
     */
    @Override
    public void setViewModel(@Nullable PinSettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that was passed to updateLiveDataRegistration. An unknown slot
     * returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeParticipantsCount((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeSearchText((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeIsLoading((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeIsEmpty((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeHasMore((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeSelectedCount((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 stands for the whole value changing. The handler marks bit 0x1 and returns true so
     * that a rebind is scheduled; the five handlers below do the same with bits 0x2 through 0x20.
     */
    private boolean onChangeParticipantsCount(LiveData<Integer> ViewModelParticipantsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchText(MutableLiveData<String> ViewModelSearchText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(LiveData<Boolean> ViewModelPinnedEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsEmpty(LiveData<Boolean> ViewModelNoResults, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHasMore(LiveData<Boolean> ViewModelPinAllowed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedCount(LiveData<Integer> ViewModelUserCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Ignores sourceId and the clicked view. With no view model set the click does nothing;
     * otherwise it calls persistCurrentPins.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {

        final PinSettingViewModel ViewModel = viewModel;
        // ViewModel != null
        boolean ViewModelJavaLangObjectNull = false;

        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {

            ViewModel.persistCurrentPins();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step, so a change that arrives while views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PinSettingViewModel ViewModel = viewModel;
        String participantsCountText;
        String searchKeyword;
        boolean pinnedEmpty;
        HeaderView.HeaderViewCallback headerListener;
        boolean noResults;
        boolean hasResults;
        boolean resultsVisible;

        // 0xff covers every input bit; with none of them set, nothing below is applied.
        if ((dirtyFlags & 0xffL) != 0L) {
            if ((dirtyFlags & 0xc1L) != 0L) {
                LiveData<Integer> participantsCount;
                if (ViewModel != null) {
                    participantsCount = ViewModel.getTotalCount();
                } else {
                    participantsCount = null;
                }
                // Registering slot 0 routes later changes of this LiveData to onFieldChange.
                // Passing null drops the observer left over from an earlier model.
                updateLiveDataRegistration(0, participantsCount);
                Integer count = participantsCount != null ? participantsCount.getValue() : null;
                // safeUnbox turns a missing count into 0, so an unset LiveData shows the string
                // formatted with 0. For example, a count of 12 is formatted as 12.
                participantsCountText = String.format(titleText.getResources().getString(R.string.participants_count), safeUnbox(count));
            } else {
                participantsCountText = null;
            }
            if ((dirtyFlags & 0xc2L) != 0L) {
                MutableLiveData<String> searchKeywordData;
                if (ViewModel != null) {
                    searchKeywordData = ViewModel.getSearchKeyword();
                } else {
                    searchKeywordData = null;
                }
                // Slot 1 is observed, so text written back by textChangedCallback, or set by the
                // model, reaches the edit text on the next pass.
                updateLiveDataRegistration(1, searchKeywordData);
                if (searchKeywordData != null) {
                    searchKeyword = searchKeywordData.getValue();
                } else {
                    searchKeyword = null;
                }
            } else {
                searchKeyword = null;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                LiveData<Boolean> pinnedEmptyData;
                if (ViewModel != null) {
                    pinnedEmptyData = ViewModel.getPinnedEmpty();
                } else {
                    pinnedEmptyData = null;
                }
                updateLiveDataRegistration(2, pinnedEmptyData);
                // A null LiveData or value unboxes to false, which hides clearButtonText.
                pinnedEmpty = safeUnbox(pinnedEmptyData != null ? pinnedEmptyData.getValue() : null);
            } else {
                pinnedEmpty = false;
            }
            // The header callback is read only on a new model or a full invalidate and is never
            // observed, so replacing it inside the model goes unseen until one of those happens.
            headerListener = (dirtyFlags & 0xc0L) != 0L && ViewModel != null ? ViewModel.getHeaderListener() : null;
            // 0xf8 gathers every input that needs noResults: noResults itself, the pin-allowed and
            // user-count chains, and the model and invalidate bits.
            if ((dirtyFlags & 0xf8L) != 0L) {
                LiveData<Boolean> noResultsData;
                if (ViewModel != null) {
                    noResultsData = ViewModel.getNoResults();
                } else {
                    noResultsData = null;
                }
                updateLiveDataRegistration(3, noResultsData);
                noResults = safeUnbox(noResultsData != null ? noResultsData.getValue() : null);
                // 0xd8 is the confirmText mask, covering noResults (0x08), pinAllowed (0x10),
                // 0x40 and 0x80. Bit 0x200 is set only when there are no results, so pinAllowed is
                // read and observed only then.
                if ((dirtyFlags & 0xd8L) != 0L) {
                    if (noResults) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // Bits 0x2000 and 0x1000 record whether results exist, and only 0x2000 leads to
                // reading the pinned list below. For example, noResults false with bit 0x8 dirty
                // gives hasResults true and sets 0x2000.
                long resultsFlags = dirtyFlags & 0xe8L;
                if (resultsFlags != 0L) {
                    hasResults = !noResults;
                    if (resultsFlags != 0L) {
                        if (hasResults) {
                            dirtyFlags |= 0x2000L;
                        } else {
                            dirtyFlags |= 0x1000L;
                        }
                    }
                    if ((dirtyFlags & 0xc8L) != 0L) {
                        // resultsVisible is simply hasResults, computed only when a view in the
                        // 0xc8 mask will be updated.
                        resultsVisible = safeUnbox(hasResults);
                    } else {
                        resultsVisible = false;
                    }
                } else {
                    resultsVisible = false;
                    hasResults = false;
                }
            } else {
                noResults = false;
                resultsVisible = false;
                hasResults = false;
            }
        } else {
            participantsCountText = null;
            noResults = false;
            resultsVisible = false;
            searchKeyword = null;
            pinnedEmpty = false;
            headerListener = null;
            hasResults = false;
        }

        boolean hasPinnedItems;
        // The pinned list is a plain list rather than LiveData, so it is read only on passes where
        // results exist, and changes to it are not observed. A null list counts as 0 items, while
        // three pinned users give hasPinnedItems true.
        if ((dirtyFlags & 0x2000L) != 0L) {
            ArrayList<PinnedUser> filteredPinnedList;
            if (ViewModel != null) {
                filteredPinnedList = ViewModel.getFilteredPinnedList();
            } else {
                filteredPinnedList = null;
            }
            hasPinnedItems = (filteredPinnedList != null ? filteredPinnedList.size() : 0) > 0;
        } else {
            hasPinnedItems = false;
        }

        boolean pinAllowed;
        if ((dirtyFlags & 0x200L) != 0L) {
            LiveData<Boolean> pinAllowedData;
            if (ViewModel != null) {
                pinAllowedData = ViewModel.getPinAllowed();
            } else {
                pinAllowedData = null;
            }
            updateLiveDataRegistration(4, pinAllowedData);
            // A null LiveData or value counts as false, which keeps confirmText hidden.
            pinAllowed = safeUnbox(pinAllowedData != null ? pinAllowedData.getValue() : null);
        } else {
            pinAllowed = false;
        }
        // Outside the confirmText mask, or when there are results, the text is hidden whatever
        // pinAllowed holds.
        if ((dirtyFlags & 0xd8L) == 0L || !noResults) {
            pinAllowed = false;
        }

        // Pinned items count only when results exist. The outcome sets bit 0x800, which alone
        // leads to reading the user count, or bit 0x400.
        long listFlags = dirtyFlags & 0xe8L;
        if (listFlags != 0L) {
            if (!hasResults) {
                hasPinnedItems = false;
            }
            if (listFlags != 0L) {
                if (hasPinnedItems) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            hasPinnedItems = false;
        }

        boolean hasUsers;
        if ((dirtyFlags & 0x800L) != 0L) {
            LiveData<Integer> userCount;
            if (ViewModel != null) {
                userCount = ViewModel.getUserCount();
            } else {
                userCount = null;
            }
            updateLiveDataRegistration(5, userCount);
            // A missing count unboxes to 0. For example, 5 users give hasUsers true, and 0 or null
            // give false.
            hasUsers = safeUnbox(userCount != null ? userCount.getValue() : null) > 0;
        } else {
            hasUsers = false;
        }

        long dividerFlags = dirtyFlags & 0xe8L;
        // For example, with results shown, two pinned users and a user count of 5, the divider is
        // visible. If the count drops to 0 it is hidden, as it also is whenever there are no
        // results.
        boolean dividerVisible = dividerFlags != 0L && hasPinnedItems && hasUsers;

        if ((dirtyFlags & 0xc1L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, participantsCountText);
        }
        // 0x80 is only set by invalidateAll, so these listeners are attached on the initial pass
        if ((dirtyFlags & 0x80L) != 0L) {
            this.subtitleText.setOnClickListener(this.clickListener);
            TextViewBindingAdapter.setTextWatcher(this.pinEditText, null, null, null, textChangedCallback);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            // Writing the model's text back after a user edit would loop through the text watcher;
            // TextViewBindingAdapter.setText skips text equal to what the field already shows.
            TextViewBindingAdapter.setText(this.pinEditText, searchKeyword);
        }
        if ((dirtyFlags & 0xc0L) != 0L) {
            BindingAdapters.setHeaderViewCallback(this.headerView, headerListener);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.clearButtonText, pinnedEmpty);
        }
        // The two lists and contentGroup share one mask and are set to opposite states: the lists
        // are shown when results exist, and the group is shown when there are none.
        if ((dirtyFlags & 0xc8L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.pinRecyclerView, resultsVisible);
            BindingAdapters.setVisibilityByBoolean(this.keypadRecyclerView, resultsVisible);
            BindingAdapters.setVisibilityByBoolean(this.contentGroup, noResults);
        }
        // dividerFlags uses the same 0xe8 mask that derived hasPinnedItems, so the divider is
        // touched only on passes that recomputed it.
        if (dividerFlags != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.divider, dividerVisible);
        }
        if ((dirtyFlags & 0xd8L) != 0L) {
            BindingAdapters.setVisibilityByBoolean(this.confirmText, pinAllowed);
        }
    }

    /**
     * Inverse side of the two-way search binding, attached to pinEditText on the first pass. Each
     * text change copies the field's text into the model's search LiveData, which then marks bit
     * 0x2 through slot 1. With no model, or no LiveData, the edit is not stored.
     */
    private InverseBindingListener textChangedCallback = new InverseBindingListener() {

        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(pinEditText);

            // Reads the model into a local once, so that the null check and the call use the same
            // instance.
            PinSettingViewModel viewModelCpy = viewModel;
            if (viewModelCpy != null) {
                MutableLiveData<String> value = viewModelCpy.getSearchKeyword();
                if (value != null) {
                    value.setValue(text);
                }
            }

        }
    };

}
