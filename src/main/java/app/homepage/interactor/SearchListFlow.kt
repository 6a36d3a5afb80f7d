/*
 * Takes lists of searches, turns each one into row entries with the use case's mapper, and emits
 * the result to the wrapped collector.
 */
package app.homepage.interactor

import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.flow.FlowCollector
import search.results.RowSearch

internal class SearchListFlow<T>(
    private val upstream: FlowCollector<List<RowSearch>>,
    private val mapper: SearchListUseCase
) : FlowCollector<List<Search>> {

    override suspend fun emit(value: List<Search>) {
        upstream.emit(mapper.mapper.map(value))
    }
}
