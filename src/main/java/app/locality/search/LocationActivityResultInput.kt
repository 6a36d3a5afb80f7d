/*
 * Holds the input location, which may be null.
 */
package app.locality.search

import it.mivenia.android.geo.locality.domain.model.Location

data class LocationActivityResultInput(val location: Location?)
