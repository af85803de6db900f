/*
 * View binding for the reservation repeat layout. It holds the root ConstraintLayout and nine
 * child views: four radio buttons, two inner ConstraintLayouts, a HeaderView, a RadioGroup and a
 * NotoSansTextView. bind looks each child up by id in a fixed order and builds the binding only if
 * all of them are found. The inflate methods inflate R.layout.reservation_repeat_layout and hand
 * its root to bind. getRoot returns the view that was given to bind, which must be a
 * ConstraintLayout.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

public final class ReservationRepeatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RadioButton repeatOption1;
    @NonNull
    public final RadioButton repeatOption2;
    @NonNull
    public final RadioButton repeatOption3;
    @NonNull
    public final RadioButton repeatOption4;
    @NonNull
    public final ConstraintLayout reservationRepeatEndLayout;
    @NonNull
    public final HeaderView reservationRepeatHeader;
    @NonNull
    public final ConstraintLayout reservationRepeatTypeLayout;
    @NonNull
    public final RadioGroup reservationRepeatTypeRadioGroup;
    @NonNull
    public final NotoSansTextView reservationRepeatEndDateTextView;

    /**
     * Private, so instances come only from bind; bind passes the end layout as constraintLayout2
     * and the type layout as constraintLayout3.
     */
    private ReservationRepeatBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RadioButton radioButton, @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3, @NonNull RadioButton radioButton4, @NonNull ConstraintLayout constraintLayout2, @NonNull HeaderView headerView, @NonNull ConstraintLayout constraintLayout3, @NonNull RadioGroup radioGroup, @NonNull NotoSansTextView notoSansTextView) {
        this.rootView = constraintLayout;
        this.repeatOption1 = radioButton;
        this.repeatOption2 = radioButton2;
        this.repeatOption3 = radioButton3;
        this.repeatOption4 = radioButton4;
        this.reservationRepeatEndLayout = constraintLayout2;
        this.reservationRepeatHeader = headerView;
        this.reservationRepeatTypeLayout = constraintLayout3;
        this.reservationRepeatTypeRadioGroup = radioGroup;
        this.reservationRepeatEndDateTextView = notoSansTextView;
    }

    @NonNull
    public static ReservationRepeatBinding bind(@NonNull View view) {
        // id always holds the id of the lookup in progress, so when a lookup returns null, the
        // exception below names that view.
        int id = R.id.repeat_option1;
        // ViewBindings.findChildViewById searches the children of view, not view itself.
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, R.id.repeat_option1);
        if (radioButton != null) {
            id = R.id.repeat_option2;
            RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(view, R.id.repeat_option2);
            if (radioButton2 != null) {
                id = R.id.repeat_option3;
                RadioButton radioButton3 = (RadioButton) ViewBindings.findChildViewById(view, R.id.repeat_option3);
                if (radioButton3 != null) {
                    id = R.id.repeat_option4;
                    RadioButton radioButton4 = (RadioButton) ViewBindings.findChildViewById(view, R.id.repeat_option4);
                    if (radioButton4 != null) {
                        id = R.id.reservation_repeat_end_layout;
                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.reservation_repeat_end_layout);
                        if (constraintLayout != null) {
                            id = R.id.reservation_repeat_header;
                            HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(view, R.id.reservation_repeat_header);
                            if (headerView != null) {
                                id = R.id.reservation_repeat_type_layout;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.reservation_repeat_type_layout);
                                if (constraintLayout2 != null) {
                                    id = R.id.reservation_repeat_type_radio_group;
                                    RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, R.id.reservation_repeat_type_radio_group);
                                    if (radioGroup != null) {
                                        id = R.id.reservatoin_repeat_end_date_textView;
                                        NotoSansTextView notoSansTextView = (NotoSansTextView) ViewBindings.findChildViewById(view, R.id.reservatoin_repeat_end_date_textView);
                                        if (notoSansTextView != null) {
                                            // The cast throws ClassCastException if the view
                                            // passed in is not a ConstraintLayout.
                                            return new ReservationRepeatBinding((ConstraintLayout) view, radioButton, radioButton2, radioButton3, radioButton4, constraintLayout, headerView, constraintLayout2, radioGroup, notoSansTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first missing view. For example, if repeat_option3 is absent, id still
        // equals R.id.repeat_option3, and getResourceName turns it into its full resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ReservationRepeatBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // This always inflates unattached, so bind gets the layout's own root rather than the
        // parent; attaching, if requested, is then done by hand.
        View viewInflate = layoutInflater.inflate(R.layout.reservation_repeat_layout, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static ReservationRepeatBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent given, the root gets no layout params from a parent during inflation.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
