package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel;

/**
 * Holds fixed references to the views of participants_list_popup_layout and to the bound view
 * model. The constructor is protected and the class abstract, so instances come only from bind or
 * inflate.
 */
public abstract class ParticipantsListPopupBinding extends ViewDataBinding {
    @BindableProperty
    protected ParticipantsListViewModel viewModel;
    @NonNull2
    public final AppCompatSpinner spinner;
    @NonNull2
    public final NotoSansTextView headerText;
    @NonNull2
    public final View divider;
    @NonNull2
    public final AppCompatImageView backButton;
    @NonNull2
    public final View bottomDivider;
    @NonNull2
    public final Guideline startGuideline;
    @NonNull2
    public final Guideline endGuideline;
    @NonNull2
    public final AppCompatImageView closeImage;
    @NonNull2
    public final RecyclerViewEx participantsList;
    @NonNull2
    public final Group firstGroup;
    @NonNull2
    public final Group secondGroup;
    @NonNull2
    public final AppCompatImageButton menuButton;
    @NonNull2
    public final NotoSansTextView titleText;
    @NonNull2
    public final HeaderView headerView;
    @NonNull2
    public final ConstraintLayout rootLayout;
    @NonNull2
    public final NotoSansEditText searchEdit;
    @NonNull2
    public final NotoSansTextView emptyText;
    @NonNull2
    public final View searchDivider;
    @NonNull2
    public final NotoSansTextView countText;
    @NonNull2
    public final AppCompatImageView iconImage;
    @NonNull2
    public final NotoSansTextView subtitleText;
    @NonNull2
    public final Group thirdGroup;
    @NonNull2
    public final NotoSansTextView firstLabel;
    @NonNull2
    public final NotoSansTextView secondLabel;
    @NonNull2
    public final NotoSansTextView thirdLabel;
    @NonNull2
    public final NotoSansTextView fourthLabel;
    @NonNull2
    public final AppCompatImageView actionImage;
    @NonNull2
    public final Group fourthGroup;
    @NonNull2
    public final View footerDivider;
    @NonNull2
    public final RecyclerViewEx secondList;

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
        // localFieldCount goes to the super class unchanged; this class never reads it.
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
     * Same as the two-argument form, using the default binding component from DataBindingUtil.
     */
    public static ParticipantsListPopupBinding bind(@NonNull2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ParticipantsListPopupBinding bind(@NonNull2 View view, @Nullable2 Object bindingComponent) {
        // The cast assumes the view is the root of participants_list_popup_layout.
        return (ParticipantsListPopupBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.participants_list_popup_layout);
    }

    /**
     * Inflates without a parent, so the layout params on the layout's root are not applied. Use
     * the three-argument form when a parent is known.
     */
    @NonNull2
    public static ParticipantsListPopupBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated view is added to root. With false, root only supplies
     * layout params.
     */
    @NonNull2
    public static ParticipantsListPopupBinding inflate(@NonNull2 LayoutInflater inflater,
                                                       @Nullable2 ViewGroup root,
                                                       boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull2
    public static ParticipantsListPopupBinding inflate(@NonNull2 LayoutInflater inflater,
                                                       @Nullable2 ViewGroup root,
                                                       boolean attachToRoot,
                                                       @Nullable2 Object bindingComponent) {
        // Every inflate overload ends here with the same layout id.
        return (ParticipantsListPopupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.participants_list_popup_layout, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull2
    public static ParticipantsListPopupBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 Object bindingComponent) {
        // Same as passing a null parent and attachToRoot false.
        return (ParticipantsListPopupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.participants_list_popup_layout, null, false, bindingComponent);
    }

    /**
     * Returns null until a model has been set through setViewModel.
     */
    @Nullable2
    public ParticipantsListViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implementations decide how the model is stored and bound; getViewModel only reads the
     * viewModel field.
     */
    public abstract void setViewModel(@Nullable2 ParticipantsListViewModel viewModel);
}
