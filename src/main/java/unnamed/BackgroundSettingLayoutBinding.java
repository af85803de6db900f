/*
 * Binds the background settings layout. The constructor looks up four views by id once and keeps
 * them in final fields, and the save button's click listener is the only bound behavior.
 * mDirtyFlags records whether a rebind is pending: invalidateAll sets it and requests a rebind,
 * and executeBindings reads and clears it under the same lock before attaching the listener.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.background.BackgroundSettingViewModel;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

/**
 * Binding of R.layout.background_setting_layout (virtual background: header, the backgrounds, save, a loading cover). Save goes to the view model's onClickSave.
 */
public class BackgroundSettingLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The numbers are slots in the array that mapBindings fills, matching the bindings[1] to
        // bindings[4] reads in the constructor. Slot 0, read as bindings[0], is left for the
        // layout's outer view.
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.background_list, 2);
        sViewsWithIds.put(R.id.save_button, 3);
        sViewsWithIds.put(R.id.loading_view, 4);
    }

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final RecyclerViewEx backgroundList;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final View loadingView;

    @Nullable
    protected BackgroundSettingViewModel viewModel;

    private long mDirtyFlags = -1L;

    public BackgroundSettingLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of slots: the outer view plus the four ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BackgroundSettingLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.headerView = (HeaderView) bindings[1];
        this.backgroundList = (RecyclerViewEx) bindings[2];
        this.saveButton = (Button) bindings[3];
        this.loadingView = (View) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the view model does not mark the bindings dirty, because the click listener reads
     * this field only when a click happens.
     */
    public void setViewModel(@Nullable BackgroundSettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Nullable
    public BackgroundSettingViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending. A single bit is enough here because the
            // binding has no observed fields to track one by one.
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
        if (variable instanceof BackgroundSettingViewModel) {
            setViewModel((BackgroundSettingViewModel) variable);
            // Any BackgroundSettingViewModel is accepted whatever variableId says. Any other value
            // is refused by returning false.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if (dirtyFlags != 0) {
            // The lambda reads viewModel on each click, so a click before a model is set does
            // nothing, and a later setViewModel takes effect without a rebind.
            saveButton.setOnClickListener(v -> {
                if (viewModel != null) {
                    viewModel.onClickSave();
                }
            });
        }
    }
}
