/*
 * Serves as the click callback for chat messages and routes each one by type through the
 * fragment's view model. Image messages open the image gallery. Attachment messages are offered to
 * the download flow.
 */
package messaging.thread.detail

import app.chat.message.AttachmentMessageUiModel
import app.chat.message.ImageMessageUiModel
import app.chat.message.MessageUiModel
import app.navigation.ImageGalleryRoute

class MessageEventHandler(
    private val fragment: MessagingThreadDetailFragment
) : (MessageUiModel) -> Unit {

    override fun invoke(message: MessageUiModel) {

        with(fragment){
            val viewModel = fragment.viewModel
            // Messages of any other type match no branch and are ignored.
            when (message) {
                is ImageMessageUiModel -> viewModel.navigateTo(
                    route = ImageGalleryRoute(imageMessage = message as ImageMessageUiModel)
                )
                is AttachmentMessageUiModel -> viewModel.downloadFlow.tryEmit(
                    message
                )
            }
        }
    }
}
