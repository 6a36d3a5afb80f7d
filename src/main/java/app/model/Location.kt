/*
 * Parcelable location with coordinates plus an optional city and province, written and read in one
 * fixed order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Location(
        val latitude: Double,
        val longitude: Double,
        val city: String?,
        val province: String?
) : Parcelable {

    class LocationCreator : Parcelable.Creator<Location> {
        /**
         * Reads the two doubles before the strings, matching writeToParcel. City and province may
         * come back null.
         */
        override fun createFromParcel(p: Parcel) = Location(latitude = p.readDouble(), longitude = p.readDouble(), city = p.readString(), province = p.readString())
        override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeDouble(latitude)
        writeDouble(longitude)
        writeString(city)
        writeString(province)
    }

    companion object {
        @JvmField val CREATOR = LocationCreator()
    }
}
