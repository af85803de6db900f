/*
 * Declares the calls a PiP layout makes on a single video tile: binding an attendee, sizing by
 * ratio and pin state, and showing profile, share, mute, voice, whisper and emoji states.
 */
package unnamed

import android.view.ViewGroup

/**
 * One video tile of the meeting (a PiP item view): what the PiP layouts tell each tile about its
 * participant.
 */
interface ItemInfo {
    fun reset()
    /**
     * isCurrentPage and showContainer default to false, so Kotlin callers may pass only the
     * attendee, while Java callers must pass all three.
     */
    fun bindAttendee(attendee: Attendee?, isCurrentPage: Boolean = false, showContainer: Boolean = false)
    fun setShareStatus(isDocumentShared: Boolean, isScreenShared: Boolean, isPinned: Boolean, enableScreenBlink: Boolean)
    fun setProfileImage(profileImage: String?, isVisible: Boolean, isGuest: Boolean)
    fun setNoVideo(status: DeviceStatus, isPinned: Boolean)
    fun showNoVideoFull()
    fun showProfileCircle()
    fun setRatio(ratio: Float)
    fun applyRatio(heightRatio: Float, isEmptyName: Boolean)
    fun setPinned(isPinned: Boolean, isAllPinned: Boolean)
    /**
     * A member extension: it can be called on LayoutParams only where a tile is in scope, and it
     * returns the params resized from a size in dp.
     */
    fun ViewGroup.LayoutParams.resize(sizeDp: Int): ViewGroup.LayoutParams
    fun setActionEmoji(actionEmoji: Int)
    fun setDisplayName(displayName: String)
    fun setDocumentBlinkAnimationEnable(isEnable: Boolean)
    fun setEmptyView(isEmpty: Boolean)
    fun setMe(isMe: Boolean)
    fun setMuteStatus(status: DeviceStatus)
    fun setName(name: String?)
    fun setPipItemBorderVisible(isVisible: Boolean)
    fun setProfileImageURL(attendee: Attendee)
    fun setScreenShareBlinkAnimationEnable(isEnable: Boolean)
    fun setSharedDocStatus(isDocumentShared: Boolean)
    fun setSharedPcStatus(isScreenShared: Boolean)
    fun setVoiceAdmin(isVoiceAdmin: Boolean)
    fun setVoiceRequest(isVoiceRequest: Boolean)
    fun setWhisper(isWhisper: Boolean)
}
