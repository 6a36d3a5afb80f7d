/*
 * Record for a map entry that is kept in the database, read from JSON and passed through a Parcel.
 * writeToParcel and CREATOR must keep the same field order, because a Parcel is read back in
 * sequence with no field names.
 */
package it.mivenia.android.geo.maps.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepDbModel
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepDbModel
@KeepGsonModel
data class Maps(
    var _id: Long? = null,
    var idCartina: Long = 0L,
    var version: String? = null,
    var type: String? = null,
    var disabled: Boolean? = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable field is written with a presence marker first. Null is a single 0, and a
        // value is 1 followed by the value.
        if (_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(_id!!)
        }
        dest.writeLong(idCartina)
        dest.writeString(version)
        dest.writeString(type)
        // When set, disabled takes two ints: true writes 1, 1 and false writes 1, 0.
        if (disabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (disabled!!) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Maps> = object : Parcelable.Creator<Maps> {
            override fun createFromParcel(source: Parcel): Maps {
                // Named arguments are evaluated in the order written here, which matches the write
                // order above.
                return Maps(
                    _id = if (source.readInt() == 0) null else source.readLong(),
                    idCartina = source.readLong(),
                    version = source.readString(),
                    type = source.readString(),
                    disabled = if (source.readInt() == 0) null else source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Maps?> {
                return arrayOfNulls(size)
            }
        }

        const val TABLE_NAME = "Maps"
    }
}
