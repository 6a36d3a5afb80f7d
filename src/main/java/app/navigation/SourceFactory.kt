/*
 * Maps a nullable key to a nullable city name or city hierarchy.
 */
package app.navigation

import app.geo.hierarchy.CityHierarchy
import app.locality.CityName

interface SourceFactory {

   fun getSearchSource(key: String?): CityName?

   fun getAdsSource(key: String?): CityHierarchy?
}
