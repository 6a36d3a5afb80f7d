/*
 * Writes the given text into the view model's messageText holder.
 */
package messaging.thread.detail

internal class StateStringSetter(private val fragment: MessagingThreadDetailFragment) : (String) -> Unit {

    override fun invoke(value: String) {
        fragment.viewModel.messageText.value = value
    }
}
