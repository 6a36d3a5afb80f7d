/*
 * Navigation event carrying one non-null Location, compared by that value.
 */
package app.navigation

import it.mivenia.android.geo.locality.domain.model.Location

data class Filters(
    val location: Location,
): NavEvent
