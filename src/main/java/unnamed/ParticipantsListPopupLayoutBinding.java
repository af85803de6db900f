/*
 * Binds the participants-list popup's views and forwards the user's actions to whichever view
 * model is set at the time. The constructor finds each view by id, hands them to the superclass,
 * and attaches a search watcher and a spinner listener that read viewModel when each event
 * arrives, so they follow later setViewModel calls. setViewModel stores the model and marks the
 * binding dirty. executeBindings then points the close, back and menu click listeners at a
 * snapshot of that model. One flag, guarded by synchronizing on this, records whether a rebind is
 * pending.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel;

/**
 * The binding of participants_list_popup_layout: closing, the order menu, the search field and the
 * control menu (every mic or camera) are handed to the list's view model.
 */
public class ParticipantsListPopupLayoutBinding extends ParticipantsListPopupBinding {
    /**
     * One flag covers the whole binding because every rebind redoes all three click listeners; it
     * starts true so hasPendingBindings reports work before the first rebind.
     */
    private boolean dirty = true;

    public ParticipantsListPopupLayoutBinding(@Nullable DataBindingComponent component, View root) {
        // The 0 is the count of observed local fields, which matches onFieldChange below never
        // reporting a change.
        super(component, root, 0, root.findViewById(R.id.spinner), root.findViewById(R.id.header_text),
                root.findViewById(R.id.divider), root.findViewById(R.id.back_button), root.findViewById(R.id.bottom_divider),
                root.findViewById(R.id.start_guideline), root.findViewById(R.id.end_guideline), root.findViewById(R.id.close_image),
                root.findViewById(R.id.participants_list), root.findViewById(R.id.first_group), root.findViewById(R.id.second_group),
                root.findViewById(R.id.menu_button), root.findViewById(R.id.title_text), root.findViewById(R.id.header_view),
                root.findViewById(R.id.root_layout), root.findViewById(R.id.search_edit), root.findViewById(R.id.empty_text),
                root.findViewById(R.id.search_divider), root.findViewById(R.id.count_text), root.findViewById(R.id.icon_image),
                root.findViewById(R.id.subtitle_text), root.findViewById(R.id.third_group), root.findViewById(R.id.first_label),
                root.findViewById(R.id.second_label), root.findViewById(R.id.third_label), root.findViewById(R.id.fourth_label),
                root.findViewById(R.id.action_image), root.findViewById(R.id.fourth_group), root.findViewById(R.id.footer_divider),
                root.findViewById(R.id.second_list));
        // Tags the root with this binding so data-binding lookups on the root view find it.
        setRootTag(root);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null view model drops the keyword; any edit to the field, including one made
                // from code, reaches here.
                if (viewModel != null) viewModel.onSearchKeywordChanged(s.toString());
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every position is forwarded, 0 included, and the reset below can report position
                // 0 here once more.
                if (viewModel != null) viewModel.onControlSelected(position);
                // The menu is an action, not a choice: it shows its title again.
                if (position != 0) spinner.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void setViewModel(@Nullable ParticipantsListViewModel viewModel) {
        this.viewModel = viewModel;
        // The listeners are re-pointed at the new model on the next rebind, not at once.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        final ParticipantsListViewModel model;
        // The snapshot is taken under the lock, so a setViewModel that races with this either is
        // seen here or sets dirty again for another pass.
        synchronized (this) {
            dirty = false;
            model = viewModel;
        }
        // The lambdas capture the snapshot, not the field; a null model removes the listeners, so
        // a cleared model is never called.
        closeImage.setOnClickListener(model == null ? null : v -> model.onCloseClick());
        backButton.setOnClickListener(model == null ? null : v -> model.onCloseClick());
        menuButton.setOnClickListener(model == null ? null : v -> model.onSortClick());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is bound by id, so setViewModel is the only way to give this binding a
        // model.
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
