/*
 * An immutable latitude/longitude pair that can be passed through a Parcel and is kept by the
 * Gson-model annotation. The init block normalizes the input: latitude is clamped to [-90, 90] and
 * longitude is wrapped into [-180, 180). equals and hashCode both work on the raw bit patterns of
 * the two doubles, so they stay consistent with each other. The Parcel constructor reads values in
 * the same order writeToParcel writes them.
 */
package it.mivenia.android.mobileservices.maps.model

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.annotations.minification.KeepGsonModel

@KeepGsonModel
class LatLng @JvmOverloads constructor(
    latitude: Double,
    longitude: Double
) : Parcelable {

    val latitude: Double
    val longitude: Double

    init {
        // Clamped rather than wrapped: 95.0 becomes 90.0 and -100.0 becomes -90.0.
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude))
        // Out-of-range values are shifted into [-180, 180): 190 gives (10 % 360 + 360) % 360 - 180
        // = -170, -190 gives 170, and 180 itself gives -180.
        this.longitude =
            if (longitude >= -180 && longitude < 180) longitude else ((longitude - 180) % 360.0 + 360.0) % 360.0 - 180.0
    }

    /**
     * Creates a new instance of a LatLng object reading its latitude and longitude from a Parcel.
     *
     * @param in  the Parcel input
     */
    constructor(`in`: Parcel) : this(`in`.readDouble(), `in`.readDouble()) {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only instances of exactly the same class can be equal.
        if (other == null || javaClass != other.javaClass) return false

        // Comparing doubleToLongBits makes NaN equal to NaN and keeps 0.0 and -0.0 distinct,
        // matching hashCode.
        val latLng = other as LatLng?

        if (java.lang.Double.doubleToLongBits(latitude) != java.lang.Double.doubleToLongBits(latLng!!.latitude)) return false
        return if (java.lang.Double.doubleToLongBits(longitude) != java.lang.Double.doubleToLongBits(
                latLng.longitude
            )
        ) false else true
    }

    override fun hashCode(): Int {
        var result: Int
        var temp: Long
        temp = java.lang.Double.doubleToLongBits(latitude)
        // Folds each 64-bit pattern into 32 bits by XOR-ing its halves, then combines latitude and
        // longitude with the multiplier 31.
        result = 31 + (temp xor (temp ushr 32)).toInt()
        temp = java.lang.Double.doubleToLongBits(longitude)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        return "lat/lng: ($latitude,$longitude)"
    }

    /**
     * Latitude is written first because the Parcel constructor reads its first double as latitude.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        // 0 because no file descriptors are written.
        return 0
    }

    class LatLngCreator : Parcelable.Creator<LatLng> {
        override fun createFromParcel(parcel: Parcel): LatLng {
            return LatLng(parcel)
        }

        override fun newArray(size: Int): Array<LatLng?> {
            return arrayOfNulls(size)
        }
    }

    /*
        Necessary to unpack Parcelable objects
     */
    companion object {
        @JvmField
        val CREATOR = LatLngCreator()
    }
}
