/*
 * Abstract base of a data binding for the partner link's status screens. It holds the five views
 * and the LoginViewModel variable, while a subclass does the inflating and the actual binding.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;

/**
 * Binding for R.layout.api_main_layout (the partner link's wait, cancel and finish screens:
 * customer logo, state image, message, back-to-login button). The button carries ApiLoginBinding's
 * name, the other views ApiFragment's.
 */
public abstract class ApiMainLayoutBinding extends ViewDataBinding {
  @NonNull public final NotoSansTextView apiLoginButton;
  @NonNull public final AppCompatImageView logoImage;
  @NonNull public final AppCompatImageView stateImage;
  @NonNull public final NotoSansTextView messageText;
  @NonNull public final View actionLayout;

  @Bindable
  protected LoginViewModel mViewModel;

  protected ApiMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NotoSansTextView apiLoginButton, AppCompatImageView logoImage, AppCompatImageView stateImage,
      NotoSansTextView messageText, View actionLayout) {
    // The subclass passes in the views it found; _localFieldCount tells ViewDataBinding how many
    // observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.apiLoginButton = apiLoginButton;
    this.logoImage = logoImage;
    this.stateImage = stateImage;
    this.messageText = messageText;
    this.actionLayout = actionLayout;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }
}
