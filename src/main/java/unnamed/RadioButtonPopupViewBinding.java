/*
 * Inflates or binds the radio_button_popup_view layout and exposes nine views under a
 * RelativeLayout root: two RelativeLayout buttons with a NotoSansTextView each, the LinearLayout
 * holding the buttons, a PopupCardView, a second LinearLayout, a RadioGroup and a title
 * NotoSansTextView. Both inflate overloads end in bind, which resolves the nine ids in a fixed
 * order and only then calls the private constructor, so every public field is non-null once a
 * binding exists. The fields are final and set once, and the binding holds references to the views
 * without changing them.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.views.PopupCardView;

public final class RadioButtonPopupViewBinding implements ViewBinding {
  /**
   * Not looked up by id: it is the view passed to bind, cast to RelativeLayout, so that cast fails
   * if the layout's root is another type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout, so the element with id popup_button1 must be a RelativeLayout or a
   * subclass, or the cast in bind throws ClassCastException.
   */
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
  public final LinearLayout popupLayout;

  @NonNull
  public final RadioGroup radioPopupSelectGroup;

  @NonNull
  public final NotoSansTextView radioPopupTextTitle;

  private RadioButtonPopupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout popupButton1, @NonNull RelativeLayout popupButton2,
      @NonNull LinearLayout popupButtonLayout, @NonNull NotoSansTextView popupButtonText1,
      @NonNull NotoSansTextView popupButtonText2, @NonNull PopupCardView popupCardView,
      @NonNull LinearLayout popupLayout, @NonNull RadioGroup radioPopupSelectGroup,
      @NonNull NotoSansTextView radioPopupTextTitle) {
    this.rootView = rootView;
    this.popupButton1 = popupButton1;
    this.popupButton2 = popupButton2;
    this.popupButtonLayout = popupButtonLayout;
    this.popupButtonText1 = popupButtonText1;
    this.popupButtonText2 = popupButtonText2;
    this.popupCardView = popupCardView;
    this.popupLayout = popupLayout;
    this.radioPopupSelectGroup = radioPopupSelectGroup;
    this.radioPopupTextTitle = radioPopupTextTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioButtonPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the popup root itself; attaching inside the
    // inflater would return parent instead, and bind would then search and cast the wrong view.
    // The addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.radio_button_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonPopupViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each check sets id before its lookup, so a break leaves id at the view that was absent. For
    // example, if popup_cardView is the first id not found, the five checks before it pass and the
    // exception names popup_cardView.
    missingId: {
      id = R.id.popup_button1;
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
      NotoSansTextView popupButtonText1 =
          (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupButtonText1 == null) {
        break missingId;
      }

      id = R.id.popup_button_text2;
      NotoSansTextView popupButtonText2 =
          (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupButtonText2 == null) {
        break missingId;
      }

      id = R.id.popup_cardView;
      PopupCardView popupCardView = (PopupCardView) ViewBindings.findChildViewById(rootView, id);
      if (popupCardView == null) {
        break missingId;
      }

      id = R.id.popup_layout;
      LinearLayout popupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.radio_popup_select_group;
      RadioGroup radioPopupSelectGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioPopupSelectGroup == null) {
        break missingId;
      }

      id = R.id.radio_popup_text_title;
      NotoSansTextView radioPopupTextTitle =
          (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (radioPopupTextTitle == null) {
        break missingId;
      }

      return new RadioButtonPopupViewBinding((RelativeLayout) rootView, popupButton1, popupButton2,
          popupButtonLayout, popupButtonText1, popupButtonText2, popupCardView, popupLayout,
          radioPopupSelectGroup, radioPopupTextTitle);
    }
    // Reached only through a break; the label missingId and this local String share a name but
    // live in separate namespaces, so they do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
