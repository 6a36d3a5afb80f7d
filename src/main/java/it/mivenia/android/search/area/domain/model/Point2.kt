/*
 * Holds a single latitude/longitude pair as a parcelable ShapeStyle, and Polygon2 uses it as its
 * vertex type. writeToParcel writes the two doubles in the order CREATOR reads them. The style
 * fields inherited from ShapeStyle are not written, so a point rebuilt from a parcel carries the
 * default style.
 */
package it.mivenia.android.search.area.domain.model

import android.os.Parcel
import android.os.Parcelable

class Point2(
    @JvmField val latitude: Double,
    @JvmField val longitude: Double
) : ShapeStyle() {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeDouble(latitude)
        writeDouble(longitude)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Point2) return false

        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "Point(latitude=$latitude, longitude=$longitude)"
    }

    companion object CREATOR : Parcelable.Creator<Point2> {
        override fun createFromParcel(parcel: Parcel): Point2 {
            return Point2(
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Point2?> {
            return arrayOfNulls(size)
        }
    }
}
