/*
 * View binding for the demo conference creation layout, giving typed, non-null references to its
 * popup card, title, two descriptions, nickname edit text and background, the nickname cancel and
 * OK containers, two popup button labels and the popup layout, all under a ScrollView root.
 * inflate expands the layout, attaches it to a parent only when asked, then hands the root to
 * bind. bind looks up each child by ID and builds the binding only when every one is found, so
 * callers get either a complete binding or an exception naming the first missing view.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.views.PopupCardView;

public final class DemoConferenceCreateBinding implements ViewBinding {
    /**
     * Like every public view field, set once by the constructor and non-null, since bind creates
     * an instance only after all lookups succeed.
     */
    @NonNull
    public final PopupCardView cardView;

    @NonNull
    public final NotoSansTextView description1;

    @NonNull
    public final NotoSansTextView description2;

    @NonNull
    public final NotoSansEditText nicknameEditText;

    @NonNull
    public final NotoSansTextView titleText;

    @NonNull
    public final RelativeLayout nickNameBackground;

    @NonNull
    public final RelativeLayout nicknameCancelButton;

    @NonNull
    public final RelativeLayout nicknameOkButton;

    @NonNull
    public final NotoSansTextView popupButtonText1;

    @NonNull
    public final NotoSansTextView popupButtonText2;

    @NonNull
    public final LinearLayout popupLayout;

    /**
     * Kept private and exposed through getRoot; it is whatever view was passed to bind, cast to
     * ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Private, so bind is the only way to build an instance; it stores each view exactly as bind
     * found it, with arguments in the same order as the lookups.
     */
    private DemoConferenceCreateBinding(@NonNull ScrollView scrollView, @NonNull PopupCardView popupCardView, @NonNull NotoSansTextView notoSansTextView, @NonNull NotoSansTextView notoSansTextView2, @NonNull NotoSansEditText notoSansEditText, @NonNull NotoSansTextView notoSansTextView3, @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull NotoSansTextView notoSansTextView4, @NonNull NotoSansTextView notoSansTextView5, @NonNull LinearLayout linearLayout) {
        this.rootView = scrollView;
        this.cardView = popupCardView;
        this.description1 = notoSansTextView;
        this.description2 = notoSansTextView2;
        this.nicknameEditText = notoSansEditText;
        this.titleText = notoSansTextView3;
        this.nickNameBackground = relativeLayout;
        this.nicknameCancelButton = relativeLayout2;
        this.nicknameOkButton = relativeLayout3;
        this.popupButtonText1 = notoSansTextView4;
        this.popupButtonText2 = notoSansTextView5;
        this.popupLayout = linearLayout;
    }

    /**
     * Searches under the given view one ID at a time, in a fixed order, and stops at the first ID
     * for which findChildViewById returns null.
     */
    @NonNull
    public static DemoConferenceCreateBinding bind(@NonNull View view) {
        // id always holds the ID being looked up at the moment, so the exception below can name the
        // missing view.
        int id = R.id.demo_conference_cardView;
        // A view found under this ID but of another type fails this cast with ClassCastException
        // rather than the missing-view exception; the same holds for each lookup below.
        PopupCardView popupCardView = (PopupCardView) ViewBindings.findChildViewById(view, R.id.demo_conference_cardView);
        if (popupCardView != null) {
            id = R.id.demo_conference_description1;
            NotoSansTextView notoSansTextView = (NotoSansTextView) ViewBindings.findChildViewById(view, R.id.demo_conference_description1);
            if (notoSansTextView != null) {
                id = R.id.demo_conference_description2;
                NotoSansTextView notoSansTextView2 = (NotoSansTextView) ViewBindings.findChildViewById(view, R.id.demo_conference_description2);
                if (notoSansTextView2 != null) {
                    id = R.id.demo_conference_nickname_edittext;
                    NotoSansEditText notoSansEditText = (NotoSansEditText) ViewBindings.findChildViewById(view, R.id.demo_conference_nickname_edittext);
                    if (notoSansEditText != null) {
                        id = R.id.demo_conference_title;
                        NotoSansTextView notoSansTextView3 = (NotoSansTextView) ViewBindings.findChildViewById(view, R.id.demo_conference_title);
                        if (notoSansTextView3 != null) {
                            id = R.id.nick_name_background;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.nick_name_background);
                            if (relativeLayout != null) {
                                id = R.id.nickname_cancel_button;
                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.nickname_cancel_button);
                                if (relativeLayout2 != null) {
                                    id = R.id.nickname_ok_button;
                                    RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.nickname_ok_button);
                                    if (relativeLayout3 != null) {
                                        id = R.id.popup_button_text1;
                                        NotoSansTextView notoSansTextView4 = (NotoSansTextView) ViewBindings.findChildViewById(view, R.id.popup_button_text1);
                                        if (notoSansTextView4 != null) {
                                            id = R.id.popup_button_text2;
                                            NotoSansTextView notoSansTextView5 = (NotoSansTextView) ViewBindings.findChildViewById(view, R.id.popup_button_text2);
                                            if (notoSansTextView5 != null) {
                                                id = R.id.popup_layout;
                                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.popup_layout);
                                                if (linearLayout != null) {
                                                    // Reached only when all eleven children are
                                                    // non-null; the cast here requires the root itself
                                                    // to be a ScrollView, otherwise ClassCastException
                                                    // is thrown.
                                                    return new DemoConferenceCreateBinding((ScrollView) view, popupCardView, notoSansTextView, notoSansTextView2, notoSansEditText, notoSansTextView3, relativeLayout, relativeLayout2, relativeLayout3, notoSansTextView4, notoSansTextView5, linearLayout);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every missing child ends up here. getResourceName turns the numeric ID held in id into
        // its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no parent-derived layout params.
     */
    @NonNull
    public static DemoConferenceCreateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DemoConferenceCreateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; a given parent still supplies layout
        // params for the root, and attaching is done by hand below.
        View root = layoutInflater.inflate(R.layout.demo_conference_create, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout lacking any required ID makes this call throw, so inflate never returns a
        // partial binding.
        return bind(root);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same view bind received, which is the inflated root when the binding came
        // from inflate.
        return this.rootView;
    }
}
