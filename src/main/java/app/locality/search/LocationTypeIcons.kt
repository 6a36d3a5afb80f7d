/*
 * Maps each location type to a drawable. METRO gets a metro icon and the other types get a marker.
 * In the history map every type gets the same history icon.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.Location
import lu.lorbevan.android.R

object LocationTypeIcons {
    
    /**
     * A type missing from either map gives null on lookup.
     */
    val typeIcons = mapOf(
        Location.Type.METRO to R.drawable.ic_metro,
        Location.Type.CITY to R.drawable.ic_marker,
        Location.Type.PROVINCE to R.drawable.ic_marker,
        Location.Type.ZONES to R.drawable.ic_marker
    )
    
    val typeHistoryIcons = mapOf(
        Location.Type.METRO to R.drawable.ic_history,
        Location.Type.CITY to R.drawable.ic_history,
        Location.Type.PROVINCE to R.drawable.ic_history,
        Location.Type.ZONES to R.drawable.ic_history
    )
}
