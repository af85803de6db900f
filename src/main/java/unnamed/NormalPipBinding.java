/*
 * Binds the normal_pip_view layout's twelve required child views to typed public fields. inflate
 * inflates the layout and calls bind. bind looks up each id in a fixed order, stops at the first
 * one missing, and passes the found views to the private constructor, which casts each array slot
 * by its position. The id array in bind and the indexes in the constructor must stay in the same
 * order, or a cast fails or a field gets the wrong view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.conferenceviews.PipItemsGridLayout;

/**
 * View binding for normal_pip_view (NormalPipView, the active-speaker layout's strip of tiles): the
 * tile grid in its scroll views, the main renderer, the speaker and focus marks, and the self and
 * other renderers' frames.
 */
public final class NormalPipBinding implements ViewBinding {
    /**
     * This is the view given to bind, and getRoot returns it; the cast in bind throws
     * ClassCastException if it is not a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout conferencePipContainer;
    @NonNull public final FrameLayout conferencePipFrame;
    @NonNull public final FrameLayout conferencePipMainView;
    @NonNull public final ScrollView conferencePipVerticalScroll;
    @NonNull public final HorizontalScrollView conferencePipHorizontalScroll;
    @NonNull public final ConstraintLayout conferencePipScrollContent;
    @NonNull public final FrameLayout conferencePipGridContainer;
    @NonNull public final PipItemsGridLayout conferencePipGrid;
    @NonNull public final View conferencePipFocusView;
    @NonNull public final View conferencePipSpeaker;
    @NonNull public final FrameLayout conferencePipSelfRenderView;
    @NonNull public final FrameLayout conferencePipOtherView;

    /**
     * Slot k of views holds the view found for the k-th id in bind. For example, views[7] is the
     * one found for R.id.conference_pip_grid and must be a PipItemsGridLayout, while slots 8 and 9
     * are kept as plain View without a cast.
     */
    private NormalPipBinding(@NonNull ConstraintLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.conferencePipContainer = (ConstraintLayout) views[0];
        this.conferencePipFrame = (FrameLayout) views[1];
        this.conferencePipMainView = (FrameLayout) views[2];
        this.conferencePipVerticalScroll = (ScrollView) views[3];
        this.conferencePipHorizontalScroll = (HorizontalScrollView) views[4];
        this.conferencePipScrollContent = (ConstraintLayout) views[5];
        this.conferencePipGridContainer = (FrameLayout) views[6];
        this.conferencePipGrid = (PipItemsGridLayout) views[7];
        this.conferencePipFocusView = views[8];
        this.conferencePipSpeaker = views[9];
        this.conferencePipSelfRenderView = (FrameLayout) views[10];
        this.conferencePipOtherView = (FrameLayout) views[11];
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NormalPipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout params while this
        // method decides about attaching; parent may be null only when attachToParent is false,
        // because addView is then called on it.
        View root = inflater.inflate(R.layout.normal_pip_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing id.
     */
    @NonNull
    public static NormalPipBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.conference_pip_container, R.id.conference_pip_frame, R.id.conference_pip_main_view,
                R.id.conference_pip_vertical_scroll, R.id.conference_pip_horizontal_scroll,
                R.id.conference_pip_scroll_content, R.id.conference_pip_grid_container, R.id.conference_pip_grid,
                R.id.conference_pip_focus_view, R.id.conference_pip_speaker, R.id.conference_pip_self_render_view,
                R.id.conference_pip_other_view};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            // A null from findChildViewById means no view under rootView carries this id, and
            // binding stops there.
            views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
            if (views[k] == null) {
                // getResourceName gives the full package:type/entry name, so the message
                // identifies the missing view even when the numeric id is unknown.
                String missingId = rootView.getResources().getResourceName(ids[k]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The cast needs the layout's root to be a ConstraintLayout; views has every slot filled,
        // because the loop throws on the first null.
        return new NormalPipBinding((ConstraintLayout) rootView, views);
    }
}
