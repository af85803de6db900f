/*
 * Maps the recycler_view of the conference_menu layout into a field and tracks one dirty flag.
 * setViewModel only stores the model, without marking anything dirty or asking for a rebind.
 * executeBindings only clears the flag, so no view is updated from the model here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel;

/**
 * Binding of R.layout.conference_menu (the meeting menu: the list of its items). It holds the
 * menu's view model; the rows bind it themselves.
 */
public class ConferenceMenuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 of the mapped bindings array holds the recycler view and slot 0 the root, which
        // is why mapBindings is asked for 2 slots.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    @NonNull
    public final RecyclerViewEx recyclerView;

    @Bindable
    protected ConferenceMenuViewModel viewModel;

    private long mDirtyFlags = -1L;

    public ConferenceMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ConferenceMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerViewEx) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the flag set, so the first rebind runs executeBindings and hasPendingBindings
        // reports true until then.
        invalidateAll();
    }

    public void setViewModel(@Nullable ConferenceMenuViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any ConferenceMenuViewModel is taken whatever the variableId; every other variable is
        // refused with false.
        if (variable instanceof ConferenceMenuViewModel) {
            setViewModel((ConferenceMenuViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
