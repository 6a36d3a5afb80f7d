package search.wiring

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import searchparams.AreaSearch

/** Where the location of a search came from; parceled with its [it.mivenia.android.geo.locality.domain.model.Location]. */
sealed class LocationSource : Parcelable {
    /** An area of the map (the visible region, or drawn with [routeMode] at tab [index]). */
    @Parcelize
    data class Area(val routeMode: AreaSearch.Transportation.TransportMode?, val index: Int?) : LocationSource()

    /** Picked on the map screen with [routeMode] at tab [index]. */
    @Parcelize
    data class Map(val routeMode: AreaSearch.Transportation.TransportMode? = null, val index: Int? = null) : LocationSource()

    @Parcelize
    data class Coordinates(val latitude: Double, val longitude: Double) : LocationSource()

    @Parcelize data object Custom : LocationSource()
    @Parcelize data object DefaultSort : LocationSource()
    @Parcelize data object Device : LocationSource()
    @Parcelize data object Existing : LocationSource()
    @Parcelize data object Manual : LocationSource()
    @Parcelize data object NoPopup : LocationSource()
    @Parcelize data object Reset : LocationSource()
    @Parcelize data object SearchInThisArea : LocationSource()
}
