/*
 * Abstract binding for the reset-mail layout. It holds the layout's views and the LoginViewModel
 * variable. The constructor only stores the views it is handed. A concrete subclass implements
 * setViewModel and the binding of values to views.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;

/**
 * Binding for R.layout.home_find_password (the reset-mail request: e-mail field, send and close
 * buttons). The bound views carry FindPasswordBinding's names, the groups FindPasswordFragment's.
 */
public abstract class HomeFindPasswordBinding extends ViewDataBinding {
  @NonNull public final NotoSansTextView findpasswordBtn;
  @NonNull public final ImageButton findpasswordCloseBtn;
  @NonNull public final NotoSansEditText findpasswordEmail;
  /**
   * Nullable, unlike the views above, so callers must check these groups before using them.
   */
  @Nullable public final Group contentGroup;
  @Nullable public final Group progressGroup;
  @NonNull public final NotoSansTextView findPasswordMessage;
  @NonNull public final NotoSansTextView findPasswordTitle;
  @NonNull public final NotoSansTextView loginEmailErrorTv;
  /**
   * Nullable like the groups, so check it before use.
   */
  @Nullable public final Guideline loginGuidelinePasswrod;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size its table of observed local
   * fields.
   */
  protected HomeFindPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NotoSansTextView findpasswordBtn, ImageButton findpasswordCloseBtn,
      NotoSansEditText findpasswordEmail, Group contentGroup, Group progressGroup,
      NotoSansTextView findPasswordMessage, NotoSansTextView findPasswordTitle,
      NotoSansTextView loginEmailErrorTv, Guideline loginGuidelinePasswrod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.findpasswordBtn = findpasswordBtn;
    this.findpasswordCloseBtn = findpasswordCloseBtn;
    this.findpasswordEmail = findpasswordEmail;
    this.contentGroup = contentGroup;
    this.progressGroup = progressGroup;
    this.findPasswordMessage = findPasswordMessage;
    this.findPasswordTitle = findPasswordTitle;
    this.loginEmailErrorTv = loginEmailErrorTv;
    this.loginGuidelinePasswrod = loginGuidelinePasswrod;
  }

  /**
   * The concrete binding implements this. getViewModel returns whatever that implementation stored
   * in mViewModel.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    // Null until a view model has been set.
    return mViewModel;
  }
}
