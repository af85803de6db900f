/*
 * Handles choices from a select popup on behalf of the conference fragment. Both a selection and a
 * cancel call showVideoDialog first. A selected position then goes to menuViewModel only when
 * isNotReady returns false.
 */
package com.raltetix.remotemeeting.application.presenter.fragment;

import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment;

class SelectPopupListener implements SelectPopupDialogFragment.Listener {

    final ConferenceFragment conferenceFragment;

    SelectPopupListener(ConferenceFragment conferenceFragment) {
        this.conferenceFragment = conferenceFragment;
    }

    @Override
    public void onItemSelected(int position) {
        conferenceFragment.showVideoDialog();
        // When the fragment is not ready, the position is dropped, not kept for later.
        if (conferenceFragment.isNotReady()) {
            return;
        }

        conferenceFragment.menuViewModel.onItemSelected(position);
    }

    @Override
    public void onCancel() {
        conferenceFragment.showVideoDialog();
    }
}
