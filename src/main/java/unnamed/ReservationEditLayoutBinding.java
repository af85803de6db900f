/*
 * Holds typed, non-null references to the reservation edit screen's views and the bound view model
 * for data binding. A subclass passes every view through the protected constructor, which hands
 * the binding component, root and local field count to ViewDataBinding before storing the views,
 * so each field is set exactly once. setViewModel is left to the subclass. getViewModel reads
 * mViewModel as that subclass left it, which may be null.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.reservation.viewmodel.ReservationEditViewModel;
import com.raltetix.remotemeeting.application.ui.views.AnimationToggleView;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

/**
 * Binding for R.layout.reservation_edit_layout. Each public field is a view from that layout and
 * is passed in once by the generated subclass (ReservationEditBinding); startEditText is the title
 * and endEditText the message.
 */
public abstract class ReservationEditLayoutBinding extends ViewDataBinding {
    /**
     * The two dividers and headerBorderLine are kept as plain View, so any view class fits at
     * those ids.
     */
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View headerBorderLine;
    /**
     * leftMargin and rightMargin are ConstraintLayout guidelines: other views can be constrained
     * to them, and they draw nothing themselves.
     */
    @NonNull
    public final Guideline leftMargin;
    /**
     * lockPasswordLayout and unlockedLayout are LinearLayouts, and this class references none of
     * their children by name.
     */
    @NonNull
    public final LinearLayout lockPasswordLayout;
    @NonNull
    public final LinearLayout unlockedLayout;
    @NonNull
    public final NotoSansTextView infoTextView;
    @NonNull
    public final NotoSansTextView deleteTextView;
    @NonNull
    public final FrameLayout reservationEditChildLayout;
    @NonNull
    public final NotoSansTextView endDateTextView;
    @NonNull
    public final NotoSansTextView endTimeTextView;
    @NonNull
    public final NotoSansTextView endTimeTitle;
    @NonNull
    public final NotoSansTextView repeatNoticeTextView;
    /**
     * HeaderView, AnimationToggleView, NotoSansTextView and NotoSansEditText are app view classes,
     * so these fields carry those types rather than the framework ones.
     */
    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final View participantAddView;
    /**
     * A RelativeLayout exposed by reference like the rest; nothing here shows or hides it.
     */
    @NonNull
    public final RelativeLayout reservationLoading;
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so the
     * views it covers are switched together.
     */
    @NonNull
    public final Group toggleGroup;
    @NonNull
    public final NotoSansTextView lockPasswordTitle;
    @NonNull
    public final AnimationToggleView animationToggleView;
    @NonNull
    public final NotoSansTextView lockStatusTitle;
    @NonNull
    public final NotoSansEditText startEditText;
    @NonNull
    public final NotoSansTextView messageTitle;
    @NonNull
    public final NotoSansTextView notificationTitle;
    @NonNull
    public final NotoSansTextView notifyTypeTextView;
    @NonNull
    public final NotoSansTextView participateTitle;
    /**
     * AppCompatImageView, the only image view among the fields.
     */
    @NonNull
    public final AppCompatImageView actionImageView;
    @NonNull
    public final NotoSansTextView repeatEndTextView;
    @NonNull
    public final NotoSansTextView repeatTitle;
    @NonNull
    public final NotoSansTextView repeatTypeTextView;
    /**
     * scrollLayout is a ScrollView, so it holds a single direct child.
     */
    @NonNull
    public final ScrollView scrollLayout;
    @NonNull
    public final NotoSansTextView saveTextView;
    @NonNull
    public final NotoSansTextView startDateTextView;
    @NonNull
    public final NotoSansTextView startTimeTextView;
    @NonNull
    public final NotoSansTextView startTimeTitle;
    /**
     * optionTextView, memberCountTextView and memberNamesTextView are all NotoSansTextView and
     * differ only by the layout id they came from.
     */
    @NonNull
    public final NotoSansTextView optionTextView;
    @NonNull
    public final NotoSansEditText endEditText;
    @NonNull
    public final NotoSansTextView memberCountTextView;
    @NonNull
    public final NotoSansTextView memberNamesTextView;
    @NonNull
    public final Guideline rightMargin;
    /**
     * Protected so the subclass can store the model it is given; null means no model is bound.
     */
    @Nullable
    protected ReservationEditViewModel mViewModel;

