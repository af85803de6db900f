/*
 * Abstract data binding for the timeline layout. It keeps final references to the seven views that
 * its subclass maps. The static inflate and bind both go through the default DataBindingComponent
 * and return the binding the data binding library creates for R.layout.timeline_layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

/**
 * Binding of R.layout.timeline_layout (the timeline's header with the tab menu and its pages);
 * TabMenuBinding is its implementation.
 */
public abstract class TimelineLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Guideline headerHeightGuide;

  @NonNull
  public final FrameLayout timelineLayer;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final RecyclerView timelineList;

  @NonNull
  public final NotoSansTextView tabTitle;

  @NonNull
  public final View tabToggle;

  /**
   * The subclass passes the views in this parameter order. Each field is set once here and never
   * changes.
   */
  protected TimelineLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, Guideline headerHeightGuide, FrameLayout timelineLayer,
      ViewPager2 viewPager, RecyclerView timelineList, NotoSansTextView tabTitle, View tabToggle) {
    // _localFieldCount tells the base class how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.headerHeightGuide = headerHeightGuide;
    this.timelineLayer = timelineLayer;
    this.viewPager = viewPager;
    this.timelineList = timelineList;
    this.tabTitle = tabTitle;
    this.tabToggle = tabToggle;
  }

  @NonNull
  public static TimelineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout and returns its binding. As with LayoutInflater, attachToRoot decides
    // whether the new view joins root.
    return ViewDataBinding.<TimelineLayoutBinding>inflateInternal(inflater, R.layout.timeline_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TimelineLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from timeline_layout instead of inflating a new one.
    return (TimelineLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.timeline_layout);
  }
}
