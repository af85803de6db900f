/*
 * When the enterprise version dialog closes, this listener makes the conference fragment run
 * checkCdrAndFinish, with no other logic of its own.
 */
package com.raltetix.remotemeeting.application.presenter.fragment;

import com.raltetix.remotemeeting.application.ui.popup.EnterpriseVersionInfoDialogFragment;

class EnterpriseInfoListener implements EnterpriseVersionInfoDialogFragment.OnCloseListener {

    final ConferenceFragment conferenceFragment;

    EnterpriseInfoListener(ConferenceFragment conferenceFragment) {
        this.conferenceFragment = conferenceFragment;
    }

    @Override
    public void onClose() {
        conferenceFragment.checkCdrAndFinish();
    }
}
