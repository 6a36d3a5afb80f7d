package io.sentry

import consent.OnBoardingConsentFragment.FinishConsentAction
import consent3.DidomiConsentManager
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.functionalinterfaces.DidomiCallable

/**
 * The consent notice's error callback: the one-shot listener is removed and the flow finishes, as
 * when the notice is hidden.
 */
internal class i2_2(
    private val manager: DidomiConsentManager,
    private val listener: EventListener,
    private val onDone: FinishConsentAction?,
) : DidomiCallable {
    override fun call() {
        manager.didomi.removeEventListener(listener)
        onDone?.invoke()
    }
}
