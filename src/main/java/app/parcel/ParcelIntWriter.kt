package app.parcel

import android.os.Parcel

/**
 * Writes a present nullable Int: the presence flag, then the value. Readers take the flag first and
 * read the value only when it is not 0.
 */
object ParcelIntWriter {

    fun write(parcel: Parcel, flag: Int, value: Int) {
        parcel.writeInt(flag)
        parcel.writeInt(value)
    }

    fun writeFlagged(parcel: Parcel, flag: Int, value: Int) = write(parcel, flag, value)

    fun writeWithFlag(parcel: Parcel, flag: Int, value: Int) = write(parcel, flag, value)
}
