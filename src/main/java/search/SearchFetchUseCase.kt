/*
 * Wraps one repository update of a fixed search, unified string and edited id as a base use case
 * whose observable is built on demand.
 */
package search

import it.mivenia.android.domain.BaseUseCase
import it.mivenia.android.search.data.entity.Search
import app.search.mapping.SearchRepository

class SearchFetchUseCase(val repository: SearchRepository, val search: Search, val unified: String,
                         val editedId: Int) : BaseUseCase<Search>(0) {

    /**
     * The repository observable is returned without being awaited.
     */
    override fun createObservable(): j40.j_2<Search> =
        repository.updateSearch(search, unified, editedId)
}
