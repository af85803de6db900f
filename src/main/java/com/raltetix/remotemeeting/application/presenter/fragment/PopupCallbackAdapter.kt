/*
 * Popup listener for the version-check message: positive finishes the host activity through
 * IntroFragment's navigator, and negative does nothing.
 */
package com.raltetix.remotemeeting.application.presenter.fragment

import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment

class PopupCallbackAdapter(private val introFragment: IntroFragment) :
    MessagePopupDialogFragment.PopupListener {
    override fun onNegative() {
    }

    override fun onPositive() {
        introFragment.appNavigator.finishActivity()
    }
}
