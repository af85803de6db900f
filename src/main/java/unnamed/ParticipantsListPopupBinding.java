/*
 * Holds typed references to the views of participants_list_popup_layout, together with the bound
 * ParticipantsListViewModel, as an abstract data-binding class. A concrete subclass implements
 * setViewModel. Every static bind and inflate overload ends in ViewDataBinding.bind or
 * inflateInternal with that same layout id. Each one fills in DataBindingUtil's default component
 * when none is given and casts the result to this type. The constructor hands the root and local
 * field count to ViewDataBinding and stores each view once in a final field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel;

public abstract class ParticipantsListPopupBinding extends ViewDataBinding {
    @Bindable
    protected ParticipantsListViewModel viewModel;
    @NonNull
    public final AppCompatSpinner spinner;
    @NonNull
    public final NotoSansTextView headerText;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final View bottomDivider;
    /**
     * A ConstraintLayout Guideline draws nothing; it only gives other views a fixed line to
     * constrain against, as does endGuideline.
     */
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final AppCompatImageView closeImage;
    /**
     * Shares the RecyclerViewEx type with secondList, so the popup holds two separate scrolling
     * lists.
     */
    @NonNull
    public final RecyclerViewEx participantsList;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references. This group and
     * the other three therefore show or hide whole sections with one call.
     */
    @NonNull
    public final Group firstGroup;
    @NonNull
    public final Group secondGroup;
    @NonNull
    public final AppCompatImageButton menuButton;
    @NonNull
    public final NotoSansTextView titleText;
    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final NotoSansEditText searchEdit;
    @NonNull
    public final NotoSansTextView emptyText;
    @NonNull
    public final View searchDivider;
    @NonNull
    public final NotoSansTextView countText;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final NotoSansTextView subtitleText;
    @NonNull
    public final Group thirdGroup;
    @NonNull
    public final NotoSansTextView firstLabel;
    @NonNull
    public final NotoSansTextView secondLabel;
    @NonNull
    public final NotoSansTextView thirdLabel;
    @NonNull
    public final NotoSansTextView fourthLabel;
    @NonNull
    public final AppCompatImageView actionImage;
    @NonNull
    public final Group fourthGroup;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final RecyclerViewEx secondList;

    /**
     * Receives views already found in the inflated hierarchy and stores each argument in its
     * matching field. localFieldCount goes unchanged to ViewDataBinding, which sizes its tracking
     * of observed fields from it.
     */
    protected ParticipantsListPopupBinding(Object bindingComponent,
                                           View root,
                                           int localFieldCount,
                                           AppCompatSpinner spinner,
                                           NotoSansTextView headerText,
                                           View divider,
                                           AppCompatImageView backButton,
                                           View bottomDivider,
                                           Guideline startGuideline,
                                           Guideline endGuideline,
                                           AppCompatImageView closeImage,
                                           RecyclerViewEx participantsList,
                                           Group firstGroup,
                                           Group secondGroup,
                                           AppCompatImageButton menuButton,
                                           NotoSansTextView titleText,
                                           HeaderView headerView,
                                           ConstraintLayout rootLayout,
                                           NotoSansEditText searchEdit,
                                           NotoSansTextView emptyText,
                                           View searchDivider,
                                           NotoSansTextView countText,
                                           AppCompatImageView iconImage,
                                           NotoSansTextView subtitleText,
                                           Group thirdGroup,
                                           NotoSansTextView firstLabel,
                                           NotoSansTextView secondLabel,
                                           NotoSansTextView thirdLabel,
                                           NotoSansTextView fourthLabel,
                                           AppCompatImageView actionImage,
                                           Group fourthGroup,
                                           View footerDivider,
                                           RecyclerViewEx secondList) {
        // The superclass constructor must run first in Java. The fields set afterwards are final,
        // so no view reference can be replaced after construction.
        super(bindingComponent, root, localFieldCount);
        this.spinner = spinner;
        this.headerText = headerText;
        this.divider = divider;
        this.backButton = backButton;
        this.bottomDivider = bottomDivider;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.closeImage = closeImage;
        this.participantsList = participantsList;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.menuButton = menuButton;
        this.titleText = titleText;
        this.headerView = headerView;
        this.rootLayout = rootLayout;
        this.searchEdit = searchEdit;
        this.emptyText = emptyText;
        this.searchDivider = searchDivider;
        this.countText = countText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.thirdGroup = thirdGroup;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.actionImage = actionImage;
        this.fourthGroup = fourthGroup;
        this.footerDivider = footerDivider;
        this.secondList = secondList;
    }

    /**
     * Binds a view that is already inflated, using the process-wide default component. The view
     * must come from participants_list_popup_layout for the cast in the next overload to succeed.
     */
    public static ParticipantsListPopupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ParticipantsListPopupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The explicit cast throws ClassCastException if the binding returned for this view is of
        // another type.
        return (ParticipantsListPopupBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.participants_list_popup_layout);
    }

    /**
     * Produces a hierarchy with no parent. It goes through the bindingComponent overload, which
     * passes a null root and attachToRoot false.
     */
    @NonNull
    public static ParticipantsListPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout parameters for the new view's root element.
     */
    @NonNull
    public static ParticipantsListPopupBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root,
                                                       boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Both the three-argument inflate and this overload share the layout id, so changing it here
     * means changing the two-argument overload and bind as well.
     */
    @Deprecated
    @NonNull
    public static ParticipantsListPopupBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root,
                                                       boolean attachToRoot,
                                                       @Nullable Object bindingComponent) {
        return (ParticipantsListPopupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.participants_list_popup_layout, root, attachToRoot, bindingComponent);
    }

    /**
     * Same result as calling the four-argument overload with a null root and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static ParticipantsListPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ParticipantsListPopupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.participants_list_popup_layout, null, false, bindingComponent);
    }

    /**
     * Returns null until a model has been stored.
     */
    @Nullable
    public ParticipantsListViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ParticipantsListViewModel viewModel);
}
