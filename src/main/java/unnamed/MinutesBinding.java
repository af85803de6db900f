/*
 * Declares the data-binding holder for the minutes layout: nine view references, set once by the
 * constructor, plus a bindable MinutesViewModel slot. The class is abstract, so the static inflate
 * and bind overloads never construct it themselves. They delegate to ViewDataBinding, which
 * creates the concrete binding for R.layout.minutes, and return that result as this type.
 * Overloads without a component argument fill in DataBindingUtil's default component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import com.google.android.material.tabs.TabLayout;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.minutes.MinutesViewModel;
import com.raltetix.remotemeeting.application.ui.minutes.ai.AiDetectAnimation;
import com.raltetix.remotemeeting.application.ui.timeline.timelineImageView.CustomViewPager;

public abstract class MinutesBinding extends ViewDataBinding {
  @NonNull
  public final AiDetectAnimation aiDetectAnimation;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final NotoSansTextView titleText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomViewPager contentPager;

  /**
   * Protected so the concrete subclass can write it. getViewModel returns whatever was last
   * stored, or null before any assignment.
   */
  @Bindable
  protected MinutesViewModel viewModel;

  protected MinutesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AiDetectAnimation aiDetectAnimation, View dividerView, Guideline guidelineTop,
      NotoSansTextView titleText, ImageButton closeButton, Guideline guidelineBottom,
      Guideline guidelineMiddle, TabLayout tabLayout, CustomViewPager contentPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiDetectAnimation = aiDetectAnimation;
    this.dividerView = dividerView;
    this.guidelineTop = guidelineTop;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.guidelineBottom = guidelineBottom;
    this.guidelineMiddle = guidelineMiddle;
    this.tabLayout = tabLayout;
    this.contentPager = contentPager;
  }

  /**
   * Abstract: each concrete binding decides how a new model is stored and whether the views
   * refresh.
   */
  public abstract void setViewModel(@Nullable MinutesViewModel viewModel);

  @Nullable
  public MinutesViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MinutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MinutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned binding's root is detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.minutes, null, false, component);
  }

  @NonNull
  public static MinutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MinutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged to the framework's inflation.
    return ViewDataBinding.inflateInternal(inflater, R.layout.minutes, root, attachToRoot, component);
  }

  public static MinutesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MinutesBinding bind(@NonNull View view, @Nullable Object component) {
    // The framework result is cast to this type, so the view must come from the minutes layout.
    return (MinutesBinding) ViewDataBinding.bind(component, view, R.layout.minutes);
  }
}
