/*
 * Carries an ad's starting price and discount as nullable strings, parcelled by hand.
 * writeToParcel writes startPrice then discount, and createFromParcel reads them back in that same
 * order. Changing the order on only one side would swap the two values.
 */
package it.mivenia.android.ad.detail.summary.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class DiscountedPrice(
    val startPrice : String?,
    val discount : String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(startPrice)
        out.writeString(discount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DiscountedPrice> {
        override fun createFromParcel(parcel: Parcel): DiscountedPrice {
            return DiscountedPrice(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<DiscountedPrice?> {
            return arrayOfNulls(size)
        }
    }
}
