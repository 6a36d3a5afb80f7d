/*
 * Exposes PushSearchRepository through the SearchService interface by passing both calls through
 * with unchanged arguments and results. It keeps no state of its own and adds no error handling.
 */
package app.search.push

import it.mivenia.android.search.data.entity.Search
import okhttp3.ResponseBody as EmptyResult
import app.rx.ResultFlow
import search2.SearchService

class PushSearchRepositoryAdapter(
    private val delegate: PushSearchRepository
) : SearchService {
    override fun fetchSearchStatus(pushId: Long, timestamp: Long?): ResultFlow<EmptyResult> {
        return delegate.fetchSearchStatus(pushId, timestamp)
    }

    override fun fetchSearch(requestId: Long, pushId: Long): ResultFlow<Search> {
        return delegate.fetchSearch(requestId, pushId)
    }
}
