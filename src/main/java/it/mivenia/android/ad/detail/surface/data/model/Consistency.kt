/*
 * Holds a table of header features, rows of string cells and total features, and writes it into a
 * Parcel by hand as three length-prefixed sections. writeToParcel writes each count before its
 * elements. The creator reads each count just before the matching elements, in the same order:
 * header, rows, totals. Features are written with their own writeToParcel and read back through
 * the creator that parcelableCreator returns for Feature.
 */
package it.mivenia.android.ad.detail.surface.data.model

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable

import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
data class Consistency(
    val headerList: List<Feature>,
    val rowsList: List<List<String>>,
    val totFeatureList: List<Feature>
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(headerList.size)
        headerList.forEach { it.writeToParcel(out, flags) }
        out.writeInt(rowsList.size)
        rowsList.forEach { out.writeStringList(it) }
        out.writeInt(totFeatureList.size)
        totFeatureList.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents() = 0

    class ConsistencyCreator : Parcelable.Creator<Consistency> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Consistency {
            // The first count is read up front so buildList can size its list. The other two
            // counts are read during argument evaluation, which Kotlin performs left to right, so
            // the read order still matches writeToParcel.
            val size = parcel.readInt()
            return Consistency(
                buildList(size) {
                    for (i in 0 until size) {
                        add(parcelableCreator<Feature>().createFromParcel(parcel))
                    }
                },
                MutableList(parcel.readInt()) {
                    // Each row was written with writeStringList and comes back as a string
                    // ArrayList. The cast to List<List<String>> is unchecked, hence the
                    // suppression on this method.
                    parcel.createStringArrayList()
                } as List<List<String>>,
                MutableList(parcel.readInt()) {
                    parcelableCreator<Feature>().createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Consistency>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Consistency> = ConsistencyCreator()
    }
}
