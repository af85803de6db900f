/*
 * Concrete data binding for the minutes share screen. The static table maps eight view IDs to
 * slots 1–8 of a nine-slot array, and mapBindings fills that array from the inflated tree with the
 * root in slot 0. The private constructor then passes the slots to the superclass in its own
 * parameter order. A dirty-flag word, guarded by synchronizing on this, tracks pending work;
 * executeBindings only clears it and writes no values into views.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareViewModel;

public class MinutesShareBinding extends BaseMinutesShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();
    /**
     * Starts with all bits set, so the binding reports pending work before its first execution.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        viewIdToIndex.put(R.id.guideline_top, 1);
        viewIdToIndex.put(R.id.minutes_share_close, 2);
        viewIdToIndex.put(R.id.divider_top, 3);
        viewIdToIndex.put(R.id.minutes_share_email_text, 4);
        viewIdToIndex.put(R.id.divider_bottom, 5);
        viewIdToIndex.put(R.id.guideline_bottom, 6);
        viewIdToIndex.put(R.id.minutes_share_send_button_layout, 7);
        viewIdToIndex.put(R.id.minutes_share_send_loading, 8);
    }

    public MinutesShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the slot count: the root at index 0 plus the eight mapped IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdToIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a single bit rather than clearing the word, then schedules a rebind that ends
            // in executeBindings.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    private MinutesShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of numeric order to match the superclass parameters; for example,
        // slot 5 (divider_bottom) comes first. Renumbering the static table requires updating
        // these indexes.
        super(bindingComponent, root, 0
                , (View) bindings[5]
                , (View) bindings[3]
                , (Guideline) bindings[6]
                , (Guideline) bindings[1]
                , (View) bindings[2]
                , (NotoSansEditText) bindings[4]
                , (NotoSansTextView) bindings[7]
                , (RelativeLayout) bindings[8]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag, then tags the root with this binding so the framework can
        // find it later from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable ID 22 is accepted. Any other ID leaves state untouched and returns false.
        if (22 == variableId) {
            setViewModel((MinutesShareViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MinutesShareViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever triggers a rebind.
        return false;
    }
}
