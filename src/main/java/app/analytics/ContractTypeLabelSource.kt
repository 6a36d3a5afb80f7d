/*
 * Looks up a display label for a listing event type, or null.
 */
package app.analytics

import zalroRia.ListingEvent

interface ContractTypeLabelSource {
    fun getLabel(eventType: ListingEvent.ListingEventType): String?
}
