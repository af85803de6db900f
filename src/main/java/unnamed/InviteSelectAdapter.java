/*
 * RecyclerView adapter over a list of InviteItem rows for chosen invitees. Items are added at the
 * end with addItem. Each row view gets this adapter as its callback, so tapping a row removes it
 * and tells the InviteListener it was deselected. removeItemSilently removes a row without telling
 * the listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.invite.view.InviteSelectUserItemView;

import java.util.ArrayList;
import java.util.List;

public class InviteSelectAdapter extends RecyclerView.Adapter<InviteSelectUserItemView.UserViewHolder>
        implements InviteSelectUserItemView.SelectUserCallback {
    /**
     * getItems returns this live list, so changes made through it send no notifications to the
     * RecyclerView.
     */
    List<InviteItem> items = new ArrayList<>();

    InviteListener listener;

    public InviteSelectAdapter(InviteListener listener) {

        this.listener = listener;
    }

    /**
     * Matches by contact id, skipping null and INDEX entries, and removes only the first match; no
     * match changes nothing. Both the stored item and t must have a non-null contact and id.
     */
    private void removeItem(InviteItem t) {

        int pos = -1;
        for (int index = 0; index < items.size(); ++index) {

            InviteItem _item = items.get(index);
            if (_item == null) continue;
            if (_item.getType() == InviteItem.Type.INDEX) continue;

            if (_item.getContact().getId().equals(t.getContact().getId())) {

                pos = index;
                break;
            }
        }

        if (pos == -1) return;

        items.remove(pos);
        notifyItemRemoved(pos);

        // When the last row is removed, a full refresh follows the single-item removal notice.
        if (items.size() == 0) {

            notifyDataSetChanged();
        }
    }

    public void addItem(InviteItem item) {

        items.add(item);
        // The new item sits at the last index, size minus one; for example, the third item is
        // reported at position 2.
        notifyItemInserted(items.size() - 1);
    }

    public void clearItems() {

        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public InviteSelectUserItemView.UserViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        InviteSelectUserItemView view =
                (InviteSelectUserItemView) inflater.inflate(
                        R.layout.contacts_select_item, viewGroup, false);
        // This adapter is registered as the row's callback, which sends taps to onUserSelected.
        view.setInviteSeledtUserItemViewCallback(this);

        return new InviteSelectUserItemView.UserViewHolder(view);
    }

    @Override
    public void onUserSelected(InviteItem item) {

        // The row is removed before the listener is told, so the listener sees the adapter without
        // it.
        removeItem(item);
        this.listener.onItemDeselected(item);
    }

    public List<InviteItem> getItems() {

        return items;
    }

    @Override
    public void onBindViewHolder(InviteSelectUserItemView.UserViewHolder sectViewHolder, int position) {

        sectViewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    public void removeItemSilently(InviteItem item) {

        removeItem(item);
    }
}
