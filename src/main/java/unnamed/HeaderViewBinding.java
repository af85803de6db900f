/*
 * Binds the header_view layout to typed fields. inflate() creates the view tree and hands it to
 * bind(), which looks up eight required children by id and then builds the binding. The root must
 * be a ConstraintLayout, because bind casts it. If a child is missing, bind stops at the first one
 * in its lookup order and throws a NullPointerException that carries that id's resource name.
 * Every field is final, so callers read the fields and getRoot() as they were set at construction.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public final class HeaderViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerBottomLine;

  @NonNull
  public final AppCompatImageButton leftImageButton;

  @NonNull
  public final AppCompatImageView rightImageView;

  @NonNull
  public final NotoSansTextView rightButtonText;

  @NonNull
  public final RelativeLayout rightImageStringButton;

  @NonNull
  public final NotoSansTextView rightStringButton;

  @NonNull
  public final NotoSansTextView headerText;

  @NonNull
  public final Guideline titleWidthGuideline;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private HeaderViewBinding(@NonNull ConstraintLayout rootView, @NonNull View headerBottomLine,
      @NonNull AppCompatImageButton leftImageButton, @NonNull AppCompatImageView rightImageView,
      @NonNull NotoSansTextView rightButtonText, @NonNull RelativeLayout rightImageStringButton,
      @NonNull NotoSansTextView rightStringButton, @NonNull NotoSansTextView headerText,
      @NonNull Guideline titleWidthGuideline) {
    this.rootView = rootView;
    this.headerBottomLine = headerBottomLine;
    this.leftImageButton = leftImageButton;
    this.rightImageView = rightImageView;
    this.rightButtonText = rightButtonText;
    this.rightImageStringButton = rightImageStringButton;
    this.rightStringButton = rightStringButton;
    this.headerText = headerText;
    this.titleWidthGuideline = titleWidthGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot generate layout parameters for the root, so any given in
    // the layout file are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attaching is done separately below, so bind always
    // receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.header_view, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this block means a lookup failed, and control falls to the error path after
    // it. The block exits normally only through the return at its end.
    missingId: {
      id = R.id.header_bottom_line;
      View headerBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (headerBottomLine == null) {
        break missingId;
      }

      id = R.id.header_left_image_button;
      AppCompatImageButton leftImageButton = ViewBindings.findChildViewById(rootView, id);
      if (leftImageButton == null) {
        break missingId;
      }

      id = R.id.header_right_button_image;
      AppCompatImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = R.id.header_right_button_text;
      NotoSansTextView rightButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonText == null) {
        break missingId;
      }

      id = R.id.header_right_image_string_button;
      RelativeLayout rightImageStringButton = ViewBindings.findChildViewById(rootView, id);
      if (rightImageStringButton == null) {
        break missingId;
      }

      id = R.id.header_right_string_button;
      NotoSansTextView rightStringButton = ViewBindings.findChildViewById(rootView, id);
      if (rightStringButton == null) {
        break missingId;
      }

      id = R.id.header_text;
      NotoSansTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.title_width_guide_line;
      Guideline titleWidthGuideline = ViewBindings.findChildViewById(rootView, id);
      if (titleWidthGuideline == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new HeaderViewBinding((ConstraintLayout) rootView, headerBottomLine, leftImageButton,
          rightImageView, rightButtonText, rightImageStringButton, rightStringButton, headerText,
          titleWidthGuideline);
    }
    // id still holds the id whose lookup returned null. For example, if header_text is absent, the
    // message ends with the resource name of R.id.header_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
