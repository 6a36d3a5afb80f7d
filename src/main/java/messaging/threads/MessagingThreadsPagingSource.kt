/*
 * Feeds a Paging 3 list of message threads from a suspend loader called with an offset and a
 * count. Keys are zero-based page indexes; load maps a key to an offset, and getRefreshKey
 * recovers the anchor page from its neighbours' keys.
 */
package messaging.threads

import it.mivenia.android.domain.Result
import messaging4.PaginatedMessagingThread
import messaging4.MessagingThread
import androidx.paging.PagingSource
import androidx.paging.PagingState

class MessagingThreadsPagingSource(
    private val loader: suspend (Int, Int) -> Result<PaginatedMessagingThread>,
) : PagingSource<Int, MessagingThread>() {
    override fun getRefreshKey(state: PagingState<Int, MessagingThread>): Int? =
        state.anchorPosition?.let { position ->
            val anchorPage = state.closestPageToPosition(position)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MessagingThread> {
        val page = params.key ?: START_PAGE
        val pageSize = params.loadSize

        // The offset is page times load size, e.g. key 2 with loadSize 20 asks for items 40 to 59.
        return when (val result = loader(page * pageSize, pageSize)) {
            is Result.Failure -> {
                LoadResult.Error(result.error)
            }

            is Result.Success -> {
                val nextKey =
                    if (result.value.total < pageSize) {
                        null
                    } else {
                        page + 1
                    }

                LoadResult.Page(result.value.threads, if (page == START_PAGE) null else page - 1, nextKey)
            }
        }
    }

    companion object {
        private const val START_PAGE = 0
    }
}
