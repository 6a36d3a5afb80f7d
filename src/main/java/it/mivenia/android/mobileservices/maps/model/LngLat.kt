/*
 * An immutable longitude/latitude pair with the same normalization and equality rules as LatLng,
 * but with longitude always first. That order holds in the constructor, the fields, toString and
 * the Parcel layout. Longitude is wrapped into [-180, 180) and latitude is clamped to [-90, 90].
 * equals and hashCode use the bit patterns of the doubles, and CREATOR lets Android rebuild
 * instances from a Parcel.
 */
package it.mivenia.android.mobileservices.maps.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel
import kotlin.math.max
import kotlin.math.min

/**
 * It defines a longitude/latitude geographic position.
 *
 * @property longitude  the location longitude.
 * @property latitude   the location latitude.
 *
 * @constructor Creates a new instance of a LngLat object defined by its longitude and latitude.
 */
@KeepGsonModel
class LngLat @JvmOverloads constructor(
    longitude: Double,
    latitude: Double
) : Parcelable {

    /**
     * Out-of-range longitudes are wrapped: 200 gives (20 % 360 + 360) % 360 - 180 = -160, and both
     * 180 and 540 give -180.
     */
    val longitude: Double = if (longitude >= -180 && longitude < 180) longitude else ((longitude - 180) % 360.0 + 360.0) % 360.0 - 180.0
    /**
     * Clamped: 100.0 becomes 90.0 and -95.0 becomes -90.0.
     */
    val latitude: Double = max(-90.0, min(90.0, latitude))

    /**
     * Reads longitude first, matching the primary constructor and writeToParcel.
     */
    constructor(`in`: Parcel) : this(`in`.readDouble(), `in`.readDouble())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only instances of exactly the same class can be equal.
        if (other == null || javaClass != other.javaClass) return false

        other as LngLat

        // Bit comparison treats NaN as equal to NaN and 0.0 as different from -0.0, consistent
        // with hashCode.
        if (java.lang.Double.doubleToLongBits(longitude) != java.lang.Double.doubleToLongBits(other.longitude)) return false
        if (java.lang.Double.doubleToLongBits(latitude) != java.lang.Double.doubleToLongBits(other.latitude)) return false

        return true
    }

    override fun hashCode(): Int {
        var result: Int
        var temp: Long
        temp = java.lang.Double.doubleToLongBits(longitude)
        // The high and low halves of each double's bits are XOR-ed together, then mixed with 31,
        // longitude first.
        result = 31 + (temp xor (temp ushr 32)).toInt()
        temp = java.lang.Double.doubleToLongBits(latitude)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        return "lng/lat: ($longitude,$latitude)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Longitude must be written before latitude to match the Parcel constructor.
        dest.writeDouble(longitude)
        dest.writeDouble(latitude)
    }

    override fun describeContents(): Int {
        // 0 because no file descriptors are written.
        return 0
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray returns an array of nulls for
     * the caller to fill.
     */
    class LngLatCreator : Parcelable.Creator<LngLat> {
        override fun createFromParcel(parcel: Parcel): LngLat {
            return LngLat(parcel)
        }

        override fun newArray(size: Int): Array<LngLat?> {
            return arrayOfNulls(size)
        }
    }

    /*
        Necessary to unpack Parcelable objects
     */
    companion object {
        @JvmField
        val CREATOR = LngLatCreator()
    }
}
