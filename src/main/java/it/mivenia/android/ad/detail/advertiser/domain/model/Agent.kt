/*
 * Holds an agent's name, surname, thumbnail, role and optional brokerage. It parcels these as four
 * nullable strings followed by a 1/0 flag and, when the flag is 1, the brokerage's own fields
 * written inline.
 */
package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Agent(
    val name: String?,
    val surname: String?,
    val thumb: String?,
    val role: String?,
    private val brokerage: Brokerage?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(surname)
        out.writeString(thumb)
        out.writeString(role)

        if (brokerage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            brokerage.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Agent> = object : Parcelable.Creator<Agent> {
            // The reader takes the four strings in the order they were written, then checks the
            // flag before handing off to Brokerage.CREATOR, so the two methods must change
            // together.
            override fun createFromParcel(parcel: Parcel) = Agent(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else Brokerage.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<Agent>(size)
        }
    }
}
