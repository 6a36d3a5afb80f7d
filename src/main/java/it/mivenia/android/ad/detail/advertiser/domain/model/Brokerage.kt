/*
 * Holds an optional mandate expiration timestamp and mandate type, and parcels them by hand.
 * writeToParcel writes an int presence flag, then the long only when the date is set, then the
 * type string. createFromParcel reads them back in exactly that order, so both sides must change
 * together.
 */
package it.mivenia.android.ad.detail.advertiser.domain.model

import android.os.Parcel
import android.os.Parcelable

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Brokerage(

    /**
     * The mandate expiration date as timestamp
     */
    val mandateExpirationDate: Long? = null,

    /**
     * The mandate type as string
     */
    val mandateType: String? = null

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Brokerage> {
            override fun createFromParcel(parcel: Parcel): Brokerage {
                return Brokerage(
                    parcel.readInt().let { 
                        // A flag of 0 means no long follows, so the date is null; any other flag
                        // means the long is read next.
                        when (it) {
                            0 -> null
                            else -> parcel.readLong()
                        }
                    },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Brokerage?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            when (val mandateExpirationDate = mandateExpirationDate) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeLong(mandateExpirationDate)
                }
            }
            writeString(mandateType)
        }
    }

    override fun describeContents(): Int = 0
}
