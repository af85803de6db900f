/*
 * Holds the views of one AI minutes row as public final fields, plus the two bound variables item
 * and viewModel, which stay null until a subclass sets them through setItem and setViewModel. The
 * constructor passes the component, root and local field count to ViewDataBinding and then only
 * stores the views it is given. Each view is stored under its own name, so the parameter order is
 * not the field order.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.minutes.gpt.SttGptMinuteViewModel;

/**
 * Views of R.layout.gpt_list_item_layout (one row of the AI minutes: a speech-to-text line or a
 * summary) and its item and view model variables; SttGptItemBinding fills them.
 */
public abstract class ItemBindingBase extends ViewDataBinding {
    /**
     * Eight text views share one declaration; the constructor assigns each one by name, not by its
     * place in this list.
     */
    public final NotoSansTextView mSelfSttText, mSelfTimeText, mSelfSttTextBlock, mSelfTimestamp, mSelfNameText,
            mSelfSummaryProcessing, mSelfSummaryProcessingText, mSelfSentenceText;
    public final ImageView mSelfProfileImage;
    public final ConstraintLayout mSelfSummaryText, mSelfSummaryBlock;
    public final AppCompatImageView mSelfSummaryImage;
    public final Guideline myMessageMaxLeft, otherMessageMaxRight;
    public final Space mSummaryProcessingDivider, mOtherMarker;
    /**
     * mSelfMarker is a ConstraintLayout Group, so setting its visibility changes every view it
     * references at once, while mOtherMarker is a single Space.
     */
    public final Group mSelfMarker;
    @Nullable
    protected SttGptItemModel item;
    @Nullable
    protected SttGptMinuteViewModel viewModel;

    /**
     * Callers must pass the views in this parameter order, which differs from the field
     * declaration order, since each argument is matched to its field only by name.
     */
    protected ItemBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            NotoSansTextView selfSttText, NotoSansTextView selfTimeText, ImageView selfProfileImage,
            NotoSansTextView selfSttTextBlock, NotoSansTextView selfTimestamp, NotoSansTextView selfNameText,
            NotoSansTextView selfSummaryProcessing, ConstraintLayout selfSummaryText, AppCompatImageView selfSummaryImage,
            NotoSansTextView selfSummaryProcessingText, ConstraintLayout selfSummaryBlock, NotoSansTextView selfSentenceText,
            Guideline myMessageMaxLeft, Space summaryProcessingDivider, Guideline otherMessageMaxRight, Group selfMarker,
            Space otherMarker) {
        super(bindingComponent, root, localFieldCount);
        mSelfSttText = selfSttText;
        mSelfTimeText = selfTimeText;
        mSelfProfileImage = selfProfileImage;
        mSelfSttTextBlock = selfSttTextBlock;
        mSelfTimestamp = selfTimestamp;
        mSelfNameText = selfNameText;
        mSelfSummaryProcessing = selfSummaryProcessing;
        mSelfSummaryText = selfSummaryText;
        mSelfSummaryImage = selfSummaryImage;
        mSelfSummaryProcessingText = selfSummaryProcessingText;
        mSelfSummaryBlock = selfSummaryBlock;
        mSelfSentenceText = selfSentenceText;
        this.myMessageMaxLeft = myMessageMaxLeft;
        mSummaryProcessingDivider = summaryProcessingDivider;
        this.otherMessageMaxRight = otherMessageMaxRight;
        mSelfMarker = selfMarker;
        mOtherMarker = otherMarker;
    }

    /**
     * Abstract, so the concrete binding decides how a new item reaches the views; null is
     * accepted.
     */
    public abstract void setItem(@Nullable SttGptItemModel item);

    public abstract void setViewModel(@Nullable SttGptMinuteViewModel viewModel);
}
