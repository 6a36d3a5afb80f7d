/*
 * Declares conversions from domain enums, entry points and boolean flags to analytics name
 * strings, and from an analytics event to a screen class and name pair.
 */
package analytics

import app.analytics2.EntryPoint
import zalroRia.ActionEvent.ActionType
import zalroRia.ClickEvent.ContactOrigin
import zalroRia.ContactType
import zalroRia.ListingEvent.ListingEventType
import il.AnalyticsEvents
import app.search2.AlertFrequency

/**
 * Turns domain enums, events and flags into analytics name strings.
 */
interface AnalyticsNameMapper {
    fun searchEventName(contactType: ContactType): String
    /**
     * Both the entry point and the resulting name may be null.
     */
    fun mapRequestName(entryPoint: EntryPoint?): String?
    fun sanitizeName(name: String?): String?
    fun listingEventName(eventType: ListingEventType?): String?
    fun toScreenEvent(event: AnalyticsEvents): ScreenEvent2?
    fun flagValueName(value: Boolean?): String?
    fun navigationEventName(frequency: AlertFrequency): String
    fun clickTargetName(origin: ContactOrigin): String
    fun actionTypeName(action: ActionType): String

    /**
     * Holds a screen class and screen name; toScreenEvent may return none.
     */
    data class ScreenEvent2(
        val screenClass: String,
        val screenName: String
    )
}
