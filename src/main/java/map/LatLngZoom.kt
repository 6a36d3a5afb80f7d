/*
 * Parcelable pair of a map position and a zoom level. writeToParcel writes latLng and then zoom,
 * and createFromParcel reads them in that same order, so both sides must change together.
 */
package map

import android.os.Parcel
import android.os.Parcelable
import it.mivenia.android.mobileservices.maps.model.LatLng

@Suppress("USELESS_CAST")
data class LatLngZoom(val latLng: LatLng, val zoom: Float) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(latLng, flags)
            writeFloat(zoom)
        }
    }

    override fun describeContents(): Int = 0

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLngZoom> = object : Parcelable.Creator<LatLngZoom> {
            // readParcelable uses this class's loader to find LatLng's creator, and !! throws if a
            // null position was read back.
            override fun createFromParcel(source: Parcel): LatLngZoom = LatLngZoom(
                latLng = source.readParcelable(LatLngZoom::class.java.classLoader)!!,
                zoom = source.readFloat(),
            )

            override fun newArray(size: Int): Array<LatLngZoom?> = arrayOfNulls(size)
        }
    }
}
