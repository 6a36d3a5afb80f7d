package app.parcel

import android.os.Parcel

/** Writes a list's size ahead of its items; the caller then writes each item from the iterator. */
object ParcelListWriter {

    fun writeSize(list: List<*>, parcel: Parcel): Iterator<*> {
        parcel.writeInt(list.size)
        return list.iterator()
    }
}
