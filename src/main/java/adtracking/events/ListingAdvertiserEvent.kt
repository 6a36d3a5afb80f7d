/*
 * Passes ListContextType and HiddenAction to AdListActionEvent; photo, link and data are typed
 * AdInfo, ActionEvent and EntryPoint, with none nullable.
 */
package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

class ListingAdvertiserEvent(
    override val photo: AdInfo,
    override val link: ActionEvent,
    override val data: EntryPoint,
) : AdListActionEvent(ListContext.ListContextType, ListAction.HiddenAction), AdvertiserListingEvent
