/*
 * Holds the display state of one map marker: its position, count, optional price and selection
 * flags. It implements Parcelable by hand. writeToParcel and MarkerUiModelCreator must keep the
 * same field order, because the parcel carries no field names.
 */
package app.map.state

import android.os.Parcel
import android.os.Parcelable

data class MarkerUiModel(
    val geoHash: String?,
    val latitude: Double,
    val longitude: Double,
    val count: Int,
    val hasExactPosition: Boolean,
    val price: String?,
    val mbr: String?,
    val isSaved: Boolean,
    val isSelected: Boolean,
    val isVisited: Boolean,
    val isVisible: Boolean,
    val isSelectable: Boolean,
    val zIndex: Float,
) : Parcelable {

    /**
     * Uses price when it is set. Otherwise it falls back to count, but only when count is above 1:
     * with price null and count 5 the label is "5", and with count 1 it is null.
     */
    fun getPriceLabel(): String? {
        return price ?: (count.takeIf { it > 1 })?.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarkerUiModel> = MarkerUiModelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // geoHash, price and mbr may be null; writeString and readString carry null through
        // unchanged.
        writeString(geoHash)
        writeDouble(latitude)
        writeDouble(longitude)
        writeInt(count)
        // Booleans are written as the ints 1 or 0 and read back as true for any nonzero value.
        writeInt(if (hasExactPosition) 1 else 0)
        writeString(price)
        writeString(mbr)
        writeInt(if (isSaved) 1 else 0)
        writeInt(if (isSelected) 1 else 0)
        writeInt(if (isVisited) 1 else 0)
        writeInt(if (isVisible) 1 else 0)
        writeInt(if (isSelectable) 1 else 0)
        writeFloat(zIndex)
    }

    class MarkerUiModelCreator : Parcelable.Creator<MarkerUiModel> {
        override fun createFromParcel(parcel: Parcel): MarkerUiModel = with(parcel) {
            MarkerUiModel(
                geoHash = readString(),
                latitude = readDouble(),
                longitude = readDouble(),
                count = readInt(),
                hasExactPosition = readInt() != 0,
                price = readString(),
                mbr = readString(),
                isSaved = readInt() != 0,
                isSelected = readInt() != 0,
                isVisited = readInt() != 0,
                isVisible = readInt() != 0,
                isSelectable = readInt() != 0,
                zIndex = readFloat()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<MarkerUiModel>(size)
    }
}
