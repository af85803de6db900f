/*
 * The constructor maps the inflated tree into a nine-slot array, with slot 0 the root FrameLayout
 * and slots 1 to 8 the views keyed in sViewsWithIds, hands those views to AboutBinding, then marks
 * everything dirty. setViewModel and invalidateAll set the single dirty bit and request a rebind.
 * executeBindings clears that bit and pushes the view model's state into the views. No observable
 * fields are tracked, so the views change only when the view model is set again or everything is
 * invalidated.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.menu.submenu.InformationViewmodel;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

/**
 * Data binding of layout/about_0: the header's back goes to the view model's header listener, the
 * version row shows its version text, each row opens its item, and the update row shows only for
 * a registered enterprise update.
 */
public class AboutLayoutBinding extends AboutBinding {

    /**
     * Maps each view id to its slot in the bindings array; the slots must match the casts in the
     * private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.about_header, 1);
        sViewsWithIds.put(R.id.about_version, 2);
        sViewsWithIds.put(R.id.about_license, 3);
        sViewsWithIds.put(R.id.about_terms, 4);
        sViewsWithIds.put(R.id.about_privacy, 5);
        sViewsWithIds.put(R.id.about_support, 6);
        sViewsWithIds.put(R.id.about_update, 7);
        sViewsWithIds.put(R.id.license_fragment, 8);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x1, the
     * only bit used.
     */
    private long mDirtyFlags = -1L;

    public AboutLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private AboutLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (HeaderView) bindings[1]
                , (NotoSansTextView) bindings[2]
                , (NotoSansTextView) bindings[3]
                , (NotoSansTextView) bindings[4]
                , (NotoSansTextView) bindings[5]
                , (NotoSansTextView) bindings[6]
                , (NotoSansTextView) bindings[7]
                , (FrameLayout) bindings[8]);
        ((FrameLayout) bindings[0]).setTag(null);
        // Ties this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag shares the instance lock with executeBindings, so a change made during a pass
        // is either cleared by it or kept for the next.
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // The variable id is not checked: null or any InformationViewmodel becomes the view model,
        // and other types give false.
        if (variable == null || variable instanceof InformationViewmodel) {
            setViewModel((InformationViewmodel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable InformationViewmodel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes inside the view model do not rebind by themselves.
        return false;
    }

    private void openOnClick(View row, @Nullable InformationViewmodel viewModel,
            InformationViewmodel.MenuItem item) {
        // A null view model removes the listener; otherwise a click calls openItem with this row's
        // item.
        row.setOnClickListener(viewModel == null ? null : v -> viewModel.openItem(item));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing pending, for example on a second call after a pass, nothing is rebound.
            if (mDirtyFlags == 0) return;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses one view model even if setViewModel runs meanwhile.
        InformationViewmodel viewModel = mViewModel;
        headerView.setHeaderViewCallback(viewModel == null ? null : viewModel.headerListenerOf());
        versionText.setText(viewModel == null ? null : viewModel.getVersionText());
        openOnClick(licenseText, viewModel, InformationViewmodel.MenuItem.LICENSE);
        openOnClick(termsText, viewModel, InformationViewmodel.MenuItem.TERMS);
        openOnClick(privacyText, viewModel, InformationViewmodel.MenuItem.PRIVACY_POLICY);
        openOnClick(supportText, viewModel, InformationViewmodel.MenuItem.SUPPORT);
        openOnClick(updateText, viewModel, InformationViewmodel.MenuItem.UPDATE);
        // With no view model the update row is hidden.
        FileUtils.setViewVisible(updateText, viewModel != null && viewModel.isRegistered());
    }
}
