package app.parcel

import android.os.Parcel
import android.os.Parcelable

/** Reads list items written by [ParcelListWriter] back one at a time. */
object ParcelListReader {

    /** Reads one item with [creator] into [list] and returns [index] moved on by [step]. */
    fun <T> addFromParcel(creator: Parcelable.Creator<T>, parcel: Parcel, list: MutableList<T>, index: Int, step: Int): Int {
        list.add(creator.createFromParcel(parcel))
        return index + step
    }
}
