package consent3

import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener

/**
 * Listener class responsible to track the change of the consent for the vendors
 */
internal class ConsentChangedListener(private val manager: DidomiConsentManager) : EventListener() {
    /**
     * Any consent change re-reads the user status and reapplies vendor consent.
     */
    override fun consentChanged(event: ConsentChangedEvent) {
        manager.syncVendors()
    }
}
