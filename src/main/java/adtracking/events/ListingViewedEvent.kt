/*
 * Sealed subtype of AdInfoEventSource that the light list and map viewed events implement.
 */
package adtracking.events

sealed interface ListingViewedEvent : AdInfoEventSource
