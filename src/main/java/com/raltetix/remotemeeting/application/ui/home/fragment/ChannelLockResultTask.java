/*
 * Applies a password-check result on the UI thread. A Ready result unlocks the channel before the
 * popup opens. A CheckError reports its message through the fragment's event listener and opens
 * nothing. Any other result opens the popup with the channel unchanged.
 */
package com.raltetix.remotemeeting.application.ui.home.fragment;

import com.raltetix.remotemeeting.application.controller.Channel;

import unnamed.JoinState;

class ChannelLockResultTask implements Runnable {
    final ChannelItemClickListener listener;
    final JoinState result;

    final Channel channel;

    ChannelLockResultTask(ChannelItemClickListener listener, JoinState result, Channel channel) {
        this.listener = listener;
        this.result = result;
        this.channel = channel;
    }

    @Override 
    public void run() {
        if (result instanceof JoinState.Ready) {
            channel.setLocked(false);
        } else if (result instanceof JoinState.CheckError) {
            JoinState.CheckError error = (JoinState.CheckError) result;
            listener.channelFragment.eventListener.onErrorMessage(error.getErrorMessage());
            // Returning here keeps the popup closed after an error.
            return;
        }
        listener.channelFragment.channelInfoView.showChannelPopup(channel, true);
    }
}
