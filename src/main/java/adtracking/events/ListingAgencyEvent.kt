/*
 * Same constructor shape as ListingAdvertiserEvent, but it passes RestoredAction and implements
 * AgencyListingEvent instead.
 */
package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

class ListingAgencyEvent(
    override val photo: AdInfo,
    override val link: ActionEvent,
    override val data: EntryPoint,
) : AdListActionEvent(ListContext.ListContextType, ListAction.RestoredAction), AgencyListingEvent
