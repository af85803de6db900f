/*
 * Exposes typed references to the views of a layout that has no binding variables. The constructor
 * maps five views by ID and casts them into final fields. The dirty-flag methods only track
 * whether an empty binding pass is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.raltetix.remotemeeting.application.R;

/**
 * Binding of R.layout.manual_minute_layout (the shared manual minutes: agenda, participants, the editor page, tasks).
 */
public class ManualMinuteLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The number given to each ID is its slot in the bindings array that the private
        // constructor reads.
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.agenda_edit, 2);
        sViewsWithIds.put(R.id.participants_text, 3);
        sViewsWithIds.put(R.id.editor_container, 4);
        sViewsWithIds.put(R.id.tasks_container, 5);
    }

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final EditText agendaEdit;

    @NonNull
    public final TextView participantsText;

    @NonNull
    public final FrameLayout editorContainer;

    @NonNull
    public final LinearLayout tasksContainer;

    private long mDirtyFlags = -1L;

    public ManualMinuteLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 6 holds the root in slot 0 and the five mapped views in slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ManualMinuteLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The casts follow the slot order above, so a view of another type at an ID would throw
        // ClassCastException here.
        this.scrollView = (ScrollView) bindings[1];
        this.agendaEdit = (EditText) bindings[2];
        this.participantsText = (TextView) bindings[3];
        this.editorContainer = (FrameLayout) bindings[4];
        this.tasksContainer = (LinearLayout) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1L is the only dirty bit; any nonzero value means a pass is pending.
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
        // The layout has no variables, so every variable ID is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only clears the flag, and hasPendingBindings stays false
            // until the next invalidateAll.
            mDirtyFlags = 0L;
        }
    }
}
