/*
 * Parcelable phone entry with an optional type and a required number.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Phone(
        val type: String?,
        val num: String
) : Parcelable {

    class PhoneCreator : Parcelable.Creator<Phone> {
        /**
         * Reads type first, then num. Num is asserted non-null, so a null number in the parcel
         * throws NullPointerException.
         */
        override fun createFromParcel(p: Parcel) = Phone(type = p.readString(), num = p.readString()!!)
        override fun newArray(size: Int): Array<Phone?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(type)
        writeString(num)
    }

    companion object {
        @JvmField val CREATOR = PhoneCreator()
    }
}
