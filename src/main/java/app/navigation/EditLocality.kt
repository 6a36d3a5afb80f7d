package app.navigation

import it.mivenia.android.geo.locality.domain.model.Location

/**
 * Navigation event to edit the locality
 *
 * @param isSavedSearch whether the locality is from search creation or from saved search
 */
internal data class EditLocality(
    val location: Location,
    val isSavedSearch: Boolean,
    val isFromSearchBar: Boolean = true
) : NavEvent
