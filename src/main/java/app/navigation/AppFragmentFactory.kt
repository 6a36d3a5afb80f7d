/*
 * Builds the two messaging fragments with the messaging API and repository passed into their
 * constructors. Every other fragment class goes to the default FragmentFactory.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import messaging2.MessagingApiRepository
import messaging2.MessagingApiWrapper
import repository.Repository
import messaging.thread.detail.AdDetailNavigator
import messaging.thread.detail.AdDetailNavigatorImpl
import messaging.thread.detail.MessagingThreadDetailFragment
import messaging.threads.MessagingThreadsFragment

class AppFragmentFactory(
    messagingApi: MessagingApiRepository,
    private val repository: Repository
) : FragmentFactory() {

    private val dependencies: MessagingApiWrapper = messagingApi
    /**
     * One shared navigator instance goes to every thread detail fragment.
     */
    private val provider: AdDetailNavigator = AdDetailNavigatorImpl

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Resolving the name to a class lets the checks below compare exact classes, so a subclass
        // falls through to the default branch.
        val fragmentClass = loadFragmentClass(classLoader, className)
        return when {
            fragmentClass == MessagingThreadsFragment::class.java -> MessagingThreadsFragment(dependencies, repository)
            fragmentClass == MessagingThreadDetailFragment::class.java -> MessagingThreadDetailFragment(dependencies, provider)
            else -> super.instantiate(classLoader, className)
        }
    }
}
