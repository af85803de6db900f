/*
 * Base binding for the pin_setting_fragment layout: it holds a final reference to each view in it
 * and one bindable view model, whose setter the concrete subclass supplies. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.pin_setting_fragment, using the default binding component when none is given. The
 * result is cast to this type, so the layout's binding class must extend it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

public abstract class PinSettingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final NotoSansTextView subtitleText;

  @NonNull
  public final NotoSansTextView titleText;

  /**
   * Protected so the subclass's setViewModel can store it; getViewModel returns whatever was last
   * stored, null before the first set.
   */
  @Bindable
  protected PinSettingViewModel viewModel;

  @NonNull
  public final NotoSansTextView cancelText;

  @NonNull
  public final View divider;

  @NonNull
  public final NotoSansTextView clearButtonText;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final NotoSansTextView confirmText;

  @NonNull
  public final NotoSansTextView deleteText;

  @NonNull
  public final NotoSansEditText pinEditText;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final NotoSansTextView errorText;

  @NonNull
  public final RecyclerViewEx pinRecyclerView;

  @NonNull
  public final View separator;

  @NonNull
  public final RecyclerViewEx keypadRecyclerView;

  /**
   * Parameter order differs from field order, so a subclass passing views by position must follow
   * this list, where keypadRecyclerView is the tenth view and iconImage the sixteenth; swapping
   * two NotoSansTextView arguments would still compile.
   */
  protected PinSettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineCenter, Guideline guidelineEnd, Guideline guidelineStart,
      NestedScrollView scrollView, NotoSansTextView cancelText, NotoSansTextView clearButtonText,
      NotoSansEditText pinEditText, HeaderView headerView, NotoSansTextView confirmText,
      RecyclerViewEx keypadRecyclerView, View divider, RecyclerViewEx pinRecyclerView,
      NotoSansTextView deleteText, View separator, NotoSansTextView errorText,
      AppCompatImageView iconImage, NotoSansTextView subtitleText, NotoSansTextView titleText,
      Group contentGroup) {
    // _localFieldCount is the number of observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.iconImage = iconImage;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.cancelText = cancelText;
    this.divider = divider;
    this.clearButtonText = clearButtonText;
    this.contentGroup = contentGroup;
    this.confirmText = confirmText;
    this.deleteText = deleteText;
    this.pinEditText = pinEditText;
    this.headerView = headerView;
    this.errorText = errorText;
    this.pinRecyclerView = pinRecyclerView;
    this.separator = separator;
    this.keypadRecyclerView = keypadRecyclerView;
  }

  @Nullable
  public PinSettingViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setViewModel(@Nullable PinSettingViewModel viewModel);

  @NonNull
  public static PinSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; goes through the deprecated two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PinSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PinSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; the cast fails if that binding
    // is not a PinSettingFragmentBinding.
    return (PinSettingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pin_setting_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PinSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root view is returned unattached,
    // and its layout parameters are not resolved against any parent.
    return (PinSettingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pin_setting_fragment, null, false, component);
  }

  public static PinSettingFragmentBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PinSettingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (PinSettingFragmentBinding) ViewDataBinding.bind(component, view, R.layout.pin_setting_fragment);
  }
}
