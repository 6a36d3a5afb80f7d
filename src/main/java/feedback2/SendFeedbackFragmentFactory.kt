/*
 * Supplies SendFeedbackFragment with its two constructor dependencies, which no-argument
 * instantiation cannot provide. Every other class name goes to the default FragmentFactory
 * behaviour.
 */
package feedback2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import feedback.SendFeedbackRepository
import feedback.request.FeedbackRequest

internal class SendFeedbackFragmentFactory(
    private val viewModel: SendFeedbackRepository,
    private val navigator: FeedbackRequest.FeedbackRequestFactory
) : FragmentFactory() {

    override fun instantiate(
        classLoader: ClassLoader,
        className: String
    ): Fragment {
        // The when compares the resolved Class for equality, so only SendFeedbackFragment itself
        // matches and a subclass falls through to super.
        return when (loadFragmentClass(classLoader, className)) {
            SendFeedbackFragment::class.java -> {
                SendFeedbackFragment(
                    feedbackDataSource = viewModel,
                    sendFeedbackModelFactory = navigator
                )
            }
            else -> super.instantiate(classLoader, className)
        }
    }
}
