package searchparams

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A search by an area on the map. */
class AreaSearch {

    /** How the area is reached: [mode] (null with no tab selected) within [distance] from the radius bar. */
    @Parcelize
    data class Transportation(val mode: TransportMode?, val distance: Int) : Parcelable {
        enum class TransportMode { CAR, BIKE, FOOT, CIRCLE }
    }
}
