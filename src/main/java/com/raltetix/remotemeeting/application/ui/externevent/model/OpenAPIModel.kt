package com.raltetix.remotemeeting.application.ui.externevent.model

import android.os.Parcel
import android.os.Parcelable
import unnamed.BinaryAnnotation

@BinaryAnnotation
data class OpenAPIModel (
    val accessToken: String? = null,

    val conferenceType: String? = null,

    val videoQuality: String? = null,

    val conferenceID: String? = null,

    val customerLogoURL: String? = null,

    val customerID: String? = null,

    val reservationID: String? = null,

    val accessCode: String? = null
): Parcelable {
    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    override fun describeContents() = 0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param out The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Eight nullable strings are written in fixed order, with no leading null flag.
        // ExternalEventModel writes that flag before calling this, so a standalone caller must
        // track nullness itself.
        writeString(accessToken)
        writeString(conferenceType)
        writeString(videoQuality)
        writeString(conferenceID)
        writeString(customerLogoURL)
        writeString(customerID)
        writeString(reservationID)
        writeString(accessCode)
    }

    class ParcelCreator: Parcelable.Creator<OpenAPIModel> {
        override fun createFromParcel(parcel: Parcel): OpenAPIModel {

            // Reads must follow the write order field for field. Swapping two lines silently
            // exchanges values rather than failing. readString returns null where null was
            // written, so an all-null model round-trips unchanged.
            return OpenAPIModel(
                accessToken = parcel.readString(),
                conferenceType = parcel.readString(),
                videoQuality = parcel.readString(),
                conferenceID = parcel.readString(),
                customerLogoURL = parcel.readString(),
                customerID = parcel.readString(),
                reservationID = parcel.readString(),
                accessCode = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<out OpenAPIModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        /**
         * Creator interface that Parcelable objects must implement.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OpenAPIModel> = ParcelCreator()
    }




}
