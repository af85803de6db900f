/*
 * Binds the inflated share_pip_layout. inflate builds the view tree and passes its root to bind.
 * bind looks up the four required children by id and hands them, in id order, to the private
 * constructor. The root is the FrameLayout the whole layout hangs from, and getRoot returns it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.raltetix.remotemeeting.application.ui.conferenceviews.PipItemView;
import org.webrtc.SurfaceViewRenderer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.remotemeeting.application.R;

/**
 * View binding for share_pip_layout (SharePipView: the shared screen's renderer, its presenter's tile, the hide button and the expanded controls).
 */
public final class SharePipLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SurfaceViewRenderer shareMainVideoView;

    @NonNull
    public final PipItemView pipItemView;

    @NonNull
    public final ImageButton pipOffButton;

    @NonNull
    public final FrameLayout pipExpandedControls;

    /**
     * views must follow the order of the ids array in bind. Reordering either side would cast the
     * wrong child here and throw ClassCastException.
     */
    private SharePipLayoutBinding(@NonNull FrameLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.shareMainVideoView = (SurfaceViewRenderer) views[0];
        this.pipItemView = (PipItemView) views[1];
        this.pipOffButton = (ImageButton) views[2];
        this.pipExpandedControls = (FrameLayout) views[3];
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SharePipLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false, so the root still gets its layout
        // params from parent. Attaching then happens by hand, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.share_pip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing id.
     */
    @NonNull
    public static SharePipLayoutBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.share_main_video_view, R.id.pip_item_view, R.id.pip_off_button, R.id.pip_expanded_controls};
        View[] views = new View[ids.length];
        // Each id is searched below rootView, and the loop stops at the first id that is not
        // found, so later ids are never checked.
        for (int k = 0; k < ids.length; k++) {
            views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
            if (views[k] == null) {
                String missingId = rootView.getResources().getResourceName(ids[k]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The cast assumes the passed view is the layout's FrameLayout root; any other view type
        // throws ClassCastException.
        return new SharePipLayoutBinding((FrameLayout) rootView, views);
    }
}
