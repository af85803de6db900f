package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.remotemeeting.application.ui.invite.view.InviteListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The invite lists' adapter (the invite screen's search list and tabs, the reservation attendee
 * picker's search results and chosen attendees): one InviteListItemView row per item, whose taps
 * go to the listener; bound and recycled rows are reported to it too.
 */
public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.RowHolder> {
    private final List<InviteItem> items = new ArrayList<>();
    private InviteListener listener;

    public void setListener(InviteListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    /** The list is copied, so the caller may go on changing its own. */
    public void setItems(List<InviteItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItem(InviteItem item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void refreshItem(InviteItem item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InviteListItemView view = new InviteListItemView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        InviteItem item = items.get(position);
        holder.row.setInviteListItemCallback(listener);
        holder.row.bind(item, position);
        holder.item = item;
        if (listener != null) {
            listener.onItemBound(item, position);
        }
    }

    @Override
    public void onViewRecycled(RowHolder holder) {
        if (listener != null && holder.item != null) {
            listener.onItemUnbound(holder.item, holder.getBindingAdapterPosition());
        }
        holder.item = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final InviteListItemView row;
        InviteItem item;

        RowHolder(InviteListItemView row) {
            super(row);
            this.row = row;
        }
    }
}
