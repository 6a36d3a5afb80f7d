package parcellist

import android.os.Parcel

object ParcelListWriter {

    /** Writes the list size and returns an iterator over the items, which the caller writes. */
    fun writeSize(list: List<*>, parcel: Parcel): Iterator<Any?> {
        parcel.writeInt(list.size)
        return list.iterator()
    }
}
