/*
 * Wraps one optional url string and makes it Parcelable by writing and reading that single
 * nullable string, so an instance survives a round trip through a Parcel.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class AuctionPvp(val url: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuctionPvp> =
            object : Parcelable.Creator<AuctionPvp> {

                // Reads back the one string written by writeToParcel, and a null url stays null.
                override fun createFromParcel(source: Parcel) = AuctionPvp(source.readString())

                override fun newArray(size: Int) = arrayOfNulls<AuctionPvp>(size)
            }
    }
}
