package adtracking.events

import app.analytics2.EntryPoint
import zalroRia.ActionEvent

/**
 * Always reports the search context together with the restored action.
 */
class DetailAdBrowsedEvent(
    override val photo: AdInfo,
    override val link: ActionEvent,
    override val data: EntryPoint?,
) : AdListActionEvent(ListContext.SearchContext, ListAction.RestoredAction), AgencyListingEvent
