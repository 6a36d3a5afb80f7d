package messaging.threads

import it.mivenia.android.domain.Result
import messaging4.PaginatedMessagingThread
import messaging4.ThreadItem
import u4.m2_2
import u4.n2_2

class MessagingThreadsPagingSource(
    private val loader: suspend (Int, Int) -> Result<PaginatedMessagingThread>,
) : m2_2<Int, ThreadItem>() {
    override fun b(state: n2_2<Int, ThreadItem>): Int? =
        state.b?.let { position ->
            val anchorPage = state.a(position)
            anchorPage?.b?.plus(1) ?: anchorPage?.c?.minus(1)
        }

    override suspend fun d(params: a_2<Int>): b_2<Int, ThreadItem> {
        val page = params.a() ?: START_PAGE
        val pageSize = params.a

        // Pages are zero-based and passed to the loader as an offset, so page 2 with pageSize 20
        // loads 20 items starting at 40.
        return when (val result = loader(page * pageSize, pageSize)) {
            is Result.Failure -> {
                b_2.a_2(result.exception)
            }

            is Result.Success -> {
                // Paging stops once total is below pageSize; otherwise the next page number is
                // offered.
                val nextKey =
                    if (result.value.total < pageSize) {
                        null
                    } else {
                        page + 1
                    }

                b_2.b_3(result.value.threads, nextKey)
            }
        }
    }

    companion object {
        private const val START_PAGE = 0
    }
}
