package com.raltetix.remotemeeting.application.ui.externevent.model

import android.os.Parcel
import android.os.Parcelable
import unnamed.BinaryAnnotation
import unnamed.ExternalEventType

@BinaryAnnotation
data class ExternalEventModel(
    var type: ExternalEventType,

    val code: String? = null,

    val title: String? = null,

    val message: String? = null,

    val startDate: String? = null,

    val userName: String? = null,

    val openAPIModel: OpenAPIModel? = null
) : Parcelable {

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
        // Parcel reads are positional, so this write order must match createFromParcel exactly.
        // type is stored by enum name, so renaming a constant breaks reading it back.
        writeString(type.name)
        writeString(code)
        writeString(title)
        writeString(message)
        writeString(startDate)
        writeString(userName)
        // An int flag precedes the nested model: 0 means null, and 1 means OpenAPIModel's fields
        // follow inline.
        if (openAPIModel == null) {
            writeInt(0)
        } else {
            writeInt(1)
            openAPIModel.writeToParcel(out, flags)
        }
    }

    class ParcelCreator: Parcelable.Creator<ExternalEventModel> {
        override fun createFromParcel(parcel: Parcel): ExternalEventModel {

            // valueOf throws IllegalArgumentException on an unknown name. writeToParcel never
            // writes a null type, so the !! only fails on a foreign or misaligned parcel.
            return ExternalEventModel(
                type = ExternalEventType.valueOf(parcel.readString()!!),
                code = parcel.readString(),
                title = parcel.readString(),
                message = parcel.readString(),
                startDate = parcel.readString(),
                userName = parcel.readString(),
                openAPIModel = if(parcel.readInt() == 0) {
                    null
                } else {
                    // Consumes exactly the fields OpenAPIModel.writeToParcel wrote, leaving the
                    // parcel positioned after them.
                    OpenAPIModel.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<out ExternalEventModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        /**
         * Creator interface that Parcelable objects must implement.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalEventModel> = ParcelCreator()
    }
}
