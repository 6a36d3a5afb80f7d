/*
 * Sends a thread's draft text and selected attachments as one message, and shows a local outgoing
 * copy while the request runs. All shared state lives on the view model: the draft, the attachment
 * selection, the pending-message map keyed by second timestamps, and the flags the screen reads.
 * The timestamp picked for the local copy is also the MessageId passed to the repository.
 * handleResult uses that id to remove the copy on success, or on a failure that carries it. The
 * selection is emptied before the request, so a failed send does not bring it back.
 */
package messaging.thread.detail

import it.mivenia.android.domain.Result
import it.mivenia.android.messaging.data.WsApiSendMessageError
import it.mivenia.android.messaging.data.model.MessageContent
import app.chat.message.MessageId
import app.chat.model.Attachment
import app.chat.model.Message
import app.messaging.analytics.MessageSentEvent
import logging.Log2
import messaging4.MessagingThread

internal class SendMessageLambda(val viewModel: MessagingThreadDetailViewModel) {

    suspend operator fun invoke() {
        // Leading and trailing whitespace is trimmed, and the same text is sent both as plain text
        // and as HTML.
        val uncommittedMessageText = viewModel.messageText.value.trim()
        // Every group in the selection map is merged into one attachment list, in map order.
        val attachments = viewModel.attachmentSelection.value.values.flatten()

        val content = MessageContent(
            content = MessageContent.Content(
                    textPlain = uncommittedMessageText,
                    textHtml = uncommittedMessageText
            ),
            attachments = attachments.map {
                MessageContent.Attachment(
                        uri = it.uri,
                        contentType = it.contentType,
                        fileName = it.fileName,
                        size = it.size
                )
            },
            source = MessageContent.Source()
        )

        if (viewModel.attachmentSelection.value.isNotEmpty()) {
            viewModel.attachmentSelection.value = emptyMap()
        }

        // Seconds, not milliseconds: 1_700_000_000_123 ms becomes 1_700_000_000. The same value is
        // the pending-map key and the MessageId, so it is moved on to the next free second when taken.
        var time = System.currentTimeMillis() / 1000
        while (viewModel.pendingMessages.containsKey(time)) time++
        val threadId = viewModel.threadArgs.id
        // Local outgoing copy, shown until the send completes
        viewModel.pendingMessages[time] = Message(
                Long.MIN_VALUE,
                MessagingThread.Message.Direction.OUTGOING,
                content.content.textPlain,
                time,
                false,
                content.attachments.mapIndexed { index, attachment ->
                    Attachment(
                            -index.toLong(),
                            attachment.fileName,
                            attachment.uri.toString(),
                            attachment.contentType.toString(),
                            Long.MIN_VALUE,
                            threadId
                    )
                },
                null
        )

        // Any job held in sendJob is cancelled before the repository call starts.
        viewModel.sendJob?.cancel()
        val messageId = MessageId(time)

        val sendMessageUseCase = viewModel.sendMessageUseCase
        // checkNotNull throws IllegalStateException when there is no current user.
        val user = checkNotNull(sendMessageUseCase.account.currentUser)
        // Suspends until the repository returns a Result; no exception is caught here.
        val result = sendMessageUseCase.reportRepository.sendMessage(messageId, content, viewModel.threadArgs, user)
        handleResult(result)

    }

    /**
     * Success clears the pending copy, reports analytics if the thread has an ad and resets the
     * draft. Failure clears the pending copy only when the error carries a message id.
     */
    private fun handleResult(result: Result<MessageId>) {
        if (result is Result.Success) {
            val messageId = result.value
            // The event describes the thread's ad as the thread carries it.
            viewModel.threadArgs.ad?.let {
                val event = MessageSentEvent(
                        listingId = it.id,
                        contract = null,
                        type = it.rty,
                        advertiser = null,
                        price = it.price,
                        country = null,
                        region = null,
                        province = null,
                        city = it.city,
                        macroZone = null,
                        microZone = null,
                        agencyId = null,
                        threadId = viewModel.threadArgs.id
                )

                viewModel.tracker.track(event)
            }
            // The timestamp is the same key chosen in invoke, so only that message's local copy is
            // removed.
            viewModel.pendingMessages.remove(messageId.timestamp)
            viewModel.sendJob?.cancel()
            viewModel.sendJob?.cancel()

            // The unblock handler reads this flag and then leaves sendingState as it is instead of
            // applying blockedFallback.
            viewModel.sendSucceeded = true

            viewModel.sendingState.value = true
            viewModel.messageText.value = ""
            // The sent message comes back with the thread's messages.
            viewModel.navigator?.invalidate()
        }

        if (result is Result.Failure) {
            var cause = result.throwable
            // Other failures leave the pending copy in the map and are only logged.
            if (cause is WsApiSendMessageError) {
                val messageId = cause.messageId
                viewModel.pendingMessages.remove(messageId.timestamp)
                viewModel.sendJob?.cancel()
                viewModel.sendJob?.cancel()
            }
            Log2.info("MessagingThreadDetailPresenter", "Cannot send message", cause)
        }
    }
}
