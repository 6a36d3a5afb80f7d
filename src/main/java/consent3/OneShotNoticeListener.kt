/*
 * Ends a consent notice flow on whichever comes first: an SDK error or the notice being hidden.
 */
package consent3

import consent.OnBoardingConsentFragment.FinishConsentAction
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import logging.Log2

/**
 * Singleshot listener responsible to complete the action and remove the listener
 */
internal class OneShotNoticeListener(
    private val manager: DidomiConsentManager,
    private val onDone: FinishConsentAction?
) : EventListener() {
    override fun error(event: ErrorEvent) {
        super.error(event)
        Log2.logErrorWithCause(
            "DidomiWrapper",
            "Error getting Didomi ready",
            Exception(event.errorMessage)
        )
        // Both handlers remove the listener before calling onDone, so the action runs for only one
        // event. A null onDone just detaches the listener.
        manager.didomi.removeEventListener(this)
        onDone?.invoke()
    }

    override fun hideNotice(event: HideNoticeEvent) {
        super.hideNotice(event)
        manager.didomi.removeEventListener(this)
        if (onDone != null) {
            onDone.invoke()
        }
    }
}