    /**
     * Parameter order must match the order in which the subclass passes its views. Swapping two of
     * the same type would compile and bind the wrong view.
     */
    protected ReservationEditLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View divider1,
            View divider2,
            View headerBorderLine,
            Guideline leftMargin,
            LinearLayout lockPasswordLayout,
            LinearLayout unlockedLayout,
            NotoSansTextView infoTextView,
            NotoSansTextView deleteTextView,
            FrameLayout reservationEditChildLayout,
            NotoSansTextView endDateTextView,
            NotoSansTextView endTimeTextView,
            NotoSansTextView endTimeTitle,
            NotoSansTextView repeatNoticeTextView,
            HeaderView headerView,
            View participantAddView,
            RelativeLayout reservationLoading,
            Group toggleGroup,
            NotoSansTextView lockPasswordTitle,
            AnimationToggleView animationToggleView,
            NotoSansTextView lockStatusTitle,
            NotoSansEditText startEditText,
            NotoSansTextView messageTitle,
            NotoSansTextView notificationTitle,
            NotoSansTextView notifyTypeTextView,
            NotoSansTextView participateTitle,
            AppCompatImageView actionImageView,
            NotoSansTextView repeatEndTextView,
            NotoSansTextView repeatTitle,
            NotoSansTextView repeatTypeTextView,
            ScrollView scrollLayout,
            NotoSansTextView saveTextView,
            NotoSansTextView startDateTextView,
            NotoSansTextView startTimeTextView,
            NotoSansTextView startTimeTitle,
            NotoSansTextView optionTextView,
            NotoSansEditText endEditText,
            NotoSansTextView memberCountTextView,
            NotoSansTextView memberNamesTextView,
            Guideline rightMargin) {
        // ViewDataBinding must be set up first, as Java requires the super call to lead.
        // _localFieldCount tells it how many observed local fields to keep listeners for.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.headerBorderLine = headerBorderLine;
        this.leftMargin = leftMargin;
        this.lockPasswordLayout = lockPasswordLayout;
        this.unlockedLayout = unlockedLayout;
        this.infoTextView = infoTextView;
        this.deleteTextView = deleteTextView;
        this.reservationEditChildLayout = reservationEditChildLayout;
        this.endDateTextView = endDateTextView;
        this.endTimeTextView = endTimeTextView;
        this.endTimeTitle = endTimeTitle;
        this.repeatNoticeTextView = repeatNoticeTextView;
        this.headerView = headerView;
        this.participantAddView = participantAddView;
        this.reservationLoading = reservationLoading;
        this.toggleGroup = toggleGroup;
        this.lockPasswordTitle = lockPasswordTitle;
        this.animationToggleView = animationToggleView;
        this.lockStatusTitle = lockStatusTitle;
        this.startEditText = startEditText;
        this.messageTitle = messageTitle;
        this.notificationTitle = notificationTitle;
        this.notifyTypeTextView = notifyTypeTextView;
        this.participateTitle = participateTitle;
        this.actionImageView = actionImageView;
        this.repeatEndTextView = repeatEndTextView;
        this.repeatTitle = repeatTitle;
        this.repeatTypeTextView = repeatTypeTextView;
        this.scrollLayout = scrollLayout;
        this.saveTextView = saveTextView;
        this.startDateTextView = startDateTextView;
        this.startTimeTextView = startTimeTextView;
        this.startTimeTitle = startTimeTitle;
        this.optionTextView = optionTextView;
        this.endEditText = endEditText;
        this.memberCountTextView = memberCountTextView;
        this.memberNamesTextView = memberNamesTextView;
        this.rightMargin = rightMargin;
    }

    /**
     * Abstract here, so callers using this type reach the subclass's version.
     */
    public abstract void setViewModel(@Nullable ReservationEditViewModel viewModel);

    /**
     * Returns the stored model as is, null included.
     */
    @Nullable
    public ReservationEditViewModel getViewModel() {
        return mViewModel;
    }
}
