/*
 * Turns an emoji view's tag into an integer and passes it as the display mode to the conference
 * reaction channel. A non-numeric tag throws NumberFormatException.
 */
package com.raltetix.remotemeeting.application.ui.emoji

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.ConferenceQualifier
import unnamed.UserReactionChannel

@HiltViewModel
class EmojiPopUpViewModel @Inject constructor(@ConferenceQualifier private val reactionManager: UserReactionChannel) :ViewModel() {
    fun sendReaction(viewTag: String) {
        reactionManager.setDisplayMode(viewTag.toInt())
    }
}
