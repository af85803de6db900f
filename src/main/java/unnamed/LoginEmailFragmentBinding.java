/*
 * Data-binding base class that exposes the views of login_email_fragment_layout as public final
 * fields and holds a LoginViewModel for the layout's expressions. The static bind and inflate
 * methods all go through ViewDataBinding with that layout resource and cast the result to this
 * type. Variants without a component argument pass DataBindingUtil's default component.
 * setViewModel is abstract, so a concrete subclass decides how the model is stored and applied.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;

public abstract class LoginEmailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final NotoSansTextView titleText;

  @NonNull
  public final NotoSansTextView subtitleText;

  @NonNull
  public final NotoSansEditText emailEdit;

  @Nullable
  public final Group emailGroup;

  @Nullable
  public final Group passwordGroup;

  @NonNull
  public final NotoSansEditText passwordEdit;

  @NonNull
  public final NotoSansTextView forgotText;

  @NonNull
  public final NotoSansTextView signUpText;

  @Nullable
  public final Guideline startGuideline;

  @Nullable
  public final Guideline endGuideline;

  @Nullable
  public final Group topGroup;

  @Nullable
  public final Group bottomGroup;

  @Bindable
  protected LoginViewModel viewModel;

  protected LoginEmailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, NotoSansTextView titleText, NotoSansTextView subtitleText,
      NotoSansEditText emailEdit, Group emailGroup, Group passwordGroup,
      NotoSansEditText passwordEdit, NotoSansTextView forgotText, NotoSansTextView signUpText,
      Guideline startGuideline, Guideline endGuideline, Group topGroup, Group bottomGroup) {
    // _localFieldCount goes to ViewDataBinding unchanged; the view fields are then stored in
    // parameter order, so callers must pass the views in exactly this order.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emailEdit = emailEdit;
    this.emailGroup = emailGroup;
    this.passwordGroup = passwordGroup;
    this.passwordEdit = passwordEdit;
    this.forgotText = forgotText;
    this.signUpText = signUpText;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.topGroup = topGroup;
    this.bottomGroup = bottomGroup;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return viewModel;
  }

  public static LoginEmailFragmentBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginEmailFragmentBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (LoginEmailFragmentBinding)ViewDataBinding.bind(component, view, R.layout.login_email_fragment_layout);
  }

  @NonNull
  public static LoginEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, the same as inflateWithComponent with null
    // and false.
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginEmailFragmentBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the new root is added to parent during inflation.
    return inflateWithParentAndComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginEmailFragmentBinding inflateWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (LoginEmailFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.login_email_fragment_layout, parent,
        attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LoginEmailFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, no parent layout parameters are applied to the inflated root.
    return (LoginEmailFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.login_email_fragment_layout, null, false, component);
  }
}
