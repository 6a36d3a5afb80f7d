/*
 * Represents one selectable preference entry that can travel in an Android Parcel. Its toString
 * returns only the name.
 */
package preference

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

class PreferenceOption(
    val name: String,
    val key: String,
    val code: String?,
    val order: Int,
    val isSelected: Boolean,
    val enabled: Boolean,
) : Parcelable {

    override fun toString(): String = name

    /**
     * The write order here must match the read order in createFromParcel, or the fields are read
     * back shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(name)
            writeString(key)
            writeString(code)
            writeInt(order)
            // Booleans are stored as 1 or 0 and restored as true for any nonzero value.
            writeInt(if (isSelected) 1 else 0)
            writeInt(if (enabled) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Creator<PreferenceOption> = PreferenceOptionCreator()
    }

    class PreferenceOptionCreator : Creator<PreferenceOption> {

        override fun createFromParcel(parcel: Parcel): PreferenceOption {
            return PreferenceOption(
                name = parcel.readString()!!,
                key = parcel.readString()!!,
                code = parcel.readString(),
                order = parcel.readInt(),
                isSelected = parcel.readInt() != 0,
                enabled = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<PreferenceOption?> = arrayOfNulls(size)
    }
}
