/*
 * Groups a list of Feature items with an optional title and section, and parcels them as a count,
 * each feature's own parcel data, then the two strings. Reading mirrors that layout exactly, so
 * writeToParcel and createFromParcel must change together.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Details(val list: List<Feature>, val title: String?, val section: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list is written as its size followed by each element, without per-item null markers
        dest.writeInt(list.size)
        for (feature in list) {
            feature.writeToParcel(dest, flags)
        }
        dest.writeString(title)
        dest.writeString(section)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Details> =
            object : Parcelable.Creator<Details> {

                override fun createFromParcel(source: Parcel) =
                    Details(
                        source.readInt().let { size ->
                            ArrayList<Feature>(size).apply {
                                // Each feature is rebuilt through the Feature CREATOR that
                                // parcelableCreator returns, and each call consumes the data one
                                // writeToParcel call wrote. With size 0 the loop does nothing and
                                // title and section are read next.
                                repeat(size) { add(parcelableCreator<Feature>().createFromParcel(source)) }
                            }
                        },
                        source.readString(),
                        source.readString()
                    )

                override fun newArray(size: Int) = arrayOfNulls<Details>(size)
            }
    }
}
