/*
 * Passes ListContextType and SavedAction to AdListActionEvent; its typed photo, link and data
 * fields make it a ContactListingEvent.
 */
package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

class ListingContactEvent(
    override val photo: AdInfo,
    override val link: ActionEvent,
    override val data: EntryPoint,
) : AdListActionEvent(ListContext.ListContextType, ListAction.SavedAction), ContactListingEvent
