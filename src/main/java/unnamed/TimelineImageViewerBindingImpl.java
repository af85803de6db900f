/*
 * Builds the image viewer's binding from an inflated layout. mapBindings puts the root in slot 0
 * and the thirteen views with ids in slots 1 to 13, following sViewsWithIds, and the private
 * constructor passes them to the base class in that order. One dirty-flag word tracks pending work
 * under the binding's lock: invalidateAll sets it and asks for a rebind, executeBindings clears
 * it, and hasPendingBindings reads it. The fragment variable is only stored, whether it comes
 * through setVariable or setFragment.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.timeline.timelineImageView.CustomViewPager;
import com.raltetix.remotemeeting.application.ui.timeline.timelineImageView.TimelineImageViewerFragment;
import com.raltetix.remotemeeting.application.ui.views.TitleHeaderView;

/**
 * Implementation of TimelineImageViewerBinding (the image viewer): holds the views and the
 * fragment variable; it binds no expressions.
 */
public class TimelineImageViewerBindingImpl extends TimelineImageViewerBinding {
    /**
     * The layout includes no other layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. The slots must match the casts in the
     * private constructor; for example, R.id.view_pager is at 3 and is cast to CustomViewPager.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_header, 1);
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.header_divider, 4);
        sViewsWithIds.put(R.id.page_count_text, 5);
        sViewsWithIds.put(R.id.bottom_divider, 6);
        sViewsWithIds.put(R.id.container, 7);
        sViewsWithIds.put(R.id.bottom_bar, 8);
        sViewsWithIds.put(R.id.back_button, 9);
        sViewsWithIds.put(R.id.date_text, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.share_button, 12);
        sViewsWithIds.put(R.id.name_text, 13);
    }

    /**
     * The layout's root, taken from slot 0.
     */
    @NonNull
    private final ConstraintLayout mRootView;
    /**
     * -1 sets every bit, so a new binding counts as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public TimelineImageViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: the root plus the thirteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private TimelineImageViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (TitleHeaderView) bindings[1], (ImageView) bindings[2],
                (CustomViewPager) bindings[3], (View) bindings[4], (NotoSansTextView) bindings[5],
                (View) bindings[6], (FrameLayout) bindings[7], (LinearLayout) bindings[8],
                (ImageButton) bindings[9], (NotoSansTextView) bindings[10], (LinearLayout) bindings[11],
                (ImageButton) bindings[12], (NotoSansTextView) bindings[13]);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        // Stores this binding on the root view, so later lookups of the root's binding return it.
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void setFragment(@Nullable TimelineImageViewerFragment fragment) {
        // Only stores the value, with no flag set and no rebind, since no binding expression reads
        // it.
        this.fragment = fragment;
    }

    @Override
    public void invalidateAll() {
        // Every access to mDirtyFlags here is synchronized on this binding, so the three methods
        // see one value.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The rebind runs later through the base class, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 7 is the id of the fragment variable (the mapper's property names)
        if (7 == variableId) {
            setFragment((TimelineImageViewerFragment) variable);
            return true;
        }
        // False tells the caller this layout has no variable with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so running the bindings only clears the pending state.
            mDirtyFlags = 0;
        }
    }
}
