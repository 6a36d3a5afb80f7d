/*
 * Describes a circular area by centre latitude, longitude and radius, as a ShapeStyle that can be
 * passed through an Android Parcel. The parcel carries only the three doubles, which writeToParcel
 * writes and CREATOR reads back in the same order, so a circle rebuilt from a parcel has
 * ShapeStyle's default colours and width. Equality and hashing use the same three values.
 */
package it.mivenia.android.search.area.domain.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
class Circle(
    val latitude: Double,
    val longitude: Double,
    val radius: Double
) : ShapeStyle(), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeDouble(latitude)
        writeDouble(longitude)
        writeDouble(radius)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Circle) return false

        // compareTo is a total order, so NaN equals NaN and 0.0 differs from -0.0, which keeps
        // equals consistent with Double.hashCode below.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (radius.compareTo(other.radius) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + radius.hashCode()
        return result
    }

    override fun toString(): String {
        return "Circle(latitude=$latitude, longitude=$longitude, radius=$radius)"
    }

    companion object CREATOR : Parcelable.Creator<Circle> {
        override fun createFromParcel(parcel: Parcel): Circle {
            return Circle(
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                radius = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Circle?> {
            return arrayOfNulls(size)
        }
    }
}
