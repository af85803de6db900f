/*
 * Gives typed access to the views of the conference pre-condition layout and to the view model
 * that its binding expressions read. Callers get an instance by binding a view that is already
 * inflated or by inflating the layout. The overloads without a binding component pass
 * DataBindingUtil's default component on to the deprecated overloads, which do the work. A
 * concrete subclass implements setViewModel, and getViewModel returns whatever sits in the
 * protected field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.precondition.ConferencePreConditionViewModel;

/**
 * Binding for the conference pre-condition layout.
 */
public abstract class ConferencePreConditionBinding extends ViewDataBinding {
  @NonNull
  public final NotoSansTextView actionText;

  @NonNull
  public final NotoSansTextView bodyText;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final NotoSansTextView confirmText;

  @NonNull
  public final Guideline contentGuideline;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NotoSansTextView descriptionText;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final NotoSansTextView subtitleText;

  @NonNull
  public final Guideline textGuideline;

  @NonNull
  public final NotoSansTextView titleText;

  /**
   * Stays null until a subclass's setViewModel stores a model, so readers of getViewModel must
   * handle null.
   */
  @Bindable
  protected ConferencePreConditionViewModel viewModel;

  /**
   * Every view argument is stored as is in a final field, so callers must pass the views found in
   * the inflated layout in this order.
   */
  protected ConferencePreConditionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NotoSansTextView actionText, NotoSansTextView bodyText, AppCompatImageView closeButton,
      NotoSansTextView confirmText, Guideline contentGuideline, ConstraintLayout contentLayout,
      NotoSansTextView descriptionText, Guideline endGuideline, AppCompatImageView iconImage,
      NotoSansTextView subtitleText, Guideline textGuideline, NotoSansTextView titleText) {
    // The base class keeps the component and root view and sizes its observed-field tracking from
    // the local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.bodyText = bodyText;
    this.closeButton = closeButton;
    this.confirmText = confirmText;
    this.contentGuideline = contentGuideline;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.endGuideline = endGuideline;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.textGuideline = textGuideline;
    this.titleText = titleText;
  }

  @Nullable
  public ConferencePreConditionViewModel getViewModel() {
    // Returns the field directly, with no copy and no default when nothing has been set.
    return viewModel;
  }

  /**
   * Each concrete binding decides how a new model is stored and how bound views learn of the
   * change.
   */
  public abstract void setViewModel(@Nullable ConferencePreConditionViewModel viewModel);

  public static ConferencePreConditionBinding bind(@NonNull View view) {
        // Delegates so that binding a view and inflating the layout share the same default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static ConferencePreConditionBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The cast succeeds only when the binding returned for this layout id is of this type.
    return (ConferencePreConditionBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.conference_pre_condition);
  }

  @NonNull
  public static ConferencePreConditionBinding inflate(@NonNull LayoutInflater _inflater) {
        return inflate(_inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConferencePreConditionBinding inflate(@NonNull LayoutInflater _inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated layout is added to root as well as being
        // returned.
        return inflate(_inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ConferencePreConditionBinding inflate(@NonNull LayoutInflater _inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // Both public inflate paths with a parent end here, with the fixed layout id for this binding.
    return (ConferencePreConditionBinding)ViewDataBinding.inflateInternal(_inflater, R.layout.conference_pre_condition, root, attachToRoot, _bindingComponent);
  }

  /**
   * This method is deprecated. Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ConferencePreConditionBinding inflate(@NonNull LayoutInflater _inflater,
      @Nullable Object _bindingComponent) {
    // Passes a null parent and false, so the inflated views are neither attached nor given layout
    // params from a parent.
    return (ConferencePreConditionBinding)ViewDataBinding.inflateInternal(_inflater, R.layout.conference_pre_condition, null, false, _bindingComponent);
  }
}
