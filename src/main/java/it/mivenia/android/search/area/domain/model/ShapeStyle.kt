/*
 * Carries optional fill and stroke colours and a stroke width (default 5), and serves as the
 * parcelable base of the area shapes. Each nullable colour is written as a single 0 when null, and
 * otherwise through writeFlagged with flag 1. CREATOR reads a marker int for each colour, reads
 * the value only when the marker is nonzero, and ends with the width, in the same order.
 */
package it.mivenia.android.search.area.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelIntWriter

open class ShapeStyle(
    val fillColor: Int? = null,
    val strokeColor: Int? = null,
    val width: Float = 5f
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val fillColor = this.fillColor
        if (fillColor == null) {
            parcel.writeInt(0)
        } else {
            ParcelIntWriter.writeFlagged(parcel, 1, fillColor)
        }
        val strokeColor = this.strokeColor
        if (strokeColor == null) {
            parcel.writeInt(0)
        } else {
            ParcelIntWriter.writeFlagged(parcel, 1, strokeColor)
        }
        parcel.writeFloat(width)
    }

    /**
     * Final, so every shape reports no special parcel contents.
     */
    final override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShapeStyle> {
        override fun createFromParcel(parcel: Parcel): ShapeStyle {
            return ShapeStyle(
                fillColor = if (parcel.readInt() == 0) null else parcel.readInt(),
                strokeColor = if (parcel.readInt() != 0) parcel.readInt() else null,
                width = parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<ShapeStyle?> {
            return arrayOfNulls(size)
        }
    }
}
