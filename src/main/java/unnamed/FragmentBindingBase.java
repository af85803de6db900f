/*
 * Abstract holder of the login screen's view references and its LoginViewModel variable. A
 * concrete subclass passes the views to the constructor, which stores each one in the same-named
 * public final field. Code then reaches the views through these fields and never looks them up
 * again. The model is set through the subclass's setViewModel and read back through getViewModel.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;
import com.raltetix.remotemeeting.application.ui.views.LiveMeetingBanner;
import com.raltetix.remotemeeting.application.ui.views.LoginLoungeBannerView;

/**
 * Binding for R.layout.login_main_fragment_layout (access-code entry with its six guide bars, the
 * e-mail and Google rows, the banners). The views come in the constructor's order; the bound ones
 * carry LoginMainFragmentLayoutBindingSw720dpLandImpl's names, the others the names LoginMainFragment uses.
 */
public abstract class FragmentBindingBase extends ViewDataBinding {
  /**
   * These six are typed only as View, so callers get only View methods on the guide bars unless
   * they cast.
   */
  @NonNull public final View numberGuideView1;
  @NonNull public final View numberGuideView2;
  @NonNull public final View numberGuideView3;
  @NonNull public final View numberGuideView4;
  @NonNull public final View numberGuideView5;
  @NonNull public final View numberGuideView6;
  /**
   * The access-code text field, kept with its NotoSansEditText type so callers need no cast.
   */
  @NonNull public final NotoSansEditText loginMainAccessCodeInput;
  @NonNull public final View loginMainEmailLogin;
  /**
   * One of only two Nullable fields: the layout variant in use may lack this view, so check for
   * null before touching it.
   */
  @Nullable public final Guideline leftGuideline;
  @NonNull public final AppCompatImageView loginMainAruLogo;
  @NonNull public final NotoSansTextView loginMainEmailTextUsername;
  @NonNull public final NotoSansTextView loginMainEmailTextTail;
  @NonNull public final NotoSansTextView loginMainLiveMeeting;
  @NonNull public final NotoSansTextView loginMainDescriptionText;
  @NonNull public final ImageView loginMainEmailArrow;
  @NonNull public final View loginMainSignIn;
  @NonNull public final ImageView loginMainEmailIv;
  @NonNull public final NotoSansTextView loginMainEmailText;
  @NonNull public final ImageView loginMainGoogleArrow;
  @NonNull public final View loginMainSignUp;
  @NonNull public final ImageView loginMainGoogleIv;
  @NonNull public final NotoSansTextView loginMainGoogleText;
  @NonNull public final NotoSansTextView loginMainGuideText;
  @NonNull public final Button loginMainLogin;
  /**
   * ConstraintLayout Groups: setting a Group's visibility applies to every view it references, so
   * each of these two switches a whole set of views at once.
   */
  @NonNull public final Group contentGroup;
  @NonNull public final Group progressGroup;
  /**
   * Nullable like leftGuideline; any code that touches the banner must handle null.
   */
  @Nullable public final LiveMeetingBanner liveMeetingBanner;
  @NonNull public final ImageView loginMainLogo;
  @NonNull public final LoginLoungeBannerView loginMainLoungeBanner;
  @NonNull public final ConstraintLayout loginMainWrap;
  @NonNull public final ImageButton loginMainSetting;
  @NonNull public final Space space;

  /**
   * Bindable makes data binding generate an id for this property. The field stays null until
   * something assigns it.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The arguments follow the order the fields are declared in. A swapped pair of same-typed views,
   * such as two of the six guide bars, would still compile and would silently wire the wrong view.
   */
  protected FragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View numberGuideView1, View numberGuideView2, View numberGuideView3, View numberGuideView4,
      View numberGuideView5, View numberGuideView6, NotoSansEditText loginMainAccessCodeInput,
      View loginMainEmailLogin, Guideline leftGuideline, AppCompatImageView loginMainAruLogo,
      NotoSansTextView loginMainEmailTextUsername, NotoSansTextView loginMainEmailTextTail,
      NotoSansTextView loginMainLiveMeeting, NotoSansTextView loginMainDescriptionText,
      ImageView loginMainEmailArrow, View loginMainSignIn, ImageView loginMainEmailIv,
      NotoSansTextView loginMainEmailText, ImageView loginMainGoogleArrow, View loginMainSignUp,
      ImageView loginMainGoogleIv, NotoSansTextView loginMainGoogleText,
      NotoSansTextView loginMainGuideText, Button loginMainLogin, Group contentGroup,
      Group progressGroup, LiveMeetingBanner liveMeetingBanner, ImageView loginMainLogo,
      LoginLoungeBannerView loginMainLoungeBanner, ConstraintLayout loginMainWrap,
      ImageButton loginMainSetting, Space space) {
    // ViewDataBinding sizes its tracking of observable fields from _localFieldCount. The final
    // fields below are then set once and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.numberGuideView1 = numberGuideView1;
    this.numberGuideView2 = numberGuideView2;
    this.numberGuideView3 = numberGuideView3;
    this.numberGuideView4 = numberGuideView4;
    this.numberGuideView5 = numberGuideView5;
    this.numberGuideView6 = numberGuideView6;
    this.loginMainAccessCodeInput = loginMainAccessCodeInput;
    this.loginMainEmailLogin = loginMainEmailLogin;
    this.leftGuideline = leftGuideline;
    this.loginMainAruLogo = loginMainAruLogo;
    this.loginMainEmailTextUsername = loginMainEmailTextUsername;
    this.loginMainEmailTextTail = loginMainEmailTextTail;
    this.loginMainLiveMeeting = loginMainLiveMeeting;
    this.loginMainDescriptionText = loginMainDescriptionText;
    this.loginMainEmailArrow = loginMainEmailArrow;
    this.loginMainSignIn = loginMainSignIn;
    this.loginMainEmailIv = loginMainEmailIv;
    this.loginMainEmailText = loginMainEmailText;
    this.loginMainGoogleArrow = loginMainGoogleArrow;
    this.loginMainSignUp = loginMainSignUp;
    this.loginMainGoogleIv = loginMainGoogleIv;
    this.loginMainGoogleText = loginMainGoogleText;
    this.loginMainGuideText = loginMainGuideText;
    this.loginMainLogin = loginMainLogin;
    this.contentGroup = contentGroup;
    this.progressGroup = progressGroup;
    this.liveMeetingBanner = liveMeetingBanner;
    this.loginMainLogo = loginMainLogo;
    this.loginMainLoungeBanner = loginMainLoungeBanner;
    this.loginMainWrap = loginMainWrap;
    this.loginMainSetting = loginMainSetting;
    this.space = space;
  }

  /**
   * Subclasses decide how the model is stored and how the views are rebound to it.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    // Returns the field directly, so it is null until a model has been assigned.
    return mViewModel;
  }
}
