/*
 * Implements the messaging repository over MessagingApiWrapper, running each call synchronously,
 * either on the calling thread or, for the suspend methods, on the dispatcher ConfigProvider
 * gives. Every request goes through fetch, so an unsuccessful HTTP answer becomes an HttpException
 * before result or single catch it. Sending a message first uploads each attachment, read through
 * the content resolver, and then posts the message that names them.
 */
package messagingdata

import android.content.ContentResolver
import app.chat.message.MessageId
import app.core2.HttpClient
import config.ConfigProvider
import retrofit2.Call
import it.mivenia.android.domain.Result
import it.mivenia.android.messaging.data.model.MessageAttachment
import it.mivenia.android.messaging.data.model.MessageContent
import it.mivenia.android.messaging.data.model.MessagingContent
import it.mivenia.android.messaging.data.model.ThreadRef
import it.mivenia.android.messaging.data.model.UpdateMessageRequestBody
import it.mivenia.android.messaging.data.model.UserId
import it.mivenia.android.messaging.data.model.UserReportForm
import it.mivenia.android.messaging.data.model.UserReportFormModel
import it.mivenia.android.messaging.data.model.toThreadSummary
import it.mivenia.android.model.entity.User
import j40.v_2
import kotlinx.coroutines.withContext
import messaging.json.MessageRequestBody
import messaging4.MessagingThread
import messaging4.MessagingUserInfo2
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import messaging4.PaginatedMessagingThread
import retrofit2.HttpException
import rx.Single
import valrizo.MessagingRepository

/**
 * The messaging repository over the web service calls of [api]. Threads are seen from the given
 * user; failures come back inside Result (or as the single's error).
 */
class MessagingRepositoryImpl(
    private val api: messaging2.MessagingApiWrapper,
    localeInfo: HttpClient.Builder,
    private val contentResolver: ContentResolver,
    private val dispatchers: ConfigProvider,
) : MessagingRepository {

    override fun getMessagesPage(user: User, page: Int, count: Int): Result<PaginatedMessagingThread> = result {
        // mapNotNull drops threads that toThreadSummary cannot summarize, yet the count stays
        // results.size. For example, a page of 20 with 2 dropped still reports 20, so it is not
        // taken as the last page.
        val results = api.getMessageThreads(null, page, count, null, null, null).fetch().results.orEmpty()
        // total is what MessagingThreadsPagingSource reads it as: this page's count, a short page being the last.
        PaginatedMessagingThread(results.mapNotNull { it.toThreadSummary(user.uuid) }, results.size)
    }

    /** MarkThreadsAsReadUseCase's call: every unread thread of the user is marked read as of now. */
    override fun getBlockedUsers(): Result<*> = result {
        // The user's id comes from the service, not from a passed-in user. An answer without
        // results throws at !!, and result turns that into a Failure.
        val selfId = api.getUserInfo().fetch().results!!.user.uuid
        // This is seconds since the epoch, the unit the read mark takes.
        val now = System.currentTimeMillis() / 1000
        // Only the first 100 unread threads are fetched. Each gets its own update call, run one
        // after another, and the first failure stops the rest.
        api.getMessageThreads(null, 1, 100, "true", null, null).fetch().results.orEmpty().forEach { thread ->
            api.updateMessage(UpdateMessageRequestBody(UserId(selfId), UpdateMessageRequestBody.UpdatedAt(now), ThreadRef(thread.id))).fetch()
        }
    }

    /** A page of the thread [pushURN]'s messages: [type] of them, older than [timestamp] when given. */
    override fun getThreadsFiltered(type: Int, user: User, timestamp: Long?, pushURN: String): Result<*> = result {
        // The page size goes out as size and the timestamp as nextId, which is left out of the
        // query when null.
        api.getMessages(pushURN, type, timestamp).fetch().results.orEmpty()
    }

    /** Marks the thread read up to [timestamp] (seconds). */
    override fun fetchThread(user: User, threadId: String, timestamp: Long): Result<*> = result {
        api.updateMessage(UpdateMessageRequestBody(UserId(user.uuid!!), UpdateMessageRequestBody.UpdatedAt(timestamp), ThreadRef(threadId))).fetch().results
    }

    override suspend fun sendMessage(contentId: MessageId, content: MessageContent, user: MessagingThread, sender: User): Result<MessageId> =
        withContext(dispatchers.get()) {
            result {
                val text = content.content
                // Attachments are uploaded in order while the body is built, before the message is
                // sent, so a failed upload fails the whole send.
                api.sendMessage(
                    MessageRequestBody(
                        from = UserId(sender.uuid!!),
                        message = MessagingContent(
                            MessagingContent.Content(text.textPlain, text.textHtml, text.raw),
                            content.attachments.map { upload(user.id, it) },
                            MessagingContent.Source(content.source.medium)
                        ),
                        source = content.source.medium,
                        thread = ThreadRef(user.id),
                        to = emptyList(),
                    )
                ).fetch()
                // The answer's body is not read, and success returns the caller's own id.
                contentId
            }
        }

    override suspend fun updateMessageSettings(sender: User): Any? =
        withContext(dispatchers.get()) { api.getUnsupported().fetch() }

    override suspend fun reportUser(user: User, report: UserReportForm): Result<Unit> =
        withContext(dispatchers.get()) {
            // let { } drops the answer, so the result is Unit.
            result { api.reportUser(UserReportFormModel(UserId(user.uuid!!), report)).fetch().let { } }
        }

    override fun observeConversations(user: User): v_2<MessagingUserInfo2> = single {
        // Only the service's answer is used; the given user is not read.
        val info = api.getUserInfo().fetch().results!!
        MessagingUserInfo2(info.user.uuid, info.threadsInfo.unread)
    }

    override fun searchMessages(user: User, query: String): v_2<MessagingThread> = single {
        // query is used as the thread id. A thread that toThreadSummary cannot summarize becomes a
        // NoSuchElementException, which is the single's error.
        api.getThread(query, null).fetch().results!!.toThreadSummary(user.uuid)
            ?: throw NoSuchElementException("No thread $query")
    }

    /** Stores the picked file [attachment] with the thread [threadId], read through the content resolver. */
    private fun upload(threadId: String, attachment: MessageContent.Attachment): MessageAttachment {
        // The whole file is read into memory. A null stream from the resolver throws at !!.
        val bytes = contentResolver.openInputStream(attachment.uri)!!.use { it.readBytes() }
        // The part is named "file" and carries the picked file's name and content type.
        val file = MultipartBody.Part.createFormData("file", attachment.fileName, bytes.toRequestBody(attachment.contentType))
        return api.uploadAttachment(threadId, file).fetch().results!!
    }

    /** Runs the call; an unsuccessful answer throws [HttpException]. */
    private fun <T> Call<T>.fetch(): T {
        // execute blocks the current thread until the answer arrives, and a network failure is
        // thrown as IOException.
        val response = execute()
        if (!response.isSuccessful) throw HttpException(response)
        // A successful answer without a body throws here.
        return response.body()!!
    }

    /**
     * Only Exception is caught, so any Error propagates past the Result.
     */
    private inline fun <T> result(block: () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: Exception) {
        Result.Failure(e)
    }

    /**
     * The block runs on each subscription, on the subscribing thread, so each subscriber makes its
     * own request.
     */
    private fun <T> single(block: () -> T): v_2<T> = v_2(Single.OnSubscribe { subscriber ->
        try {
            subscriber.onSuccess(block())
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    })
}
