/*
 * Mirrors the view model's sendUiState flow onto the send button, turning its enabled and
 * clickable flags on or off together; the call suspends while collecting.
 */
package messaging.thread.detail

class EnabledStateCollector(
    private val fragment: MessagingThreadDetailFragment
) {
    suspend fun collectEnabledState() {
        fragment.viewModel.sendUiState.collect { enabled ->
            val sendCv = fragment.binding.sendMessageView.binding.buttonSendMessage
            if (enabled) {
                sendCv.apply {
                    isEnabled = true
                    isClickable = true
                }
            } else {
                sendCv.apply {
                    isEnabled = false
                    isClickable = false
                }
            }
        }
    }
}
