/*
 * Sends the three outcomes of the custom mode setting screen back to the conference fragment. Each
 * outcome first calls showLoadingDialog. An applied change then calls applyLayoutMode, and a
 * failure sends the localized layout-mode failure message.
 */
package com.raltetix.remotemeeting.application.presenter.fragment;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.customsetting.CustomModeSettingFragment;

class CustomModeListener implements CustomModeSettingFragment.ActionListener {

    final ConferenceFragment conferenceFragment;

    CustomModeListener(ConferenceFragment conferenceFragment) {
        this.conferenceFragment = conferenceFragment;
    }

    @Override
    public void onCancel() {
        conferenceFragment.showLoadingDialog();
    }

    @Override
    public void onApplied() {
        conferenceFragment.showLoadingDialog();
        conferenceFragment.applyLayoutMode();
    }

    @Override
    public void onFailed() {
        conferenceFragment.showLoadingDialog();
        // getString needs the fragment attached to a context; if it is detached,
        // Fragment.getString throws IllegalStateException.
        conferenceFragment.sendMessage(conferenceFragment.getString(R.string.fail_change_layout_mode_current_mode_message));
    }
}
