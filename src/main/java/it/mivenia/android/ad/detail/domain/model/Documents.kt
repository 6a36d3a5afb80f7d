/*
 * Bundles a titled list of Doc entries and parcels it as the doc count, then each Doc in turn,
 * then the title. createFromParcel reads the count first and calls Doc.CREATOR that many times, so
 * every Doc consumes its five strings before the title is read.
 */
package it.mivenia.android.ad.detail.domain.model

import android.os.Parcel
import android.os.Parcelable

import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Documents(val docs: List<Doc>, val title: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list is written as its size followed by each element, without per-item null markers
        dest.writeInt(docs.size)
        for (doc in docs) {
            doc.writeToParcel(dest, flags)
        }
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Documents> =
            object : Parcelable.Creator<Documents> {

                override fun createFromParcel(source: Parcel) =
                    Documents(
                        source.readInt().let { size ->
                            ArrayList<Doc>(size).apply {
                                repeat(size) { add(Doc.CREATOR.createFromParcel(source)) }
                            }
                        },
                        source.readString()!!
                    )

                override fun newArray(size: Int) = arrayOfNulls<Documents>(size)
            }
    }
}
