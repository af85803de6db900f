/*
 * Handles a tap on a channel item: the tapped view is mapped to an adapter position, the channel
 * is read from the fragment's channels list, and its info popup opens on the UI thread. For
 * password-locked channels, PasswordChecker runs first and its result is handled on the UI thread
 * by ChannelLockResultTask.
 */
package com.raltetix.remotemeeting.application.ui.home.fragment;

import android.view.View;

import com.raltetix.remotemeeting.application.controller.Channel;

import unnamed.ChannelAdapter;
import unnamed.JoinState;

class ChannelItemClickListener implements ChannelAdapter.ItemClickListener {
    final ChannelFragment channelFragment;

    ChannelItemClickListener(ChannelFragment channelFragment) {
        this.channelFragment = channelFragment;
    }

    @Override 
    public void onItemClick(View view) {
        int position = channelFragment.channelList.getChildAdapterPosition(view);
        // Before the fragment has received its first snapshot, taps are ignored; the position
        // indexes the same list the adapter shows.
        if (channelFragment.channels != null) {
            final Channel channel = channelFragment.channels.get(position);
            if (channel.isPasswordLockType()) {
                channelFragment.passwordChecker.check(channel.getChannelNumber(), joinState -> onLockResult(channel, joinState));
            } else {
                channelFragment.requireActivity().runOnUiThread(new ChannelInfoRefreshTask(this, channel));
            }
        }
    }

    /**
     * Posts the check result to the UI thread, since the ChannelLockResultTask it runs touches
     * views and the fragment.
     */
    private void onLockResult(Channel channel, JoinState lockResult) {
        channelFragment.requireActivity().runOnUiThread(new ChannelLockResultTask(this, lockResult, channel));
    }
}
