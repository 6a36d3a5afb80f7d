/*
 * Turns clicks and status changes of ads in a list into analytics events and sends them through
 * AnalyticsManager. setPosition sends a plain click event labelled with the list position.
 * bindListener reads the new and old status, position, ad and entry point from AdLoggerParams. It
 * picks one event class from the first status check that matches and from the list context, then
 * tracks that single event. Each event gets the ad's analytics model from toAdUiModelWithDefaults,
 * which passes null as the second argument of toAdUiModel, and the ad's sender info from
 * toSenderInfo.
 */
package ad.listing

import adtracking.events.AdListActionEvent
import adtracking.events.AnalyticsEvent
import adtracking.events.ElectricityContactEvent
import adtracking.events.DetailAdBrowsedEvent
import adtracking.events.GasContactEvent
import adtracking.events.ListingAdvertiserEvent
import adtracking.events.ListingAgencyEvent
import adtracking.events.ListingContactEvent
import adtracking.events.ListingSaveEvent
import adtracking.events.ListingViewedEvent22
import app.analytics2.AnalyticsManager
import app.analytics2.EntryPoint
import app.search2.ListingsViewMode
import zalroRia.toSenderInfo
import it.mivenia.android.ad.domain.model.Ad
import app.core2.toAdUiModel

/** The analytics model of the ad, at its list position and view mode where known. */
private fun Ad.toAdUiModelWithDefaults(position: Int? = null, viewMode: ListingsViewMode? = null) =
    toAdUiModel(this, null, position, viewMode)

/** Tracks the clicks and status changes of a list's ads. */
interface AdClickTracker {
    fun setPosition(position: Int)

    // Called with a list context and the parameters of a status change; the implementation below
    // tracks at most one event per call.
    fun bindListener(context: AdListActionEvent.ListContext, params: AdLoggerParams)
}

/**
 * Keeps no state and only calls the static AnalyticsManager.track, so one instance can be used for
 * any list.
 */
class AdClickTracker2 : AdClickTracker {
    override fun setPosition(position: Int) {
        // Category "Search", action "Clicked", label from the position plus one: position 2 is
        // sent as "Ad - 3".
        AnalyticsManager.track(AnalyticsEvent(
            "Search",
            "Clicked",
            "Ad - " + (position + 1)
        ))
    }

    // The new status flags are checked first, then the old ones (flags 4 and 8)
    override fun bindListener(context: AdListActionEvent.ListContext, params: AdLoggerParams) {
        val newStatus = params.newStatus
        val position = params.position
        val ad = params.ad
        // A list without an entry point is not tracked.
        val entryPoint: EntryPoint = params.entryPoint ?: return
        // Only the first matching branch counts. A newStatus that has both 4 and 8 gives a state-4
        // event, and oldStatus is read only when newStatus has neither.
        val event = if ( AdMapper.hasState(newStatus, 4) ) {
            // This when is used as a value and has no else, so these two ListContext values must
            // cover every case.
            when (context) {
                // Events for the new status carry the ad's list position and always ListMode as
                // the view mode.
                AdListActionEvent.ListContext.ListContextType -> ListingContactEvent(
                    ad.toAdUiModelWithDefaults(
                        position, ListingsViewMode.ListMode
                    ), ad.toSenderInfo(), entryPoint
                )
                AdListActionEvent.ListContext.SearchContext -> ElectricityContactEvent(
                    ad.toAdUiModelWithDefaults(
                        position, ListingsViewMode.ListMode
                    ), ad.toSenderInfo(), entryPoint
                )
            }
        } else if ( AdMapper.hasState(newStatus, 8) ) {
            when (context) {
                AdListActionEvent.ListContext.ListContextType -> ListingAdvertiserEvent(
                    ad.toAdUiModelWithDefaults(
                        position, ListingsViewMode.ListMode
                    ), ad.toSenderInfo(), entryPoint
                )
                AdListActionEvent.ListContext.SearchContext -> ListingViewedEvent22(
                    ad.toAdUiModelWithDefaults(
                        position, ListingsViewMode.ListMode
                    ), ad.toSenderInfo(), entryPoint
                )
            }
        } else if ( AdMapper.hasState(params.oldStatus, 4) ) {
            when (context) {
                // Events for the old status build the ad model with no position and no view mode.
                AdListActionEvent.ListContext.ListContextType -> ListingSaveEvent(
                    ad.toAdUiModelWithDefaults(), ad.toSenderInfo(), entryPoint
                )
                AdListActionEvent.ListContext.SearchContext -> GasContactEvent(
                    ad.toAdUiModelWithDefaults(), ad.toSenderInfo(), entryPoint
                )
            }
        } else if ( AdMapper.hasState(params.oldStatus, 8) ) {
                when (context) {
                    AdListActionEvent.ListContext.ListContextType -> ListingAgencyEvent(
                        ad.toAdUiModelWithDefaults(), ad.toSenderInfo(), entryPoint
                    )
                    AdListActionEvent.ListContext.SearchContext -> DetailAdBrowsedEvent(
                        ad.toAdUiModelWithDefaults(), ad.toSenderInfo(), entryPoint
                    )
                }
        }
        else { return }

        // Reached only when one of the four checks matched, so no event is tracked for a status
        // that has neither flag.
        AnalyticsManager.track(event)
    }

}
