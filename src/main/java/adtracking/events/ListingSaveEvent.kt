/*
 * Passes ListContextType and UnsavedAction to AdListActionEvent and implements SaveListingEvent
 * with typed photo, link and data fields.
 */
package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

class ListingSaveEvent(
    override val photo: AdInfo,
    override val link: ActionEvent,
    override val data: EntryPoint,
) : AdListActionEvent(ListContext.ListContextType, ListAction.UnsavedAction), SaveListingEvent
