/*
 * Binds the license screen layout. inflate builds the view tree from the layout resource and can
 * attach it to a parent. bind then finds the header, the scroll view and the text view by id and
 * keeps them in final fields. If a view is missing, bind throws and names the first id it could
 * not find.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

public final class OpenLicenseBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final NotoSansTextView licenseTextView;

    private OpenLicenseBinding(@NonNull FrameLayout rootView, @NonNull HeaderView headerView,
                               @NonNull ScrollView scrollView, @NonNull NotoSansTextView licenseTextView) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.scrollView = scrollView;
        this.licenseTextView = licenseTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OpenLicenseBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the caller must add the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OpenLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated without attaching, so that the root can be added by hand below; the
        // parent still supplies layout params. A null parent with attachToParent true throws at
        // addView.
        View root = inflater.inflate(R.layout.open_license_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OpenLicenseBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so after a break the variable holds the id that
        // failed. The check order is header, then scroll view, then text view, and it decides
        // which name is reported.
        missingId: {
            id = R.id.licence_header_view;
            HeaderView headerView = (HeaderView) ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.license_scrollview;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.license_textview;
            NotoSansTextView licenseTextView = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
            if (licenseTextView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a root of another type throws
            // ClassCastException.
            return new OpenLicenseBinding((FrameLayout) rootView, headerView, scrollView,
                    licenseTextView);
        }
        // Turns the numeric id into its resource name so the message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
