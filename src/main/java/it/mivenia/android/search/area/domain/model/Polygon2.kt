/*
 * Represents a polygon as an ordered list of Point2 vertices that can travel through a Parcel.
 * writeToParcel writes the vertex count and then each point's own parcel form. CREATOR reads the
 * count and rebuilds each vertex through Point2.CREATOR, so both sides rely on Point2's layout.
 * Equality and hashing follow list equality, so reordering the points gives a different polygon.
 */
package it.mivenia.android.search.area.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelListReader
import app.parcel.ParcelListWriter

class Polygon2(points: List<Point2>) : ShapeStyle() {

    @JvmField
    val points = points

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the list size and returns an iterator over the points
        val iterator = ParcelListWriter.writeSize(points, out)
        while (iterator.hasNext()) {
            (iterator.next() as Point2).writeToParcel(out, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Polygon2) return false

        if (points != other.points) return false

        return true
    }

    override fun hashCode(): Int {
        return points.hashCode()
    }

    override fun toString(): String {
        return "Polygon(points=$points)"
    }

    companion object CREATOR : Parcelable.Creator<Polygon2> {
        override fun createFromParcel(parcel: Parcel): Polygon2 {
            val size = parcel.readInt()
            val list = ArrayList<Point2>(size)
            var index = 0
            // With a count of 0 the loop is skipped and an empty polygon is returned.
            while (index != size) {
                // Reads one point into the list and returns the next index
                index = ParcelListReader.addFromParcel(Point2.CREATOR, parcel, list, index, 1)
            }
            return Polygon2(list)
        }

        override fun newArray(size: Int): Array<Polygon2?> {
            return arrayOfNulls(size)
        }
    }
}
