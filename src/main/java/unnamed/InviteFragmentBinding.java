/*
 * Binds the invite screen layout's views to typed fields and has no data variables or expressions.
 * The static table maps each view id to a slot in the array that mapBindings fills, and the
 * private constructor hands those slots to the base class. The dirty-flag methods only track
 * whether a rebind is pending, because executeBindings has nothing to apply.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;

public class InviteFragmentBinding extends InviteFragmentBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Slot numbers index the 16-element bindings array; slot 0 holds the root and is not listed
     * here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.invite_header_layout, 1);
        sViewsWithIds.put(R.id.invite_fragment_header, 2);
        sViewsWithIds.put(R.id.invite_header_right_button, 3);
        sViewsWithIds.put(R.id.invite_header_right_string, 4);
        sViewsWithIds.put(R.id.invite_select_count, 5);
        sViewsWithIds.put(R.id.invite_select_user_list, 6);
        sViewsWithIds.put(R.id.invite_search_edittext, 7);
        sViewsWithIds.put(R.id.invite_search_cancel, 8);
        sViewsWithIds.put(R.id.invite_fragment_line, 9);
        sViewsWithIds.put(R.id.invite_tab_area_layout, 10);
        sViewsWithIds.put(R.id.invite_tab_layout, 11);
        sViewsWithIds.put(R.id.invite_tab_line, 12);
        sViewsWithIds.put(R.id.invite_contacts_pager, 13);
        sViewsWithIds.put(R.id.invite_search_list, 14);
        sViewsWithIds.put(R.id.invite_loading, 15);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, with every bit set, so a new binding reports pending bindings until
     * executeBindings runs.
     */
    private long mDirtyFlags = -1;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Sets bit 0 and then asks for a rebind, which later runs executeBindings and clears the
        // flags.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    public InviteFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 16 must stay one more than the highest slot in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, sViewsWithIds));
    }

    private InviteFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. Each slot must
        // be cast to the type its view id has in the layout, or a ClassCastException is thrown
        // during construction.
        super(bindingComponent, root, 0
                , (androidx.viewpager.widget.ViewPager) bindings[13]
                , (com.raltetix.remotemeeting.application.ui.views.HeaderView) bindings[2]
                , (android.view.View) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[3]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[4]
                , (RelativeLayout) bindings[15]
                , (android.widget.ImageButton) bindings[8]
                , (com.raltetix.remotemeeting.application.ui.NotoSansEditText) bindings[7]
                , (com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx) bindings[14]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[5]
                , (RecyclerViewEx) bindings[6]
                , (RelativeLayout) bindings[10]
                , (com.google.android.material.tabs.TabLayout) bindings[11]
                , (android.view.View) bindings[12]
        );
        // The root's binding tag is cleared, setRootTag records this binding on root, and
        // invalidateAll schedules the first binding pass.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted, and the value is dropped.
        return true;
    }

}
