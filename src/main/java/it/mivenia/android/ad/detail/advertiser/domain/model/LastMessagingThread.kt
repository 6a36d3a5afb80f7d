/*
 * Describes the most recent messaging thread as an id, a creation timestamp and a raw type string,
 * and exposes the type as a MessagingThreadType through threadType. The raw string stays private
 * and is what gets parcelled, so an unknown type survives a round trip and maps to null only when
 * threadType is read. The parcel holds threadId, createdAt and type in that order.
 */
package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class LastMessagingThread(

    /**
     * The thread unique identifier
     */
    val threadId: String,

    /**
     * The thread creation date
     */
    val createdAt: Long,

    /**
     * The thread type as string
     */
    private val type: String

) : Parcelable {

    /**
     * Maps the string [type] to a [MessagingThreadType], or null when the
     * type is not known.
     */
    val threadType: MessagingThreadType?
        get() = when(type) {
            "sent-message" -> MessagingThreadType.SentMessageType
            "received-message" -> MessagingThreadType.ReceivedMessageType
            "visit-request" -> MessagingThreadType.VisitRequestType
            "visit-plan" -> MessagingThreadType.VisitPlanType
            else -> null
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LastMessagingThread> {
            // Reads the fields back in write order; the !! on each string throws if the parcel
            // yields null, since both properties are non-null.
            override fun createFromParcel(parcel: Parcel): LastMessagingThread =
                LastMessagingThread(parcel.readString()!!, parcel.readLong(), parcel.readString()!!)

            override fun newArray(size: Int): Array<LastMessagingThread?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(threadId)
            writeLong(createdAt)
            writeString(type)
        }
    }

    override fun describeContents(): Int = 0
}
