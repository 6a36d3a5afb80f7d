package mapview

import com.google.android.gms.maps.model.LatLng

/** The native map view's callbacks. */
object MapNative {

    /** Told the map position a user picked. */
    interface OnPositionChangedListener {
        fun onPositionChanged(latLng: LatLng)
    }
}
