/*
 * Holds typed references to the views of the edit_popup_view layout, whose root is a ScrollView.
 * inflate builds the layout from the inflater, optionally attaches it to a parent, then hands the
 * root to bind. bind looks up each required child by id, casts it to its declared type and passes
 * them all to the private constructor. bind can also be called directly on an already inflated
 * view.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.views.PopupCardView;

public final class EditPopupViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View editTextLayout;

  @NonNull
  public final RelativeLayout popupButton1;

  @NonNull
  public final RelativeLayout popupButton2;

  @NonNull
  public final LinearLayout popupButtonLayout;

  @NonNull
  public final NotoSansTextView popupButtonText1;

  @NonNull
  public final NotoSansTextView popupButtonText2;

  @NonNull
  public final PopupCardView popupCardView;

  @NonNull
  public final ImageButton popupClearEditText;

  @NonNull
  public final NotoSansEditText popupEditText;

  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final NotoSansTextView popupTextMessage;

  @NonNull
  public final NotoSansTextView popupTextTitle;

  /**
   * Private, so instances are only created by bind, after every child lookup has returned a view.
   */
  private EditPopupViewBinding(@NonNull ScrollView rootView, @NonNull View editTextLayout,
      @NonNull RelativeLayout popupButton1, @NonNull RelativeLayout popupButton2,
      @NonNull LinearLayout popupButtonLayout, @NonNull NotoSansTextView popupButtonText1,
      @NonNull NotoSansTextView popupButtonText2, @NonNull PopupCardView popupCardView,
      @NonNull ImageButton popupClearEditText, @NonNull NotoSansEditText popupEditText,
      @NonNull LinearLayout popupLayout, @NonNull NotoSansTextView popupTextMessage,
      @NonNull NotoSansTextView popupTextTitle) {
    this.rootView = rootView;
    this.editTextLayout = editTextLayout;
    this.popupButton1 = popupButton1;
    this.popupButton2 = popupButton2;
    this.popupButtonLayout = popupButtonLayout;
    this.popupButtonText1 = popupButtonText1;
    this.popupButtonText2 = popupButtonText2;
    this.popupCardView = popupCardView;
    this.popupClearEditText = popupClearEditText;
    this.popupEditText = popupEditText;
    this.popupLayout = popupLayout;
    this.popupTextMessage = popupTextMessage;
    this.popupTextTitle = popupTextTitle;
  }

  /**
   * Returns the root already cast to ScrollView in bind, so callers get the concrete type without
   * casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to generate LayoutParams for the root element
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned view is the layout root rather than
    // the parent; the parent, if given, only supplies LayoutParams, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.edit_popup_view, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPopupViewBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layout_edit_text;
      View editTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout == null) {
        // A break leaves the labeled block and skips the return below, so id still holds the value
        // whose lookup just returned null when the throw is reached.
        break missingId;
      }

      id = R.id.popup_button1;
      // Each cast assumes the layout declares this view with the matching class; any other class
      // makes the cast throw ClassCastException instead of the missing-view error.
      RelativeLayout popupButton1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (popupButton1 == null) {
        break missingId;
      }

      id = R.id.popup_button2;
      RelativeLayout popupButton2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (popupButton2 == null) {
        break missingId;
      }

      id = R.id.popup_button_layout;
      LinearLayout popupButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (popupButtonLayout == null) {
        break missingId;
      }

      id = R.id.popup_button_text1;
      NotoSansTextView popupButtonText1 = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupButtonText1 == null) {
        break missingId;
      }

      id = R.id.popup_button_text2;
      NotoSansTextView popupButtonText2 = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupButtonText2 == null) {
        break missingId;
      }

      id = R.id.popup_cardView;
      PopupCardView popupCardView = (PopupCardView) ViewBindings.findChildViewById(rootView, id);
      if (popupCardView == null) {
        break missingId;
      }

      id = R.id.popup_clear_edit_text;
      ImageButton popupClearEditText = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (popupClearEditText == null) {
        break missingId;
      }

      id = R.id.popup_edit_text;
      NotoSansEditText popupEditText = (NotoSansEditText) ViewBindings.findChildViewById(rootView, id);
      if (popupEditText == null) {
        break missingId;
      }

      id = R.id.popup_layout;
      LinearLayout popupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.popup_text_message;
      NotoSansTextView popupTextMessage = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupTextMessage == null) {
        break missingId;
      }

      id = R.id.popup_text_title;
      NotoSansTextView popupTextTitle = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupTextTitle == null) {
        break missingId;
      }

      // Casting the root requires that the view passed to bind is itself a ScrollView.
      return new EditPopupViewBinding((ScrollView) rootView, editTextLayout, popupButton1,
          popupButton2, popupButtonLayout, popupButtonText1, popupButtonText2, popupCardView,
          popupClearEditText, popupEditText, popupLayout, popupTextMessage, popupTextTitle);
    }
    // Example: if both popup_button1 and popup_text_title are absent, the block exits at
    // popup_button1, so the message carries the full resource name that getResourceName returns
    // for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
