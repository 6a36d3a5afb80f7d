/*
 * Walks through geohash cells for a search, one at a time, holding them in a map keyed by geohash.
 * loadSearchData fetches every cell for the search and makes the given cell current. It groups the
 * rest by whether they neighbour the cell's six-character prefix. next() drops the current cell
 * and moves to the oldest key left. Call loadSearchData first, then read current() and call next()
 * while hasNext() is true.
 */
package geo

import it.mivenia.android.domain.Result
import it.mivenia.android.search.data.entity.Search

import logging.Log2

import markers.MarkersRepository
import markers2.GeoHashSearchData

class GeoHashProximityIteratorImpl(
    private val repository: GeoHashRepository,
    private val searchDataSource: MarkersRepository,
) : ProximityIterator {

    /**
     * A LinkedHashMap keeps insertion order, which next() relies on to pick the following cell.
     */
    private val dataByGeoHash: LinkedHashMap<String, GeoHashSearchData> = LinkedHashMap()
    private var currentKey: String? = null
    private var loaded: Boolean = false

    override suspend fun loadSearchData(search: Search, geoHash: GeoHashSearchData) {

        when (val result = searchDataSource.fetchGeoHashSearchDataList(search)) {

            is Result.Success -> {

                val allGeoHashSearchData = result.data

                currentKey = geoHash.geoHash

                // Only hashes of at least six characters get a prefix: "u4pruydqqvj" becomes
                // "u4pruy", while a shorter hash leaves just the starting cell.
                val adjacentGeoHash = if (geoHash.geoHash.length >= 6) {
                    geoHash.geoHash.slice(0 until 6)
                } else {
                    null
                }
                val neighbours = if (!adjacentGeoHash.isNullOrEmpty()) {
                    repository.getNeighbourGeoHashes(adjacentGeoHash)
                } else {
                    null
                }

                val hashSearchDataList = if (neighbours != null) {

                    val withNeighbours = ArrayList<GeoHashSearchData>()
                    val withoutNeighbours = ArrayList<GeoHashSearchData>()

                    allGeoHashSearchData.forEach { data ->
                        if (neighbours.contains(data.geoHash)) {
                            withNeighbours.add(data)
                        } else {
                            withoutNeighbours.add(data)
                        }
                    }

                    val sortedWithoutNeighbours = withoutNeighbours
                        .sortedWith(GeoHashComparator())

                    // The entry whose geoHash equals the prefix itself, or null if there is none.
                    val adjacent = allGeoHashSearchData
                        .find {
                            it.geoHash == adjacentGeoHash
                        }

                    // Order is sorted non-neighbours, then neighbours, then the start cell and the
                    // prefix cell. Because the start is already current, the first next() moves to
                    // the first sorted non-neighbour.
                    sortedWithoutNeighbours + (withNeighbours + if (adjacent != geoHash) {
                        listOf(geoHash, adjacent)
                    } else {
                        listOf(geoHash)
                    })

                } else {
                    listOf(geoHash)
                }

                // filterNotNull drops a missing prefix cell. putAll adds to anything left from
                // earlier loads, so only clear() empties the map.
                dataByGeoHash.putAll(hashSearchDataList.filterNotNull().associateBy { it.geoHash })
                loaded = true
            }

            is Result.Failure -> {
                // On failure the map and currentKey keep their previous contents. Result types
                // other than success and failure change nothing.
                loaded = false
                Log2.logErrorWithCause("GeoHashProximityIterator", "Error when loading search data", result.error)
            }

            else -> Unit
        }
    }

    /**
     * Counts the current cell too, so it stays true until next() has removed the last entry.
     */
    override fun hasNext(): Boolean = dataByGeoHash.isNotEmpty()

    override fun current(): GeoHashSearchData? = dataByGeoHash[currentKey]

    override fun clear() {
        Log2.info("GeoHashProximityIterator", "clear")
        dataByGeoHash.clear()
        currentKey = null
    }

    override fun isLoaded(): Boolean = loaded

    override fun next() {
        Log2.info("GeoHashProximityIterator", "next")

        // Removing before reading keys means the cell just visited can never be chosen again.
        dataByGeoHash.remove(currentKey)

        val next = if (dataByGeoHash.isNotEmpty()) {
            dataByGeoHash.keys.firstOrNull()
        } else {
            null
        }

        if (next == null) {
            Log2.info("GeoHashProximityIterator", "All ads in the search area have been explored!")
        }

        currentKey = next
    }
}
