/*
 * Holds typed references to the five views of the attendee picker layout: header, search field,
 * attendee container, attendee list and search result list. The constructor has mapBindings fill a
 * six-slot array, slot 0 being the root and slots 1 to 5 the views listed in sViewsWithIds, then
 * casts each slot into its field. With no variables, binding only clears the dirty flags that
 * invalidateAll raised.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

/**
 * Data binding of reservation_invite_attendess_layout (the attendee picker): no variables, only its
 * views.
 */
public class ReservationInviteAttendessLayoutBinding extends ViewDataBinding {

    /**
     * Maps each view ID to its slot in the bindings array; the numbers must match the casts in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.reservation_invite_header, 1);
        sViewsWithIds.put(R.id.reservation_invite_search, 2);
        sViewsWithIds.put(R.id.reservation_invite_attendee_layout, 3);
        sViewsWithIds.put(R.id.reservation_invite_attendee_list, 4);
        sViewsWithIds.put(R.id.reservation_invite_search_list, 5);
    }

    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final NotoSansEditText searchEditText;
    @NonNull
    public final LinearLayout attendeeLayout;
    @NonNull
    public final RecyclerView attendeeRecyclerView;
    @NonNull
    public final RecyclerView searchResultRecyclerView;

    /**
     * Starts with all bits set, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ReservationInviteAttendessLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ReservationInviteAttendessLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        this.headerView = (HeaderView) bindings[1];
        this.searchEditText = (NotoSansEditText) bindings[2];
        this.attendeeLayout = (LinearLayout) bindings[3];
        this.attendeeRecyclerView = (RecyclerView) bindings[4];
        this.searchResultRecyclerView = (RecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag; raising it and requesting a rebind schedules one
            // executeBindings.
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
        // Any variable ID is accepted and ignored, since this binding has no variables to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views; clearing the flags ends the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
