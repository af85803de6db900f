/*
 * Abstract data binding for the timeline's log layout, which exposes its one list view. Its
 * subclass fills logRecyclerView through the constructor. The static inflate and bind resolve the
 * binding for R.layout.timeline_log_layout through the default DataBindingComponent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;

/**
 * Binding of R.layout.timeline_log_layout (the event log page of the timeline); LogListBinding is
 * its implementation.
 */
public abstract class TimelineLogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewEx logRecyclerView;

  /**
   * _localFieldCount goes to the base class, which uses it to size its tracking of observable
   * fields.
   */
  protected TimelineLogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewEx logRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logRecyclerView = logRecyclerView;
  }

  @NonNull
  public static TimelineLogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides, as with LayoutInflater, whether the inflated view joins root.
    return ViewDataBinding.<TimelineLogLayoutBinding>inflateInternal(inflater, R.layout.timeline_log_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static TimelineLogLayoutBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout and creates no new view.
    return (TimelineLogLayoutBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.timeline_log_layout);
  }
}
