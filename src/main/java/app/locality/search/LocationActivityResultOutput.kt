/*
 * Holds the resulting location, which unlike the input is never null.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.Location

data class LocationActivityResultOutput(
    val location: Location
)
