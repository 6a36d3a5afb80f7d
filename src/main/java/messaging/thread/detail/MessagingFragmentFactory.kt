package messaging.thread.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import messaging2.DefaultMessagingApiWrapper
import messaging2.MessagingApiWrapper

/**
 * Custom fragment factory used to pass dependencies through the fragment constructor.
 *
 * @param dependencies  [DefaultMessagingApiWrapper] dependencies.
 */
internal class MessagingFragmentFactory(
    dependencies: DefaultMessagingApiWrapper
) : FragmentFactory() {

    // region Private Properties

    private val dependencies: MessagingApiWrapper = dependencies

    /**
     * [AdDetailNavigator] instance.
     */
    private val adNavigator: AdDetailNavigator = AdDetailNavigatorImpl

    // endregion

    // region Override methods

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (loadFragmentClass(classLoader, className)) {
            MessagingThreadDetailFragment::class.java -> MessagingThreadDetailFragment(
                dependencies, adNavigator
            )
            else -> super.instantiate(classLoader, className)
        }
    }

    // endregion
}
