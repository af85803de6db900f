/*
 * Inflates or binds the whispering_fragment layout and exposes its ConstraintLayout root plus
 * eight views: three NotoSansTextView labels, two plain Views, a LottieAnimationView, an
 * AppCompatImageButton and the root again as whisperLayout. Both inflate overloads end in bind,
 * which finds seven of these by id and takes the eighth from the root, then constructs the
 * binding, so no field is null afterwards. Fields are final and set once.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public final class WhisperingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NotoSansTextView whisperButtonDescription;

  /**
   * Declared as plain View, so the element with this id may be of any view type and no cast can
   * fail for it.
   */
  @NonNull
  public final View whisperNicknameBg;

  /**
   * Same object as rootView: bind takes it from the root instead of by id, so getRoot() and
   * whisperLayout always refer to one view.
   */
  @NonNull
  public final ConstraintLayout whisperLayout;

  @NonNull
  public final NotoSansTextView whisperReceiverNickname;

  @NonNull
  public final LottieAnimationView whisperStartAnim;

  @NonNull
  public final AppCompatImageButton whisperStartButton;

  @NonNull
  public final NotoSansTextView whisperStartDescription;

  @NonNull
  public final View whisperViewBg;

  private WhisperingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NotoSansTextView whisperButtonDescription, @NonNull View whisperNicknameBg,
      @NonNull ConstraintLayout whisperLayout, @NonNull NotoSansTextView whisperReceiverNickname,
      @NonNull LottieAnimationView whisperStartAnim,
      @NonNull AppCompatImageButton whisperStartButton,
      @NonNull NotoSansTextView whisperStartDescription, @NonNull View whisperViewBg) {
    this.rootView = rootView;
    this.whisperButtonDescription = whisperButtonDescription;
    this.whisperNicknameBg = whisperNicknameBg;
    this.whisperLayout = whisperLayout;
    this.whisperReceiverNickname = whisperReceiverNickname;
    this.whisperStartAnim = whisperStartAnim;
    this.whisperStartButton = whisperStartButton;
    this.whisperStartDescription = whisperStartDescription;
    this.whisperViewBg = whisperViewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhisperingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhisperingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root that bind casts to
    // ConstraintLayout; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.whispering_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhisperingFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.whisper_button_description;
      NotoSansTextView whisperButtonDescription =
          (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (whisperButtonDescription == null) {
        break missingId;
      }

      id = R.id.whisper_nickname_bg;
      View whisperNicknameBg = ViewBindings.findChildViewById(rootView, id);
      if (whisperNicknameBg == null) {
        break missingId;
      }

      // No lookup is needed for the root, which is the view bind received; id keeps its previous
      // value here. If the root is not a ConstraintLayout, this cast throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout whisperLayout = (ConstraintLayout) rootView;

      id = R.id.whisper_receiver_nickname;
      NotoSansTextView whisperReceiverNickname =
          (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (whisperReceiverNickname == null) {
        break missingId;
      }

      id = R.id.whisper_start_anim;
      LottieAnimationView whisperStartAnim =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (whisperStartAnim == null) {
        break missingId;
      }

      id = R.id.whisper_start_button;
      AppCompatImageButton whisperStartButton =
          (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (whisperStartButton == null) {
        break missingId;
      }

      id = R.id.whisper_start_description;
      NotoSansTextView whisperStartDescription =
          (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (whisperStartDescription == null) {
        break missingId;
      }

      id = R.id.whisper_view_bg;
      View whisperViewBg = ViewBindings.findChildViewById(rootView, id);
      if (whisperViewBg == null) {
        break missingId;
      }

      return new WhisperingFragmentBinding((ConstraintLayout) rootView, whisperButtonDescription,
          whisperNicknameBg, whisperLayout, whisperReceiverNickname, whisperStartAnim,
          whisperStartButton, whisperStartDescription, whisperViewBg);
    }
    // id holds the first lookup that failed. For example, when whisper_start_anim is the first id
    // not found, the three lookups before it succeed and the message carries the name
    // getResourceName returns for whisper_start_anim, which includes the package and resource
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
