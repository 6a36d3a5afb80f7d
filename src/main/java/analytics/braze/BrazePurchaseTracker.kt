/*
 * Sends purchases and custom events to a Braze instance that is fetched lazily on first use, so
 * building this tracker never touches Braze; every other backend hook does nothing.
 */
package analytics.braze

import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import java.math.BigDecimal

/**
 * Logs purchases and custom events to Braze.
 *
 * @param brazeInstance lazily obtained Braze instance
 */
class BrazePurchaseTracker(
    private val brazeInstance: Lazy<Braze>
) : PurchaseTracker {
    override fun logPurchase2(revenue: BigDecimal, properties: BrazeProperties) {
        // The product id and the currency EUR are fixed, so only the revenue and the properties
        // vary from call to call.
        brazeInstance.value.logPurchase("Listing Contact Request", "EUR", revenue, properties)
    }

    override fun clear() {
        /* Do nothing */
    }

    override fun setSuperProperties(pKeyValues: Map<String, Any?>) {
        /* Do nothing */
    }

    override fun removeProperties(pKeys: List<String>) {
        /* Do nothing */
    }

    override fun trackEvent(pEventType: String, pKeyValues: Map<String, Any?>) {
        val braze = brazeInstance.value
        val brazeProperties = BrazeProperties()

        // Copies each entry into a fresh property set; an empty map still logs the event, just
        // with no properties.
        pKeyValues.entries.forEach {
            brazeProperties.addProperty(it.key, it.value)
        }

        braze.logCustomEvent(pEventType, brazeProperties)
    }

    override fun trackScreen(
        pScreenName: String,
        pProperties: LinkedHashMap<String, Any?>
    ) {
        /* Do nothing */
    }

    override fun flush() {
        /* Do nothing */
    }
}
