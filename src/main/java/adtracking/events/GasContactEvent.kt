/*
 * Ad-list event fixed to SearchContext and UnsavedAction; AdClickTracker2 sends it for
 * SearchContext when only the old status has state 4.
 */
package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

class GasContactEvent (
    override val photo: AdInfo,
    override val link: ActionEvent,
    override val data: EntryPoint
) : AdListActionEvent(ListContext.SearchContext, ListAction.UnsavedAction), SaveListingEvent
