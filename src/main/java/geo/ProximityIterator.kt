/*
 * The contract for stepping through geohash search cells once they have been loaded for a search.
 */
package geo

import it.mivenia.android.search.data.entity.Search

import markers2.GeoHashSearchData

interface ProximityIterator {
    suspend fun loadSearchData(search: Search, geoHash: GeoHashSearchData)
    fun hasNext(): Boolean
    fun current(): GeoHashSearchData?
    fun clear()
    fun isLoaded(): Boolean
    fun next()
}
