/*
 * Describes one document entry with an optional extension and link and a required icon, title and
 * type, parcelled as five strings in constructor order.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Doc(val ext: String?, val icon: String, val link: String?, val title: String, val type: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ext)
        dest.writeString(icon)
        dest.writeString(link)
        dest.writeString(title)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Doc> =
            object : Parcelable.Creator<Doc> {
                // The non-null fields are read with !!, so a parcel holding null in the icon,
                // title or type slot throws NullPointerException. Parcels written by writeToParcel
                // cannot hold null there.
                override fun createFromParcel(source: Parcel) =
                    Doc(source.readString(),
                        source.readString()!!,
                        source.readString(),
                        source.readString()!!,
                        source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Doc>(size)
            }
    }
}
