/*
 * Holds the settings for joining a conference (channel, user identity, reservation and access
 * credentials, guest and free flags, initial camera and mic choices) so they can pass through an
 * Android Parcel. writeToParcel writes the fields in constructor order and
 * CREATOR.createFromParcel reads them back in that same order, so any added, removed or reordered
 * field must change both together. Only accessCode, startUseCamera and startUseMic can be changed
 * after construction.
 */
package com.raltetix.remotemeeting.application.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A plain class without an equals override, so two instances with equal fields still compare
 * unequal.
 */
class ConferenceEntryData(
    val channelNumber: Int?,
    val displayName: String?,
    val customerId: String?,
    val userId: String?,
    val connectTypeString: String?,
    val title: String?,
    val imageURL: String?,
    val email: String?,
    val reservationID: String?,
    val conferencePassword: String?,
    val joinConferenceID: String?,
    val channelThemeUrl: String?,
    var accessCode: String?,
    val isGuestUser: Boolean,
    val isFreeUser: Boolean,
    var startUseCamera: Boolean
    , var startUseMic: Boolean

) : Parcelable {
    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Int is written as a presence flag and then the value: null gives [0], 42
        // gives [1, 42].
        if (channelNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(channelNumber)
        }
        // writeString accepts null, and readString returns it as null, so nullable strings need no
        // flag.
        parcel.writeString(displayName)
        parcel.writeString(customerId)
        parcel.writeString(userId)
        parcel.writeString(connectTypeString)
        parcel.writeString(title)
        parcel.writeString(imageURL)
        parcel.writeString(email)
        parcel.writeString(reservationID)
        parcel.writeString(conferencePassword)
        parcel.writeString(joinConferenceID)
        parcel.writeString(channelThemeUrl)
        parcel.writeString(accessCode)
        // Booleans travel as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (isGuestUser) 1 else 0)
        parcel.writeInt(if (isFreeUser) 1 else 0)
        parcel.writeInt(if (startUseCamera) 1 else 0)
        parcel.writeInt(if (startUseMic) 1 else 0)
    }

    override fun toString(): String {
        // Lists all seventeen properties in declaration order.
        return "ConferenceEntryData(channelNumber=$channelNumber, displayName=$displayName, customerId=$customerId, userId=$userId, connectTypeString=$connectTypeString, title=$title, imageURL=$imageURL, email=$email, reservationID=$reservationID, conferencePassword=$conferencePassword, joinConferenceID=$joinConferenceID, channelThemeUrl=$channelThemeUrl, accessCode=$accessCode, isGuestUser=$isGuestUser, isFreeUser=$isFreeUser, startUseCamera=$startUseCamera, startUseMic=$startUseMic)"
    }


    // Parcel 을 만들 도우미객체
    companion object CREATOR : Parcelable.Creator<ConferenceEntryData> {
        /**
         * Kotlin evaluates arguments left to right, so reads follow the write order; the channel
         * value is read only when its flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): ConferenceEntryData {
            return ConferenceEntryData(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0

            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<ConferenceEntryData?> {
            return arrayOfNulls(size)
        }
    }
}
