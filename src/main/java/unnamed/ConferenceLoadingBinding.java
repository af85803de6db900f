/*
 * Gives typed access to the FrameLayout root of the conference_loading layout through the
 * ViewBinding interface; inflate builds the view and hands it to bind, which checks for null and
 * casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raltetix.remotemeeting.application.R;

/**
 * View binding of R.layout.conference_loading, included by the PiP fragment layout.
 */
public final class ConferenceLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ConferenceLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards; with attachToParent true the parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.conference_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout fails here with ClassCastException.
    return new ConferenceLoadingBinding((FrameLayout) rootView);
  }
}
