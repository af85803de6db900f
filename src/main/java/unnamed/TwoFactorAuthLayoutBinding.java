/*
 * Abstract data binding for the two-factor dialog layout. Its constructor receives sixteen views
 * and keeps each in a final field, and the view model is its only bindable variable. Each subclass
 * supplies setViewModel, and getViewModel reads the protected field as the subclass last stored
 * it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.TwoFactorAuthViewModel;
import com.raltetix.remotemeeting.application.ui.views.PopupCardView;

/**
 * Binding for R.layout.two_factor_auth_layout (the second login step: mailed code, countdown,
 * regenerate, submit, close). The bound views carry TwoFactorAuthBinding's names, the card, the
 * guide text and the error line TwoFactorAuthDialogFragment's.
 */
public abstract class TwoFactorAuthLayoutBinding extends ViewDataBinding {
  @NonNull public final NotoSansTextView codeText;
  @NonNull public final LinearLayout containerCancelAndOk;
  @NonNull public final RelativeLayout containerInputTwoFactorCode;
  /**
   * closeButton and submitButton are RelativeLayout containers and regenerateButton is a text
   * view, so each takes clicks as a plain View, not as a Button.
   */
  @NonNull public final RelativeLayout closeButton;
  @NonNull public final NotoSansTextView twoFactorAccessCodeContent1;
  @NonNull public final NotoSansTextView descriptionText;
  @NonNull public final NotoSansTextView regenerateButton;
  /**
   * This is the only editable view among the sixteen.
   */
  @NonNull public final NotoSansEditText codeEditText;
  @NonNull public final NotoSansTextView twoFactorAccessCodeTitle;
  @NonNull public final RelativeLayout submitButton;
  @NonNull public final RelativeLayout rootLayout;
  @NonNull public final PopupCardView containerGroup;
  @NonNull public final RelativeLayout twoFactorAccesscodeInputArea;
  @NonNull public final NotoSansTextView errorMessage;
  @NonNull public final NotoSansTextView twoFactorPopupButtonText1;
  @NonNull public final NotoSansTextView twoFactorPopupButtonText2;

  @Bindable
  protected TwoFactorAuthViewModel viewModel;

  /**
   * The parameters come in the same order as the fields, so the subclass's casted slots line up
   * with them one by one.
   */
  protected TwoFactorAuthLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NotoSansTextView codeText, LinearLayout containerCancelAndOk,
      RelativeLayout containerInputTwoFactorCode, RelativeLayout closeButton,
      NotoSansTextView twoFactorAccessCodeContent1, NotoSansTextView descriptionText,
      NotoSansTextView regenerateButton, NotoSansEditText codeEditText,
      NotoSansTextView twoFactorAccessCodeTitle, RelativeLayout submitButton,
      RelativeLayout rootLayout, PopupCardView containerGroup,
      RelativeLayout twoFactorAccesscodeInputArea, NotoSansTextView errorMessage,
      NotoSansTextView twoFactorPopupButtonText1, NotoSansTextView twoFactorPopupButtonText2) {
    // The base class receives the root and the local field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.codeText = codeText;
    this.containerCancelAndOk = containerCancelAndOk;
    this.containerInputTwoFactorCode = containerInputTwoFactorCode;
    this.closeButton = closeButton;
    this.twoFactorAccessCodeContent1 = twoFactorAccessCodeContent1;
    this.descriptionText = descriptionText;
    this.regenerateButton = regenerateButton;
    this.codeEditText = codeEditText;
    this.twoFactorAccessCodeTitle = twoFactorAccessCodeTitle;
    this.submitButton = submitButton;
    this.rootLayout = rootLayout;
    this.containerGroup = containerGroup;
    this.twoFactorAccesscodeInputArea = twoFactorAccesscodeInputArea;
    this.errorMessage = errorMessage;
    this.twoFactorPopupButtonText1 = twoFactorPopupButtonText1;
    this.twoFactorPopupButtonText2 = twoFactorPopupButtonText2;
  }

  /**
   * Abstract so that each generated subclass decides how storing the model ties into its bindings.
   */
  public abstract void setViewModel(@Nullable TwoFactorAuthViewModel viewModel);

  @Nullable
  public TwoFactorAuthViewModel getViewModel() {
    return viewModel;
  }
}
