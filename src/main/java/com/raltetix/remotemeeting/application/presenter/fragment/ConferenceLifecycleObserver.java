/*
 * Reacts to lifecycle events for a conference fragment: on ON_CREATE it dismisses the fragment's
 * channelInfoView, and on ON_DESTROY it calls updateChannelInfo. Every other event is ignored.
 */
package com.raltetix.remotemeeting.application.presenter.fragment;

import androidx.annotation.NonNull;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;


import androidx.lifecycle.LifecycleOwner;

class ConferenceLifecycleObserver implements LifecycleEventObserver {

    final ConferenceFragment conferenceFragment;

    ConferenceLifecycleObserver(ConferenceFragment conferenceFragment) {
        this.conferenceFragment = conferenceFragment;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // channelInfoView is read when the event arrives, so it must already be set by the time
        // ON_CREATE reaches this observer.
        if (event == Lifecycle.Event.ON_CREATE) {
            conferenceFragment.channelInfoView.dismiss();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            conferenceFragment.updateChannelInfo();
        }
    }
}
