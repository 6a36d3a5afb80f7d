/*
 * Describes a map area in one of three shapes, each with a zoom level: a rectangle given by four
 * coordinates, a single point, or a list of points. Every variant implements Parcelable by hand.
 * writeToParcel writes the fields in a fixed order, and the variant's nested creator reads them
 * back in that same order, so the two must always change together. Android looks up the CREATOR
 * fields to rebuild each variant from a parcel.
 */
package app.map.state

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.mobileservices.maps.model.LatLng

sealed class MapBounds : Parcelable {
    /**
     * All variants share the zoom level, so callers can read it without checking which shape they
     * hold.
     */
    abstract val zoomLevel: Float

    data class Bounds(
        val x1: Double,
        val y1: Double,
        val x2: Double,
        val y2: Double,
        override val zoomLevel: Float
    ) : MapBounds() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Bounds> = BoundsCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order is x1, y1, x2, y2, then zoom, and BoundsCreator reads in the same order;
         * swapping two writes here would silently swap coordinates when the object is restored.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeDouble(x1)
            writeDouble(y1)
            writeDouble(x2)
            writeDouble(y2)
            writeFloat(zoomLevel)
        }

        class BoundsCreator : Parcelable.Creator<Bounds> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                Bounds(
                    x1 = readDouble(),
                    y1 = readDouble(),
                    x2 = readDouble(),
                    y2 = readDouble(),
                    zoomLevel = readFloat()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Bounds>(size)
        }
    }

    data class Point(
        val latitude: Double,
        val longitude: Double,
        override val zoomLevel: Float
    ) : MapBounds() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Point> = PointCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order is latitude, longitude, then zoom, and PointCreator reads them back in
         * that order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeDouble(latitude)
            writeDouble(longitude)
            writeFloat(zoomLevel)
        }

        class PointCreator : Parcelable.Creator<Point> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                Point(
                    latitude = readDouble(),
                    longitude = readDouble(),
                    zoomLevel = readFloat()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Point>(size)
        }
    }

    data class SearchAreaBounds(
        val points: List<LatLng>,
        override val zoomLevel: Float,
    ) : MapBounds() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SearchAreaBounds> = SearchAreaBoundsCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            // The count goes first so the creator knows how many LatLng entries come before the
            // trailing zoom float. For example, three points write an int 3, then three LatLng
            // parcelables, then the float.
            writeInt(points.size)
            points.forEach {
                out.writeParcelable(it, flags)
            }
            writeFloat(zoomLevel)
        }

        class SearchAreaBoundsCreator : Parcelable.Creator<SearchAreaBounds> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SearchAreaBounds = with(parcel) {
                // readParcelable returns nullable values, so the points are collected as LatLng?
                // and cast to List<LatLng> afterwards. A size of 0 skips the loop and gives an
                // empty list.
                val size = readInt()
                val points = ArrayList<LatLng?>(size)
                for (i in 0 until size) {
                    points.add(
                        readParcelable(SearchAreaBounds::class.java.classLoader)
                    )
                }
                val zoomLevel = readFloat()
                SearchAreaBounds(points as List<LatLng>, zoomLevel)
            }

            override fun newArray(size: Int) = arrayOfNulls<SearchAreaBounds>(size)
        }
    }
}
