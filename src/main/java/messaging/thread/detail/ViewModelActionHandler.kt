/*
 * A no-argument callback that forwards every call to the view model's ad info click handler.
 */
package messaging.thread.detail

class ViewModelActionHandler(
    private val fragment: MessagingThreadDetailFragment
) : () -> Unit {

    override fun invoke() {
        with(fragment){
            viewModel.onAdInfoClicked()
        }
    }
}
