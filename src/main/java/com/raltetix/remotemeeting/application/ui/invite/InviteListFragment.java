/*
 * Lists invitations in a RecyclerView, with an empty-state layout that is hidden once any invite
 * exists. Set the listener before the view is inflated, because onViewInflated passes it to the
 * adapter only once. A later setInviteListener call does not reach an adapter that already exists.
 */
package com.raltetix.remotemeeting.application.ui.invite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase;

import java.util.List;

import unnamed.AppUtils;
import unnamed.InviteAdapter;
import unnamed.InviteItem;
import unnamed.InviteListener;

public class InviteListFragment extends FragmentBase {

    RecyclerView recyclerView;
    View emptyLayout;
    private InviteAdapter adapter;

    private InviteListener inviteListener;

    @Override
    protected int getLayoutId() {
        return R.layout.invite_fragment_list;
    }

    @Override
    protected void onViewInflated(View view) {
        recyclerView = view.findViewById(R.id.invite_list_recyclerview);
        emptyLayout = view.findViewById(R.id.invite_list_empty_layout);

        adapter = new InviteAdapter();
        adapter.setListener(inviteListener);
        recyclerView.setAdapter(adapter);
    }

    public void setInviteListener(InviteListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    /**
     * Needs the view inflated first, because the adapter is created in onViewInflated. Adding one
     * item always hides the empty layout.
     */
    public void addInvite(InviteItem invite) {
        adapter.addItem(invite);
        AppUtils.setViewVisible(emptyLayout, false);
    }

    public void setInvites(List<InviteItem> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // An empty list shows the empty layout. items must not be null, since size() is called on
        // it.
        AppUtils.setViewVisible(emptyLayout, items.size() == 0);
    }

    @Override
    public boolean handlesBackPress() {
        return false;
    }
}
