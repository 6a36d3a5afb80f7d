/*
 * Gives Italian labels for the in-person and remote listing event types from a fixed map; any
 * other type returns null.
 */
package app.analytics

import zalroRia.ListingEvent

class ContractTypeLabels : ContractTypeLabelSource {
    val labels = mapOf(
        ListingEvent.ListingEventType.IN_PERSON to "Di persona",
        ListingEvent.ListingEventType.REMOTE to "A distanza"
    )

    override fun getLabel(eventType: ListingEvent.ListingEventType) = labels[eventType]
}
