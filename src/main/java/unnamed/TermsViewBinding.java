/*
 * View binding for the application_term layout. The inflate methods inflate the layout and pass
 * its root to bind. bind looks up each required child by id, in a fixed order, and builds the
 * holder, or throws naming the first id it could not find. All fields are final and set only by
 * the private constructor, so instances come only from bind. The root RelativeLayout is stored
 * twice: privately for getRoot and publicly as rootLayout2.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.views.PopupCardView;

/**
 * A view binding for the view R.layout.{@code application_term}.
 */
public final class TermsViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same root view here and to rootLayout2.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final RelativeLayout rootLayout2;

    @NonNull
    public final PopupCardView popupCardView;

    @NonNull
    public final RelativeLayout applicationTermsOk;

    @NonNull
    public final LinearLayout popupButtonLayout;

    @NonNull
    public final NotoSansTextView popupButtonText;

    @NonNull
    public final LinearLayout popupLayout;

    @NonNull
    public final LinearLayout termContentsLayout;

    @NonNull
    public final ScrollView termContentsScrollView;

    @NonNull
    public final CheckBox termsCheckbox;

    @NonNull
    public final NotoSansTextView termsCheckboxText;

    @NonNull
    public final NotoSansTextView termsDescription;

    @NonNull
    public final RelativeLayout termsIgnoreCheckLayout;

    @NonNull
    public final NotoSansTextView termsTitle;

    /**
     * The first two parameters both receive the root view from bind: rootLayout2 fills the private
     * rootLayout and rootLayout3 fills the public rootLayout2.
     */
    private TermsViewBinding(@NonNull RelativeLayout rootLayout2,
                             @NonNull RelativeLayout rootLayout3, @NonNull PopupCardView popupCardView,
                             @NonNull RelativeLayout applicationTermsOk, @NonNull LinearLayout popupButtonLayout,
                             @NonNull NotoSansTextView popupButtonText, @NonNull LinearLayout popupLayout,
                             @NonNull LinearLayout termContentsLayout,
                             @NonNull ScrollView termContentsScrollView, @NonNull CheckBox termsCheckbox,
                             @NonNull NotoSansTextView termsCheckboxText,
                             @NonNull NotoSansTextView termsDescription,
                             @NonNull RelativeLayout termsIgnoreCheckLayout,
                             @NonNull NotoSansTextView termsTitle) {
        this.rootLayout = rootLayout2;
        this.rootLayout2 = rootLayout3;
        this.popupCardView = popupCardView;
        this.applicationTermsOk = applicationTermsOk;
        this.popupButtonLayout = popupButtonLayout;
        this.popupButtonText = popupButtonText;
        this.popupLayout = popupLayout;
        this.termContentsLayout = termContentsLayout;
        this.termContentsScrollView = termContentsScrollView;
        this.termsCheckbox = termsCheckbox;
        this.termsCheckboxText = termsCheckboxText;
        this.termsDescription = termsDescription;
        this.termsIgnoreCheckLayout = termsIgnoreCheckLayout;
        this.termsTitle = termsTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TermsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is not attached and the root element's layout params from the
        // XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TermsViewBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added afterwards; if attachToParent is
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.application_term, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout, or the cast throws ClassCastException before any lookup
     * runs.
     */
    @NonNull
    public static TermsViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block to the error path below; only a full set of
        // views reaches the return inside it.
        missingId: {
            RelativeLayout rootLayout3 = (RelativeLayout) rootView;

            id = R.id.application_terms_cardView;
            // The generic result is cast at assignment, so a view of another class carrying this
            // id throws ClassCastException rather than being reported as missing.
            PopupCardView popupCardView = ViewBindings.findChildViewById(rootView, id);
            if (popupCardView == null) {
                break missingId;
            }

            id = R.id.application_terms_ok;
            RelativeLayout applicationTermsOk = ViewBindings.findChildViewById(rootView, id);
            if (applicationTermsOk == null) {
                break missingId;
            }

            id = R.id.popup_button_layout;
            LinearLayout popupButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (popupButtonLayout == null) {
                break missingId;
            }

            id = R.id.popup_button_text2;
            NotoSansTextView popupButtonText = ViewBindings.findChildViewById(rootView, id);
            if (popupButtonText == null) {
                break missingId;
            }

            id = R.id.popup_layout;
            LinearLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
            if (popupLayout == null) {
                break missingId;
            }

            id = R.id.term_contents_layout;
            LinearLayout termContentsLayout = ViewBindings.findChildViewById(rootView, id);
            if (termContentsLayout == null) {
                break missingId;
            }

            id = R.id.term_contents_scroll_view;
            ScrollView termContentsScrollView = ViewBindings.findChildViewById(rootView, id);
            if (termContentsScrollView == null) {
                break missingId;
            }

            id = R.id.terms_checkbox;
            CheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (termsCheckbox == null) {
                break missingId;
            }

            id = R.id.terms_checkbox_text;
            NotoSansTextView termsCheckboxText = ViewBindings.findChildViewById(rootView, id);
            if (termsCheckboxText == null) {
                break missingId;
            }

            id = R.id.terms_description;
            NotoSansTextView termsDescription = ViewBindings.findChildViewById(rootView, id);
            if (termsDescription == null) {
                break missingId;
            }

            id = R.id.terms_ignore_check_layout;
            RelativeLayout termsIgnoreCheckLayout = ViewBindings.findChildViewById(rootView, id);
            if (termsIgnoreCheckLayout == null) {
                break missingId;
            }

            id = R.id.terms_title;
            NotoSansTextView termsTitle = ViewBindings.findChildViewById(rootView, id);
            if (termsTitle == null) {
                break missingId;
            }

            // rootView is passed for both root parameters, so getRoot and rootLayout2 return the
            // same view.
            return new TermsViewBinding((RelativeLayout) rootView, rootLayout3, popupCardView,
                    applicationTermsOk, popupButtonLayout, popupButtonText, popupLayout,
                    termContentsLayout, termContentsScrollView, termsCheckbox, termsCheckboxText,
                    termsDescription, termsIgnoreCheckLayout, termsTitle);
        }
        // getResourceName returns the full package:type/entry name, for example one ending in
        // id/terms_title when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means callers never get a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
