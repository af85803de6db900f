/*
 * Opens the fragment's channel info popup for one channel, reaching ChannelInfoView through the
 * click listener's fragment; run on the UI thread for channels without a password lock.
 */
package com.raltetix.remotemeeting.application.ui.home.fragment;

import com.raltetix.remotemeeting.application.controller.Channel;

class ChannelInfoRefreshTask implements Runnable {

    final ChannelItemClickListener listener;

    final Channel channel;

    ChannelInfoRefreshTask(ChannelItemClickListener listener, Channel channel) {
        this.listener = listener;
        this.channel = channel;
    }

    @Override
    public void run() {
        listener.channelFragment.channelInfoView.showChannelPopup(channel, true);
    }
}
