/*
 * Wraps a whisper_notice_fragment view and exposes its root and one required text view. inflate
 * always inflates unattached, adds the root itself when asked, and then calls bind. bind looks the
 * text view up and throws at once when the layout lacks it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

/**
 * View binding of R.layout.whisper_notice_fragment: the name of the participant being whispered to.
 */
public final class WhisperNoticeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NotoSansTextView displayNameText;

  /**
   * Private, so instances come only from bind, after the view lookup has passed.
   */
  private WhisperNoticeFragmentBinding(@NonNull LinearLayout rootView, @NonNull NotoSansTextView displayNameText) {
    this.rootView = rootView;
    this.displayNameText = displayNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhisperNoticeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of the parent; the root is added
    // below when requested.
    View root = inflater.inflate(R.layout.whisper_notice_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhisperNoticeFragmentBinding bind(@NonNull View rootView) {
    NotoSansTextView displayNameText = rootView.findViewById(R.id.display_name_text);
    if (displayNameText == null) {
      // A layout without this id throws here instead of giving a binding with a null field.
      throw new NullPointerException("Missing required view with ID: display_name_text");
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new WhisperNoticeFragmentBinding((LinearLayout) rootView, displayNameText);
  }
}
