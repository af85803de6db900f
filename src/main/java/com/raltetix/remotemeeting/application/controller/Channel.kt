/*
 * Holds one meeting channel's state and derives status flags and locale-aware display values from
 * it. The channelType string is compared with the companion's four status strings to decide
 * whether the channel is creating, waiting or offline. Those flags feed equals and the cleanup
 * check. Name and image lookups first scan the optional per-language list for the default locale's
 * language, then fall back to the plain fields set through their setters.
 */
package com.raltetix.remotemeeting.application.controller

import com.raltetix.remotemeeting.application.controller.web.transactions.Channel.UserData
import unnamed.AuthTypes
import unnamed.ChannelI18n
import unnamed.ServerConfig
import java.util.Locale

class Channel{
    /**
     * The status checks below compare channelType against these strings.
     */
    companion object {
        private val CHANNEL_TYPE_CREATE = "creating"
        private val CHANNEL_TYPE_WAIT = "waiting"
        private val CHANNEL_TYPE_ONLINE = "online"
        private val CHANNEL_TYPE_OFFLINE = "offline"

        val creatingType: String
            get() = CHANNEL_TYPE_CREATE

        val offlineType: String
            get() = CHANNEL_TYPE_OFFLINE

        val onlineType: String
            get() = CHANNEL_TYPE_ONLINE

        val waitingType: String
            get() = CHANNEL_TYPE_WAIT
    }

    var isBoxChannel: Boolean = false
    var channelNumber: Int = 0
    var title: String? = null
    var isLocked: Boolean = false
    var lockType: String? = null
    private var isPasswordLockType: Boolean = false
    var channelType: String? = null
    var startTimeUTC: Long = 0
    var chargeStartTimeUTC: Long = 0
    private var channelImageURL: String? = null
    private var channelName: String? = null
    private var participants: ArrayList<UserData>? = null
    private var channelI18nList: List<ChannelI18n>? = null

    // Localized image URL if present, else the default one; relative paths get the server base URL prepended.
    fun getChannelImageURL(): String? {
        var returnValue: String? = null
        if (channelI18nList != null) {
            var channelI18n: ChannelI18n? = null
            // The first entry whose language matches the default locale wins; later entries with
            // the same language are ignored.
            for (info in channelI18nList!!) {
                if (Locale.getDefault().language == info.language) {
                    channelI18n = info
                    break
                }
            }
            if (channelI18n != null) {
                returnValue = channelI18n.imageURL
            }
        }
        // An empty localized URL counts as missing here, unlike getChannelName, which falls back
        // only on null.
        if (returnValue == null || returnValue.isEmpty()) {
            returnValue = this.channelImageURL
        }
        // Any value not starting with "http" (so "https" also passes) is treated as relative:
        // "/img/a.png" becomes the domain base URL followed by "/img/a.png", while null stays
        // null.
        if (returnValue?.startsWith("http")?.not() == true) {
            returnValue = ServerConfig.getDomainBaseUrl() + returnValue
        }
        return returnValue
    }

    val channelInfoString: String
        get() = "channel status : " + this.channelType + " channelNumber : " + this.channelNumber

    constructor(channelNumber: Int) {
        this.channelNumber = channelNumber
    }

    fun setChannelImageURL(channelImageURL: String?) {
        this.channelImageURL = channelImageURL
    }

    fun getChannelName(): String? {
        var returnValue: String? = null
        if (channelI18nList != null) {
            var channelI18n: ChannelI18n? = null
            for (info in channelI18nList!!) {
                // Example: with default language "en" and entries for "ja" then "en", the "en"
                // entry's channelName is used.
                if (Locale.getDefault().language == info.language) {
                    channelI18n = info
                    break
                }
            }
            if (channelI18n != null) {
                returnValue = channelI18n.channelName
            }
        }
        // Only null falls back, so an empty localized name is returned as it is.
        if (returnValue == null) {
            returnValue = this.channelName

        }
        return returnValue
    }

    fun setChannelName(channelName: String?) {
        this.channelName = channelName
    }

    fun getAttendees(): List<UserData>? {
        return participants
    }

    fun setAttendees(participants: ArrayList<UserData>?) {
        this.participants = participants
    }

    /**
     * Compares status flags, lock settings and attendee count but not channelNumber or title, so
     * two channels in the same state with equal head counts are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (o is Channel) {
            if (this.isEmptyChannel != o.isEmptyChannel) {
                return false
            }
            // A null channelType on this side never equals anything, even another channel whose
            // channelType is also null.
            if (this.channelType == null || this.channelType != o.channelType) {
                return false
            }
            if (this.isLocked != o.isLocked) {
                return false
            }
            if (this.lockType != o.lockType) {
                return false
            }
            if (this.isNoCleanupChannel != o.isNoCleanupChannel) {
                return false
            }

            // If either attendee list is null, the !! throws, and the catch prints the stack trace
            // and returns false.
            try {
                if (this.getAttendees()!!.size != o.getAttendees()!!.size) {
                    return false
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            }

            return true
        }
        return false
    }

    val isCreatingChannel: Boolean
        get() = this.channelType != null && this.channelType == CHANNEL_TYPE_CREATE

    val isEmptyChannel: Boolean
        get() = this.channelType != null && this.channelType == CHANNEL_TYPE_OFFLINE

    val isNoAttendee: Boolean
        get() = this.participants == null || this.participants!!.isEmpty()

    /**
     * Parsed as (not offline and no attendees) or creating: an online channel with an empty list,
     * or any creating channel, gives true.
     */
    val isNoCleanupChannel: Boolean
        get() = !this.isEmptyChannel && this.isNoAttendee || this.isCreatingChannel


    /**
     * && binds tighter than ||, so this is true when the status is waiting or creating.
     */
    val isWaitingChannel: Boolean
        get() = this.channelType != null && this.channelType == CHANNEL_TYPE_WAIT || this.channelType == CHANNEL_TYPE_CREATE

    fun isPasswordLockType(): Boolean {
        // True only when the channel is locked and AuthTypes classifies lockType as a password
        // type.
        return AuthTypes.isPassword(this.lockType) && this.isLocked
    }

    fun setPasswordLockType(passwordLockType: Boolean) {
        isPasswordLockType = passwordLockType
    }

}
