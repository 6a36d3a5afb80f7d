/*
 * Holds a required url and label, which Gson maps to JSON keys of the same names, and parcels them
 * as two strings. It is a plain class, so equality is by reference.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
class ExternalUrl(
    @SerializedName("url")
    val url: String,
    @SerializedName("label")
    val label: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalUrl> =
            object : Parcelable.Creator<ExternalUrl> {
                // Both reads use !!, so a null in either slot throws NullPointerException.
                override fun createFromParcel(source: Parcel) = ExternalUrl(source.readString()!!, source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<ExternalUrl>(size)
            }
    }
}
