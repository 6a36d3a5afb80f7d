/*
 * A contract that takes a search text and a city and returns MultiPolylineModel lists wrapped in
 * j_2.
 */
package search.remote

import j40.j_2
import metro.polyline.MultiPolylineModel

interface AutocompleteSource {
    fun autocomplete(query: String, city: String): j_2<List<MultiPolylineModel>>
}
