/*
 * Builds a fresh MessagingThreadsViewModel on each invoke from the fragment's messaging API
 * wrapper and user manager, leaving the SavedStateHandle unused. One engine is shared by both use
 * cases and the dependencies, while each use case gets its own ConfigProvider.
 */
package messaging.threads

import androidx.lifecycle.SavedStateHandle
import app.session.api.UserProviders
import config.ConfigProvider
import messaging.MessagingEngines
import messaging3.GetPagedMessagingThreadsUseCase
import messaging3.MarkThreadsAsReadUseCase
import messaging3.MessagingDependencies

class ViewModelFactoryLambda(
    private val fragment: MessagingThreadsFragment
) : (SavedStateHandle) -> MessagingThreadsViewModel {

    override fun invoke(it: SavedStateHandle): MessagingThreadsViewModel {
        val engine = MessagingEngines.createFromApi(fragment.messagingApiWrapper)
        val userManager = fragment.userManager
        val getPagedMessagingThreadsUseCase = GetPagedMessagingThreadsUseCase(engine, userManager, ConfigProvider())
        val markThreadsAsReadUseCase = MarkThreadsAsReadUseCase(engine, ConfigProvider())
        // requireContext throws IllegalStateException if the fragment is not attached when this
        // factory runs.
        val dependencies = MessagingDependencies(engine, UserProviders.createUserManager(fragment.requireContext()))
        return MessagingThreadsViewModel(
            userManager,
            getPagedMessagingThreadsUseCase,
            markThreadsAsReadUseCase,
            dependencies
        )
    }
}
