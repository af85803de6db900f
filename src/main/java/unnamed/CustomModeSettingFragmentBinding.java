/*
 * Binds custom_mode_setting_fragment by hand. The constructor finds the header, the list, the two
 * buttons and the two overlay parts. executeBindings wires the header callback and the button
 * clicks to the view model. Setting the view model marks the binding dirty and requests a rebind;
 * the next executeBindings clears the flag and rewires the listeners.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.customsetting.CustomModeSettingViewModel;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

/**
 * The binding of custom_mode_setting_fragment: the template list, and the header's close, guide
 * and apply buttons handed to the view model.
 */
public class CustomModeSettingFragmentBinding extends ViewDataBinding {

    /** A part laid over the list (the guide, the loading cover) with the buttons it holds. */
    public static final class Part {
        public final View root;
        public final View firstButton;
        public final View secondButton;

        /**
         * findViewById returns null when the part has no first_button or second_button, so those
         * fields can be null. A missing overlay root throws NullPointerException here instead.
         */
        Part(View root) {
            this.root = root;
            this.firstButton = root.findViewById(R.id.first_button);
            this.secondButton = root.findViewById(R.id.second_button);
        }
    }

    public final HeaderView headerView;
    public final RecyclerView modeList;
    public final View guideButton;
    public final View applyButton;
    public final Part guideLayout;
    public final Part loadingLayout;
    @Nullable
    private CustomModeSettingViewModel viewModel;
    /**
     * Starts true, so hasPendingBindings reports work before any view model is set.
     */
    private boolean dirty = true;

    public CustomModeSettingFragmentBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0);
        headerView = root.findViewById(R.id.header_view);
        modeList = root.findViewById(R.id.mode_list);
        guideButton = root.findViewById(R.id.guide_button);
        applyButton = root.findViewById(R.id.apply_button);
        guideLayout = new Part(root.findViewById(R.id.guide_layout));
        loadingLayout = new Part(root.findViewById(R.id.loading_layout));
        setRootTag(root);
    }

    @Nullable
    public CustomModeSettingViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable CustomModeSettingViewModel viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        CustomModeSettingViewModel model;
        // The flag and the model are read under the same lock that invalidateAll and
        // hasPendingBindings use. If a view model is set after this read, invalidateAll marks the
        // binding dirty again, so the new model is not lost.
        synchronized (this) {
            dirty = false;
            model = viewModel;
        }
        // A null model clears the header callback and both click listeners.
        headerView.setHeaderViewCallback(model == null ? null : model.getHeaderListener());
        guideButton.setOnClickListener(model == null ? null : v -> model.onClickShowGuide());
        applyButton.setOnClickListener(model == null ? null : v -> model.onClickApply());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The generic setter accepts no variable; setViewModel is the only way to set the model.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }
}
