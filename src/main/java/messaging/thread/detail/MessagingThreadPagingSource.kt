package messaging.thread.detail

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.chat.model.Attachment
import app.chat.model.Data
import app.chat.model.Estate
import app.chat.model.Message
import app.chat.model.VisitPlan
import app.chat.model.VisitRequest
import it.mivenia.android.domain.Result
import it.mivenia.android.messaging.data.model.MessageStatus
import messaging.thread.PaginatedThreadMessagesCoroutine
import messaging4.MessagingThread
import it.mivenia.android.messaging.data.model.Message as ThreadMessage

/**
 * The thread's messages, oldest first as the list shows them (its date headers and the read mark
 * at its end follow that order), a page at a time: the first page holds the newest ones, and each
 * page loaded above it the ones before its oldest message.
 */
class MessagingThreadPagingSource(
    private val viewModel: MessagingThreadDetailViewModel,
) : PagingSource<Long, Message>() {

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Message> {
        val result = PaginatedThreadMessagesCoroutine(
            viewModel.paginationParams,
            viewModel.user,
            viewModel.threadArgs.id,
            params.key,
            params.loadSize,
        )()
        return when (result) {
            is Result.Success<*> -> {
                @Suppress("UNCHECKED_CAST")
                // The web service answers a page newest first.
                val messages = (result.value as List<ThreadMessage>).map { it.toChatMessage() }.asReversed()
                // A short page is the oldest one.
                val prevKey = if (messages.size < params.loadSize) null else messages.firstOrNull()?.id
                LoadResult.Page(messages, prevKey = prevKey, nextKey = null)
            }
            is Result.Failure -> LoadResult.Error(result.error)
        }
    }

    override fun getRefreshKey(state: PagingState<Long, Message>): Long? = null

    /**
     * A message the signed-in user wrote is outgoing, any other incoming.
     */
    private fun ThreadMessage.toChatMessage() = Message(
        id = id,
        direction = if (author == viewModel.user.uuid) {
            MessagingThread.Message.Direction.OUTGOING
        } else {
            MessagingThread.Message.Direction.INCOMING
        },
        text = textPlain.orEmpty(),
        timestamp = createdAt,
        isRead = status == MessageStatus.READ,
        attachments = attachments.map {
            Attachment(it.id, it.fileName, it.url, it.mimeType, it.messageRef.id, it.threadRef.id)
        },
        data = data?.let { data ->
            Data(
                estate = data.estate?.let { Estate(it.id, it.ref, it.url) },
                visitPlan = data.visitPlan?.let {
                    VisitPlan(it.agentLink, it.guestLink, it.note, it.visitType, it.visitDateTime)
                },
                visitRequest = data.visitRequest?.let {
                    VisitRequest(it.visitDays, it.visitTimetables, it.visitType, it.atAnyTime, it.asSoonAsPossible, it.note)
                },
            )
        },
    )
}
