/*
 * Binds the minutes overlay layout. The constructor looks up nine views by id and hands them to
 * MinutesBinding. setViewModel is the only method that does any work: it stores the view model and
 * wires the close button to it. Every other binding hook is empty, so nothing is re-bound when
 * data changes.
 */
package unnamed;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.minutes.MinutesViewModel;

/** The binding of R.layout.minutes (the minutes overlay: title, tabs and pages); it holds the view model. */
public class MinutesBindingImpl extends MinutesBinding {
    public MinutesBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 0 is ViewDataBinding's count of observed local fields, which is why onFieldChange
        // has nothing to react to.
        super(bindingComponent, root, 0, root.findViewById(R.id.ai_detect_animation), root.findViewById(R.id.divider_view),
                root.findViewById(R.id.guideline_top), root.findViewById(R.id.title_text), root.findViewById(R.id.close_button),
                root.findViewById(R.id.guideline_bottom), root.findViewById(R.id.guideline_middle),
                root.findViewById(R.id.tab_layout), root.findViewById(R.id.content_pager));
        // Tags the root view with this binding so the binding can be found from the view later.
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable MinutesViewModel viewModel) {
        this.viewModel = viewModel;
        // The button beside the title (shown with the notes' page) asks to share them.
        closeButton.setOnClickListener(viewModel == null ? null : v -> viewModel.emitPopupEvent());
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so a view model passed through setVariable is dropped and
        // only setViewModel installs one.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
