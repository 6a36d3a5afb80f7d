package messaging.thread.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import messaging2.DefaultValriZo
import messaging2.ValriZo

/**
 * Custom fragment factory used to pass dependencies through the fragment constructor.
 *
 * @param dependencies  [DefaultValriZo] dependencies.
 */
internal class MessagingFragmentFactory(
    dependencies: DefaultValriZo
) : FragmentFactory() {

    // region Private Properties

    private val dependencies: ValriZo = dependencies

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
