/*
 * Holds typed references to the views of the setting layout and offers static ways to bind an
 * existing view or inflate the layout. Every entry point reaches either ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with R.layout.setting. The versions without a component argument
 * pass DataBindingUtil.getDefaultComponent(). The constructor stores each view it is handed in a
 * final field, so the references do not change after the binding is built.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.home.view.BottomMenuView;
import com.raltetix.remotemeeting.application.ui.views.AnimationToggleView;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

/**
 * Abstract, so callers obtain an instance through the static bind and inflate methods; the
 * protected constructor serves subclasses.
 */
public abstract class SettingBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final View dividerTopView;

  @NonNull
  public final View dividerBottomView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final View separatorOneView;

  @NonNull
  public final View separatorTwoView;

  @NonNull
  public final AnimationToggleView soundToggleView;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final NotoSansTextView titleText;

  /**
   * A ConstraintLayout kept as rootLayout; the binding's own root is the separate _root argument
   * given to the superclass.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NotoSansTextView subtitleText;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final View topDividerView;

  @NonNull
  public final BottomMenuView bottomMenuView;

  @NonNull
  public final NotoSansTextView versionText;

  @NonNull
  public final ScrollView settingsScrollView;

  @NonNull
  public final NotoSansTextView footerText;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final Guideline topGuideline;

  /**
   * In ConstraintLayout, a Group applies visibility changes to every view it references.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final View itemOneView;

  @NonNull
  public final NotoSansTextView itemOneText;

  @NonNull
  public final NotoSansTextView itemTwoText;

  @NonNull
  public final NotoSansTextView itemThreeText;

  @NonNull
  public final NotoSansTextView itemFourText;

  @NonNull
  public final AppCompatImageView itemFourIcon;

  @NonNull
  public final NotoSansTextView itemFiveText;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final AnimationToggleView firstToggleView;

  @NonNull
  public final AnimationToggleView secondToggleView;

  @NonNull
  public final AnimationToggleView thirdToggleView;

  /**
   * Takes the component, root view and local field count for ViewDataBinding, followed by one view
   * per field in declaration order. Swapping two arguments of the same type would bind the wrong
   * view without any error.
   */
  protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, View dividerTopView, View dividerBottomView,
      FrameLayout contentContainer, View separatorOneView, View separatorTwoView,
      AnimationToggleView soundToggleView, AppCompatImageView closeImageView,
      NotoSansTextView titleText, ConstraintLayout rootLayout, NotoSansTextView subtitleText,
      ImageView arrowImageView, View topDividerView, BottomMenuView bottomMenuView,
      NotoSansTextView versionText, ScrollView settingsScrollView, NotoSansTextView footerText,
      HeaderView headerView, Guideline topGuideline, Group contentGroup, View itemOneView,
      NotoSansTextView itemOneText, NotoSansTextView itemTwoText, NotoSansTextView itemThreeText,
      NotoSansTextView itemFourText, AppCompatImageView itemFourIcon,
      NotoSansTextView itemFiveText, Guideline bottomGuideline,
      AnimationToggleView firstToggleView, AnimationToggleView secondToggleView,
      AnimationToggleView thirdToggleView) {
    // The superclass receives the root view and local field count; the view fields are set only
    // after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.dividerTopView = dividerTopView;
    this.dividerBottomView = dividerBottomView;
    this.contentContainer = contentContainer;
    this.separatorOneView = separatorOneView;
    this.separatorTwoView = separatorTwoView;
    this.soundToggleView = soundToggleView;
    this.closeImageView = closeImageView;
    this.titleText = titleText;
    this.rootLayout = rootLayout;
    this.subtitleText = subtitleText;
    this.arrowImageView = arrowImageView;
    this.topDividerView = topDividerView;
    this.bottomMenuView = bottomMenuView;
    this.versionText = versionText;
    this.settingsScrollView = settingsScrollView;
    this.footerText = footerText;
    this.headerView = headerView;
    this.topGuideline = topGuideline;
    this.contentGroup = contentGroup;
    this.itemOneView = itemOneView;
    this.itemOneText = itemOneText;
    this.itemTwoText = itemTwoText;
    this.itemThreeText = itemThreeText;
    this.itemFourText = itemFourText;
    this.itemFourIcon = itemFourIcon;
    this.itemFiveText = itemFiveText;
    this.bottomGuideline = bottomGuideline;
    this.firstToggleView = firstToggleView;
    this.secondToggleView = secondToggleView;
    this.thirdToggleView = thirdToggleView;
  }

  /**
   * Binds an already inflated view of this layout using the default binding component.
   */
  public static SettingBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a component, which may be null, to ViewDataBinding.bind together with this layout's
   * resource id.
   */
  @Deprecated
  public static SettingBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the result is cast to this class.
    return (SettingBinding)bind(component, view, R.layout.setting);
  }

  /**
   * Inflates with no parent; the returned root is not attached to any view group.
   */
  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponentOnly(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent) {
    // attachToParent decides whether the inflated root is added to viewGroup; the binding is
    // returned in both cases.
    return inflateWithComponent(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that takes an explicit binding component instead of the default one.
   */
  @Deprecated
  @NonNull
  public static SettingBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.setting and returns the binding typed as this class.
    return ViewDataBinding.<SettingBinding>inflateInternal(inflater, R.layout.setting, viewGroup, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static SettingBinding inflateWithComponentOnly(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and attachToParent is false, so the inflated root is not added to any
    // view group.
    return ViewDataBinding.<SettingBinding>inflateInternal(inflater, R.layout.setting, null, false, component);
  }
}
