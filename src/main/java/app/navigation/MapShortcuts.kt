package app.navigation

import it.mivenia.android.geo.locality.domain.model.Location
import map.CameraState

/**
 * Navigation event to open the map with shortcuts.
 *
 * @param cameraPosition [CameraState] in which to center the map.
 * @param isSavedSearch whether the map is from search creation or from saved search
 * @param locationType [Location.Type]
 */
internal data class MapShortcuts(
    val cameraPosition: CameraState?,
    val isSavedSearch: Boolean,
    val locationType: Location.Type
) : NavEvent
