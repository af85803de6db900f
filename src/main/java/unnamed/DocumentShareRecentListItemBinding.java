/*
 * Binds one row of the recent-documents list, layout document_share_recent_list_item: two image
 * views (arrow, icon), two text views (date, title), the row's UploadTask as handler and the share
 * screen's view model. The class is abstract, so a subclass supplies both setters. The static
 * inflate and bind methods resolve the layout through ViewDataBinding, using DataBindingUtil's
 * default component when the caller gives none.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.documentviews.documentshare.viewmodel.DocumentShareViewModel;

public abstract class DocumentShareRecentListItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final NotoSansTextView dateView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final NotoSansTextView titleView;

  /**
   * Stored by the subclass's setHandler and returned as is by getHandler.
   */
  @Bindable
  protected UploadTask handler;

  @Bindable
  protected DocumentShareViewModel viewModel;

  /**
   * The four views arrive already found in _root, and _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected DocumentShareRecentListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowImage, NotoSansTextView dateView, AppCompatImageView iconImage,
      NotoSansTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImage = arrowImage;
    this.dateView = dateView;
    this.iconImage = iconImage;
    this.titleView = titleView;
  }

  public abstract void setHandler(@Nullable UploadTask handler);

  public abstract void setViewModel(@Nullable DocumentShareViewModel viewModel);

  @Nullable
  public UploadTask getHandler() {
    return handler;
  }

  @Nullable
  public DocumentShareViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DocumentShareRecentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form, so it has no parent and is not attached, under the
    // default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DocumentShareRecentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // With attachToParent true, the inflated root is added to root, and the binding is returned
    // either way.
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DocumentShareRecentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return (DocumentShareRecentListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.document_share_recent_list_item, root, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DocumentShareRecentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the row root's layout params are not resolved against a container.
    return (DocumentShareRecentListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.document_share_recent_list_item, null, false, bindingComponent);
  }

  public static DocumentShareRecentListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocumentShareRecentListItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a view already inflated from document_share_recent_list_item.
    return (DocumentShareRecentListItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.document_share_recent_list_item);
  }
}
