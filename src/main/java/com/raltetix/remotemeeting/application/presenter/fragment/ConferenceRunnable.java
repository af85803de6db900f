/*
 * Calls setActive(false) on the conference fragment's pipManager when run; the field is read at
 * run time, not when this object is built.
 */
package com.raltetix.remotemeeting.application.presenter.fragment;

class ConferenceRunnable implements Runnable {
    final ConferenceFragment conferenceFragment;

    ConferenceRunnable(ConferenceFragment conferenceFragment) {
        this.conferenceFragment = conferenceFragment;
    }

    @Override
    public void run() {
        conferenceFragment.pipManager.setActive(false);
    }
}
