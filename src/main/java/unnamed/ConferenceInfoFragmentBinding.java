/*
 * Holds the meeting-info layout's views and its view model for screen code. The constructor
 * receives each view already looked up and stores it in a public final field, so callers reach
 * views directly. The view model lives in a protected bindable field. getViewModel reads it, and
 * the subclasses provide setViewModel, which is how a model reaches the layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

/**
 * Binding of R.layout.conference_info_fragment (the meeting-info screen): its views, in the order
 * that ConferenceInfoFragmentBindingSw600dpImpl and ConferenceInfoFragmentBindingSw720dpImpl hand them in, and its view model. The
 * fields carry the names that the bindings and ConferenceInfoFragment use.
 */
public abstract class ConferenceInfoFragmentBinding extends ViewDataBinding {
    @NonNull public final NotoSansTextView passwordText;
    /**
     * passwordGroup and conferenceLockItem are ConstraintLayout Groups. Setting a Group's
     * visibility changes every view it references, so one call shows or hides all of them
     * together.
     */
    @NonNull public final Group passwordGroup;
    @NonNull public final ConstraintLayout containerLayout;
    @NonNull public final HeaderView headerView;
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final NotoSansTextView actionText;
    @NonNull public final NotoSansTextView lockStatusText;
    @NonNull public final Group conferenceLockItem;
    @NonNull public final NotoSansTextView participantsCountText;
    @NonNull public final NotoSansTextView conferenceTime;
    @NonNull public final NotoSansTextView conferenceTitleText;
    @NonNull public final NotoSansTextView networkTypeText;
    @NonNull public final View dividerTitle;
    @NonNull public final View dividerUser;
    /**
     * The three Guidelines only position other views inside the constraint layout and draw nothing
     * themselves.
     */
    @NonNull public final Guideline guidelineLeft;
    @NonNull public final Guideline guidelineRight;
    @NonNull public final Guideline guidelineVerticalCenter;
    @NonNull public final NotoSansTextView infoAdminTitle;
    @NonNull public final NotoSansTextView infoConferenceTimeTitle;
    @NonNull public final NotoSansTextView infoLockTitle;
    @NonNull public final NotoSansTextView infoNetworkTitle;
    @NonNull public final NotoSansTextView infoParticipantsCountTitle;
    @NonNull public final NotoSansTextView infoTitleText;
    @NonNull public final ImageView profileImage;
    @NonNull public final ScrollView footerLayout;
    @NonNull public final View underlineDisplayName;
    @NonNull public final AppCompatImageButton userAccountButton;
    @NonNull public final NotoSansTextView userAccountInfoText1;
    @NonNull public final NotoSansTextView userAccountInfoText2;
    @NonNull public final NotoSansTextView userAccountInfoText3;
    @NonNull public final ConstraintLayout expandLayout;
    @NonNull public final NotoSansTextView displayNameText;
    @NonNull public final NotoSansTextView userInfoTitle;

    @Bindable
    protected ConferenceInfoViewModel mViewModel;

    /**
     * The Impl subclasses call this constructor with the views in the parameter order shown. Many
     * neighbouring parameters share a type, so swapping two NotoSansTextView arguments, such as
     * actionText and lockStatusText, still compiles but binds each field to the other's view.
     */
    protected ConferenceInfoFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            NotoSansTextView passwordText, Group passwordGroup, ConstraintLayout containerLayout,
            HeaderView headerView, ConstraintLayout rootLayout, NotoSansTextView actionText,
            NotoSansTextView lockStatusText, Group conferenceLockItem, NotoSansTextView participantsCountText,
            NotoSansTextView conferenceTime, NotoSansTextView conferenceTitleText, NotoSansTextView networkTypeText,
            View dividerTitle, View dividerUser, Guideline guidelineLeft, Guideline guidelineRight,
            Guideline guidelineVerticalCenter, NotoSansTextView infoAdminTitle,
            NotoSansTextView infoConferenceTimeTitle, NotoSansTextView infoLockTitle,
            NotoSansTextView infoNetworkTitle, NotoSansTextView infoParticipantsCountTitle,
            NotoSansTextView infoTitleText, ImageView profileImage, ScrollView footerLayout,
            View underlineDisplayName, AppCompatImageButton userAccountButton,
            NotoSansTextView userAccountInfoText1, NotoSansTextView userAccountInfoText2,
            NotoSansTextView userAccountInfoText3, ConstraintLayout expandLayout,
            NotoSansTextView displayNameText, NotoSansTextView userInfoTitle) {
        // ViewDataBinding receives the root view and localFieldCount, the number of observable
        // fields it tracks, before any view field is assigned.
        super(bindingComponent, root, localFieldCount);
        this.passwordText = passwordText;
        this.passwordGroup = passwordGroup;
        this.containerLayout = containerLayout;
        this.headerView = headerView;
        this.rootLayout = rootLayout;
        this.actionText = actionText;
        this.lockStatusText = lockStatusText;
        this.conferenceLockItem = conferenceLockItem;
        this.participantsCountText = participantsCountText;
        this.conferenceTime = conferenceTime;
        this.conferenceTitleText = conferenceTitleText;
        this.networkTypeText = networkTypeText;
        this.dividerTitle = dividerTitle;
        this.dividerUser = dividerUser;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.guidelineVerticalCenter = guidelineVerticalCenter;
        this.infoAdminTitle = infoAdminTitle;
        this.infoConferenceTimeTitle = infoConferenceTimeTitle;
        this.infoLockTitle = infoLockTitle;
        this.infoNetworkTitle = infoNetworkTitle;
        this.infoParticipantsCountTitle = infoParticipantsCountTitle;
        this.infoTitleText = infoTitleText;
        this.profileImage = profileImage;
        this.footerLayout = footerLayout;
        this.underlineDisplayName = underlineDisplayName;
        this.userAccountButton = userAccountButton;
        this.userAccountInfoText1 = userAccountInfoText1;
        this.userAccountInfoText2 = userAccountInfoText2;
        this.userAccountInfoText3 = userAccountInfoText3;
        this.expandLayout = expandLayout;
        this.displayNameText = displayNameText;
        this.userInfoTitle = userInfoTitle;
    }

    /**
     * Returns null until setViewModel has been called with a model, and again after it is called
     * with null.
     */
    @Nullable
    public ConferenceInfoViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implemented by each layout variant's Impl class. Null is an accepted argument.
     */
    public abstract void setViewModel(@Nullable ConferenceInfoViewModel viewModel);
}
