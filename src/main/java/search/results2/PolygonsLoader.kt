/*
 * Fetches the search-area polygons, setting the view model's loading flag true before and false
 * after.
 */
package search.results2

import it.mivenia.android.search.data.entity.Search

suspend fun loadPolygonsWithLoading(viewModel: SearchResultsViewModel, search: Search) {
    viewModel.setLoading(true)
    viewModel.fetchPolygonsSearchArea(search)
    viewModel.setLoading(false)
}
