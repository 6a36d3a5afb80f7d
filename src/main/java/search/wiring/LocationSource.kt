package search.wiring

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Where a search's location came from (map area, drawn map, coordinates, device, manual entry...);
 * kept with the search to choose the results strategy and the popups shown.
 */
sealed class LocationSource : Parcelable {
    @Parcelize class Area(val latitude: Double?, val longitude: Double?) : LocationSource()
    @Parcelize class Coordinates(val latitude: Double, val longitude: Double) : LocationSource()
    @Parcelize class Map(val routeMode: Serializable?, val index: Int) : LocationSource()
    @Parcelize object Custom : LocationSource()
    @Parcelize object DefaultSort : LocationSource()
    @Parcelize object Device : LocationSource()
    @Parcelize object Existing : LocationSource()
    @Parcelize object Manual : LocationSource()
    @Parcelize object NoPopup : LocationSource()
    @Parcelize object Reset : LocationSource()
    @Parcelize object SearchInThisArea : LocationSource()
}
