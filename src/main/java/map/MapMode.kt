/*
 * Parcelable map display mode that pairs a label string resource with a map type number, plus four
 * predefined modes. writeToParcel and createFromParcel handle the two ints in the same order,
 * nameResId and then mapType.
 */
package map

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import lu.lorbevan.android.R

@Suppress("USELESS_CAST")
data class MapMode(
    @StringRes val nameResId: Int,
    val mapType: Int,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(nameResId)
            writeInt(mapType)
        }
    }

    override fun describeContents(): Int = 0

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapMode> = object : Parcelable.Creator<MapMode> {
            override fun createFromParcel(source: Parcel): MapMode = MapMode(
                nameResId = source.readInt(),
                mapType = source.readInt(),
            )

            override fun newArray(size: Int): Array<MapMode?> = arrayOfNulls(size)
        }

        /**
         * Because equality comes from the data class, a mode restored from a parcel equals one of
         * these constants whenever both ints match.
         */
        @JvmField
        val STANDARD = MapMode(R.string._mappa_standard, 1)

        @JvmField
        val HYBRID = MapMode(R.string._mappa_ibrida, 4)

        @JvmField
        val SATELLITE = MapMode(R.string._mappa_satellite, 2)

        @JvmField
        val TERRAIN = MapMode(R.string._mappa_rilievo, 3)
    }
}
