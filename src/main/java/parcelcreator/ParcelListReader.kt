package parcelcreator

import android.os.Parcel
import android.os.Parcelable

object ParcelListReader {

    /** Reads one item with [creator] into [list] and returns the next index ([step] further). */
    fun <T> addFromParcel(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int): Int {
        list.add(creator.createFromParcel(parcel))
        return index + step
    }
}
