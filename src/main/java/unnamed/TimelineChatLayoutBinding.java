/*
 * Typed data binding for the timeline chat layout. It exposes the message list, frame, divider,
 * send button and text input as fields, and offers static inflate and bind entry points. Each
 * overload without a component fills in DataBindingUtil's default component and delegates to the
 * matching overload that takes one. Those overloads call ViewDataBinding's inflateInternal or bind
 * with the layout resource id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.CustomButton;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;

public abstract class TimelineChatLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewEx recyclerView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomButton sendButton;

  @NonNull
  public final NotoSansEditText messageEditText;

  /**
   * The views arrive already resolved from the root. _localFieldCount is handed straight to
   * ViewDataBinding for its own tracking.
   */
  protected TimelineChatLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewEx recyclerView, FrameLayout frameLayout, View divider, CustomButton sendButton,
      NotoSansEditText messageEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.frameLayout = frameLayout;
    this.divider = divider;
    this.sendButton = sendButton;
    this.messageEditText = messageEditText;
  }

  @NonNull
  public static TimelineChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimelineChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent inflates the layout detached, so its root layout params are not
    // resolved against any container.
    return ViewDataBinding.<TimelineChatLayoutBinding>inflateInternal(inflater, R.layout.timeline_chat_layout, null, false, component);
  }

  @NonNull
  public static TimelineChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TimelineChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params. When attachToRoot is true, the inflated view is also added
    // to root.
    return ViewDataBinding.<TimelineChatLayoutBinding>inflateInternal(inflater, R.layout.timeline_chat_layout, root, attachToRoot, component);
  }

  public static TimelineChatLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimelineChatLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by the layout id, so view should be the root of a
    // timeline_chat_layout inflation for the cast to hold.
    return (TimelineChatLayoutBinding) ViewDataBinding.bind(component, view, R.layout.timeline_chat_layout);
  }
}
