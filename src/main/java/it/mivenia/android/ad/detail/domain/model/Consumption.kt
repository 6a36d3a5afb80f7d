/*
 * Carries four optional strings and writes them to a Parcel in constructor order, then rebuilds
 * them by reading four strings in that same order.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Consumption(
    val label: String?,
    val value: String?,
    val color: String?,
    val description: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(value)
        dest.writeString(color)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Consumption> =
            object : Parcelable.Creator<Consumption> {
                // Kotlin evaluates arguments left to right, so the reads line up with the write
                // order: label, value, color, description.
                override fun createFromParcel(source: Parcel) =
                    Consumption(source.readString(), source.readString(), source.readString(), source.readString())

                override fun newArray(size: Int) = arrayOfNulls<Consumption>(size)
            }
    }
}
