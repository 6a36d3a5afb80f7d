/*
 * Defines messaging data access: paged and filtered thread reads, fetching one thread, sending
 * messages, updating settings and reporting users. The reads return Result directly, sending,
 * settings and reporting are suspend functions, and conversations and message search come back as
 * v_2 values.
 */
package valrizo

import app.chat.message.MessageId
import it.mivenia.android.domain.Result
import it.mivenia.android.messaging.data.model.MessageContent
import it.mivenia.android.messaging.data.model.UserReportForm
import it.mivenia.android.model.entity.User
import j40.v_2
import messaging4.MessagingThread
import messaging4.MessagingUserInfo2
import messaging4.PaginatedMessagingThread

interface MessagingRepository {
    fun getMessagesPage(
        user: User,
        page: Int,
        count: Int,
    ): Result<PaginatedMessagingThread>

    fun getBlockedUsers(): Result<*>

    /**
     * The timestamp may be null, while pushURN is required.
     */
    fun getThreadsFiltered(
        type: Int,
        user: User,
        timestamp: Long?,
        pushURN: String,
    ): Result<*>

    fun fetchThread(
        user: User,
        threadId: String,
        timestamp: Long,
    ): Result<*>

    /**
     * The recipient thread is passed as user and the sending account as sender. On success the
     * Result holds a MessageId.
     */
    suspend fun sendMessage(
        contentId: MessageId,
        content: MessageContent,
        user: MessagingThread,
        sender: User,
    ): Result<MessageId>

    suspend fun updateMessageSettings(
        sender: User,
    ): Any?

    suspend fun reportUser(
        user: User,
        report: UserReportForm,
    ): Result<Unit>

    /**
     * Unlike the Result-returning reads, this and searchMessages hand back a v_2 of messaging
     * types.
     */
    fun observeConversations(
        user: User,
    ): v_2<MessagingUserInfo2>

    fun searchMessages(
        user: User,
        query: String,
    ): v_2<MessagingThread>
}
