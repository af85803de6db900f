/*
 * Data binding for a layout with a ConstraintLayout root and seven views found by id, which it
 * places in slots and passes to its superclass. The layout has no variables, so a binding pass
 * only clears the dirty flags.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public class TabMenuBinding extends TimelineLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the static block fills it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits start set, so the binding counts as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootView;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding as pending; requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There are no variables to apply, so the pass only clears the flags, after which
        // hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    public TabMenuBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings walks the view tree and fills an 8-slot array: slot 0 is the root, and slots
        // 1 to 7 are the views listed in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private TabMenuBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Each cast matches a slot from the static block; for example, slot 5 is R.id.pager, cast
        // to ViewPager2.
        super(dataBindingComponent, view, 0, (ImageView) bindings[1], (Guideline) bindings[4], (FrameLayout) bindings[6], (ViewPager2) bindings[5], (RecyclerView) bindings[7], (NotoSansTextView) bindings[2], (View) bindings[3]);
        mRootView = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the view, and
        // invalidateAll then queues the first binding pass.
        mRootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds.put(R.id.backImageView, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.title_touch_space, 3);
        sViewsWithIds.put(R.id.header_height_guide, 4);
        sViewsWithIds.put(R.id.pager, 5);
        sViewsWithIds.put(R.id.outer_tab_menu, 6);
        sViewsWithIds.put(R.id.tab_menu, 7);
    }
}
