/*
 * Handles a tap on a visit plan message by opening its external link: the agent link when the
 * current user is the agent, otherwise the guest link. A null or empty link emits on errorEvents
 * instead, and UiStateCollector turns that into an error dialog.
 */
package messaging.thread.detail

import app.chat.message.VisitPlanMessageUiModel
import app.navigation.NavEvent

internal class InputSubmitHandler(private val fragment: MessagingThreadDetailFragment) :
    (VisitPlanMessageUiModel) -> Unit {

    override fun invoke(message: VisitPlanMessageUiModel) {
        with(fragment.viewModel) {
            if (message.isUserAgent) {
                if (!message.agentLink.isNullOrEmpty()) {
                    navigateTo(
                        NavEvent.ExternalUrl(
                            message.agentLink
                        )
                    )
                } else {
                    errorEvents.tryEmit(Unit)
                }
            } else {
                if (!message.guestLink.isNullOrEmpty()) {
                    navigateTo(
                        NavEvent.ExternalUrl(
                            message.guestLink
                        )
                    )
                } else {
                    errorEvents.tryEmit(Unit)
                }
            }
        }
    }
}
