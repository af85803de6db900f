package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;

/**
 * Binding for login_email_fragment_layout; fields hold the views found in that layout.
 */
public abstract class LoginEmailFragmentBinding extends ViewDataBinding {
  @NonNull2
  public final ImageButton backButton;

  @NonNull2
  public final NotoSansTextView titleText;

  @NonNull2
  public final NotoSansTextView subtitleText;

  @NonNull2
  public final NotoSansEditText emailEdit;

  /**
   * The groups and guidelines are nullable and may be absent from the inflated layout, so check
   * them before use. The other view fields are non-null.
   */
  @Nullable2
  public final Group emailGroup;

  @Nullable2
  public final Group passwordGroup;

  @NonNull2
  public final NotoSansEditText passwordEdit;

  @NonNull2
  public final NotoSansTextView forgotText;

  @NonNull2
  public final NotoSansTextView signUpText;

  @Nullable2
  public final Guideline startGuideline;

  @Nullable2
  public final Guideline endGuideline;

  @Nullable2
  public final Group topGroup;

  @Nullable2
  public final Group bottomGroup;

  /**
   * Set through setViewModel, which subclasses implement. The value may be null.
   */
  @Bindable
  protected LoginViewModel viewModel;

  protected LoginEmailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, NotoSansTextView titleText, NotoSansTextView subtitleText,
      NotoSansEditText emailEdit, Group emailGroup, Group passwordGroup,
      NotoSansEditText passwordEdit, NotoSansTextView forgotText, NotoSansTextView signUpText,
      Guideline startGuideline, Guideline endGuideline, Group topGroup, Group bottomGroup) {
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

  public abstract void setViewModel(@Nullable2 LoginViewModel viewModel);

  @Nullable2
  public LoginViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Uses the default binding component. The cast assumes the view was inflated from
   * login_email_fragment_layout.
   */
  public static LoginEmailFragmentBinding bind(@NonNull2 View view) {
    return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginEmailFragmentBinding bindWithComponent(@NonNull2 View view,
      @Nullable2 Object component) {
    return (LoginEmailFragmentBinding)ViewDataBinding.bind(component, view, R.layout.login_email_fragment_layout);
  }

  @NonNull2
  public static LoginEmailFragmentBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  public static LoginEmailFragmentBinding inflateWithParent(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Whether the root is added to parent depends on attachToParent; parent may be null.
    return inflateWithParentAndComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull2
  public static LoginEmailFragmentBinding inflateWithParentAndComponent(
      @NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup parent, boolean attachToParent,
      @Nullable2 Object component) {
    return (LoginEmailFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.login_email_fragment_layout, parent,
        attachToParent, component);
  }

  @Deprecated
  @NonNull2
  public static LoginEmailFragmentBinding inflateWithComponent(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    // Inflates with no parent and without attaching, so the root has no layout parameters from a
    // container.
    return (LoginEmailFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.login_email_fragment_layout, null, false, component);
  }
}
