/*
 * Binds one SttGptItemModel row to a layout of text, image and marker views, and passes a long
 * press on the row to the view model. Setting the item or the view model stores it, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes a snapshot of those bits and
 * clears them under the lock, reads the item once, derives self and other visibility flags from
 * its selfMessage value, and pushes text, timestamps, images and visibilities through
 * BindingAdapters. Only the item bit or the full-invalidate bit refreshes the views, and the view
 * model is read only when a long click arrives.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public class SttGptItemBinding extends ItemBindingBase
        implements ClickListenerHolder.LongClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps two view ids that carry no binding tag to slots 20 and 21 of the bindings array, so
        // mapBindings can place them by id. The constructor later casts those slots to Guideline.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_message_max_left, 20);
        sViewsWithIds.put(R.id.other_message_max_right, 21);
    }

    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final NotoSansTextView mSentenceText;
    @NonNull
    private final AppCompatImageView mOtherSummaryImage;
    @NonNull
    private final NotoSansTextView mOtherText;
    @NonNull
    private final NotoSansTextView mSelfText;
    /**
     * Built once in the constructor with source id 1 and attached to the root layout in
     * executeBindings. It calls back into onItemLongClick.
     */
    @Nullable
    private final View.OnLongClickListener mLongClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 alone.
     * Bit 0x1 marks the item, 0x2 the view model and 0x4 a full rebind, and the higher bits are
     * set only inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SttGptItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 22-slot array with the views under root, indexed by their binding
        // positions and by the ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private SttGptItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor receives the views shared with ItemBindingBase. The 0 is the number
        // of observable fields this binding listens to, which matches onFieldChange handling none.
        super(bindingComponent, root, 0
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[5]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[4]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[2]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[3]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[15]
                , (androidx.constraintlayout.widget.Guideline) bindings[20]
                , (android.widget.Space) bindings[8]
                , (androidx.constraintlayout.widget.Guideline) bindings[21]
                , (androidx.constraintlayout.widget.Group) bindings[19]
                , (android.widget.Space) bindings[13]
        );
        // Clears the tags that mapBindings used to find each view, so no bound view keeps its
        // binding tag.
        this.mSelfSttText.setTag(null);
        this.mSelfTimeText.setTag(null);
        this.mSelfProfileImage.setTag(null);
        this.mSelfSttTextBlock.setTag(null);
        this.mSelfTimestamp.setTag(null);
        this.mSelfNameText.setTag(null);
        this.mSelfSummaryProcessing.setTag(null);
        this.mSelfSummaryText.setTag(null);
        this.mSelfSummaryImage.setTag(null);
        this.mSelfSummaryProcessingText.setTag(null);
        this.mSelfSummaryBlock.setTag(null);
        this.mSelfSentenceText.setTag(null);
        // The root and these four views are held only in this class, not in ItemBindingBase.
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mSentenceText = (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[10];
        this.mSentenceText.setTag(null);
        this.mOtherSummaryImage = (androidx.appcompat.widget.AppCompatImageView) bindings[11];
        this.mOtherSummaryImage.setTag(null);
        this.mOtherText = (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[16];
        this.mOtherText.setTag(null);
        this.mSelfText = (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[18];
        this.mSelfText.setTag(null);
        this.mSummaryProcessingDivider.setTag(null);
        this.mSelfMarker.setTag(null);
        this.mOtherMarker.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // The listener must exist before invalidateAll, because the first executeBindings attaches
        // mLongClickListener when bit 0x4 is set.
        mLongClickListener = new ClickListenerHolder(this, 1);
        invalidateAll();
    }

    /**
     * Reports true while any dirty bit still waits for executeBindings, including a lone view
     * model bit that changes no view.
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
     * Ignores sourceId and reads the current item and view model at click time. Without a view
     * model it returns false, which leaves the long press unconsumed; a null item is passed on
     * unchanged.
     */
    @Override
    public final boolean onItemLongClick(int sourceId, View callbackArg_0) {

        boolean handled = false;

        SttGptItemModel item = this.item;

        com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel != null);
        if (viewModelNotNull) {

            handled = viewModel.handleLongClick(item);
        }
        return handled;
    }

    /**
     * Replaces the dirty bits with 0x4 instead of ORing them. Bit 0x4 covers both the item refresh
     * (mask 5) and the listener attach, and a pending view model bit is dropped because no view
     * reads it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns false for any id other than 13 or 22, so the caller knows the variable is unknown.
     * An object of the wrong type for a known id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // variable id of "item"
        if (13 == variableId) {
            setItem((com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel) variable);
        // variable id of "viewModel"
        } else if (22 == variableId) {
            setViewModel((com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the snapshot and clears the bits under the same lock the setters use. A setter
        // that runs during this pass sets a fresh bit, which schedules another rebind instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay when item is null: null strings and timestamp 0. Because selfMessage
        // stays false, the row is treated as not self, and notSummaryProcessing becomes true.
        String otherSummaryImage = null;
        String selfSummaryImage = null;
        String sentence = null;
        boolean summaryProcessing = false;
        String sttText = null;
        long timestamp = 0;
        boolean notSelfMessage = false;
        boolean selfMessage = false;
        String profileImageUrl = null;
        boolean notSummaryProcessing = false;
        String displayName = null;
        boolean sttType = false;
        boolean showingTextBlock = false;
        boolean summaryImageType = false;
        boolean selfSummaryImageVisible = false;
        boolean otherSttVisible = false;
        boolean otherTextBlockVisible = false;
        boolean otherSummaryImageVisible = false;
        boolean selfTextBlockVisible = false;
        boolean selfSttVisible = false;

        SttGptItemModel item = this.item;
        // Mask 5 is the item bit 0x1 plus the full-rebind bit 0x4, so a lone setViewModel (0x2)
        // skips every view update.
        long itemDirtyFlags = dirtyFlags & 5L;
        if (itemDirtyFlags != 0) {

            if (item != null) {
                // read item.profileImageURL
                profileImageUrl = item.getProfileImageURL();
                // read item.selfMessage
                selfMessage = item.isSelfMessage();
                // read item.displayName
                displayName = item.getDisplayName();
                // read item.summaryProcessing
                summaryProcessing = item.isSummaryProcessing();
                // read item.sentence
                sentence = item.getSentence();
                // read item.selfSummaryImage
                selfSummaryImage = item.getSelfSummaryImage();
                // read item.sttText
                sttText = item.getSttText();
                // read item.otherSummaryImage
                otherSummaryImage = item.getOtherSummaryImage();
                // read item.timestamp
                timestamp = item.getTimestamp();
            }
            if ((itemDirtyFlags) != 0) {
                // Marks which of the item values read further down this row needs. A self row sets
                // 0x10, 0x400 and 0x1000.
                if (selfMessage) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
            }

            // read !item.selfMessage
            notSelfMessage = !selfMessage;


            // read !item.summaryProcessing
            notSummaryProcessing = !summaryProcessing;

            if ((dirtyFlags & 5L) != 0) {
                // This branch sets the other half: a non-self row sets 0x40, 0x100 and 0x4000.
                // Every item refresh therefore sets exactly one bit of each mask tested below.
                if (notSelfMessage) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        // Example: a self row has 0x400 set, so 0x4400 matches and isSttType is read, and a
        // non-self row matches through 0x4000. Either way the value is read whenever the item part
        // refreshed.
        if ((dirtyFlags & 0x4400L) != 0) {

            if (item != null) {
                // read item.isSttType()
                sttType = item.isSttType();
            }
        }
        // Matches through 0x1000 for self rows and through 0x100 for other rows.
        if ((dirtyFlags & 0x1100L) != 0) {

            if (item != null) {
                // read item.isShowingTextBlock()
                showingTextBlock = item.isShowingTextBlock();
            }
        }
        // Matches through 0x10 for self rows and through 0x40 for other rows.
        if ((dirtyFlags & 0x50L) != 0) {

            if (item != null) {
                // read item.isSummaryImageType()
                summaryImageType = item.isSummaryImageType();
            }
        }

        long bindDirtyFlags = dirtyFlags & 5L;
        // Each flag pairs one side's message ownership with one item property, and the other
        // side's flag is false. Example: selfMessage true and isSttType true give selfSttVisible
        // true and otherSttVisible false.
        if (bindDirtyFlags != 0) {
            // read item.selfMessage ? item.isSummaryImageType() : false
            selfSummaryImageVisible = selfMessage ? summaryImageType : false;
            // read !item.selfMessage ? item.isSttType() : false
            otherSttVisible = notSelfMessage ? sttType : false;
            // read !item.selfMessage ? item.isShowingTextBlock() : false
            otherTextBlockVisible = notSelfMessage ? showingTextBlock : false;
            // read !item.selfMessage ? item.isSummaryImageType() : false
            otherSummaryImageVisible = !notSelfMessage ? false : summaryImageType;
            // read item.selfMessage ? item.isShowingTextBlock() : false
            selfTextBlockVisible = !selfMessage ? false : showingTextBlock;
            // read item.selfMessage ? item.isSttType() : false
            selfSttVisible = selfMessage ? sttType : false;
        }
        // All text, time, image and visibility updates share the item mask, so they run again
        // together whenever the item changes or all bindings are invalidated.
        if (bindDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.mSelfSttText, sttText);
            BindingAdapters.setVisibilityByBoolean(this.mSelfSttText, selfSttVisible);
            BindingAdapters.setVisibilityByBoolean(this.mSelfTimeText, selfSttVisible);
            BindingAdapters.setTimeSimpleStamp(this.mSelfTimeText, timestamp);
            BindingAdapters.loadProfileImage(this.mSelfProfileImage, profileImageUrl);
            TextViewBindingAdapter.setText(this.mSelfSttTextBlock, sttText);
            BindingAdapters.setVisibilityByBoolean(this.mSelfSttTextBlock, otherSttVisible);
            BindingAdapters.setTimeSimpleStamp(this.mSelfTimestamp, timestamp);
            TextViewBindingAdapter.setText(this.mSelfNameText, displayName);
            BindingAdapters.setSummaryProcessing(this.mSelfSummaryProcessing, summaryProcessing);
            BindingAdapters.setVisibilityByBoolean(this.mSelfSummaryText, otherTextBlockVisible);
            BindingAdapters.loadAdjustedUrlImage(this.mSelfSummaryImage, selfSummaryImage);
            BindingAdapters.setVisibilityByBoolean(this.mSelfSummaryImage, selfSummaryImageVisible);
            BindingAdapters.setSummaryProcessing(this.mSelfSummaryProcessingText, summaryProcessing);
            BindingAdapters.setVisibilityByBoolean(this.mSelfSummaryBlock, selfTextBlockVisible);
            TextViewBindingAdapter.setText(this.mSelfSentenceText, sentence);
            BindingAdapters.setVisibilityByBoolean(this.mSelfSentenceText, notSummaryProcessing);
            TextViewBindingAdapter.setText(this.mSentenceText, sentence);
            BindingAdapters.setVisibilityByBoolean(this.mSentenceText, notSummaryProcessing);
            BindingAdapters.loadAdjustedUrlImage(this.mOtherSummaryImage, otherSummaryImage);
            BindingAdapters.setVisibilityByBoolean(this.mOtherSummaryImage, otherSummaryImageVisible);
            BindingAdapters.setVisibilityByBoolean(this.mOtherText, selfTextBlockVisible);
            BindingAdapters.setTimeSimpleStamp(this.mOtherText, timestamp);
            BindingAdapters.setVisibilityByBoolean(this.mSelfText, selfSummaryImageVisible);
            BindingAdapters.setTimeSimpleStamp(this.mSelfText, timestamp);
            BindingAdapters.setVisibilityByBoolean(this.mSummaryProcessingDivider, summaryProcessing);
            BindingAdapters.setVisibilityByBoolean(this.mSelfMarker, notSelfMessage);
            BindingAdapters.setVisibilityByBoolean(this.mOtherMarker, summaryProcessing);
        }
        // Only invalidateAll sets bit 0x4, so the listener is attached on the first pass and after
        // later full invalidations, not on item changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mRootLayout.setOnLongClickListener(mLongClickListener);
        }
    }

    /**
     * Stores the item, marks bit 0x1, notifies listeners of variable id 13 and requests a rebind.
     * The views change only when executeBindings runs later.
     */
    @Override
    public void setItem(@Nullable com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Marks bit 0x2, which no view update checks. The new view model takes effect on the next long
     * click without needing a rebind.
     */
    @Override
    public void setViewModel(@Nullable com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so every change report returns false and triggers no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
