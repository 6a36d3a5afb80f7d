/*
 * Builds a tracking text listing for an action on the detail screen. The single context yields
 * "Detail", the second value is always "Clicked", and the action maps to Save, Hide, Unsave or
 * Restore. Any new subclass needs a matching when branch.
 */
package adtracking.events

import app.listing.TextListing

sealed class DetailActionEvent(context: DetailContext, action: DetailAction): TextListing(
    when (context) {
        is DetailContext.DetailContextType -> "Detail"
    },
    "Clicked",
    when (action) {
        is DetailAction.SaveAction  -> "Save"
        is DetailAction.HideAction -> "Hide"
        is DetailAction.UnsaveAction -> "Unsave"
        is DetailAction.RestoreAction -> "Restore"
    }
) {
    sealed class DetailContext {
        object DetailContextType: DetailContext()
    }
    sealed class DetailAction {
        object SaveAction: DetailAction()
        object HideAction: DetailAction()
        object UnsaveAction: DetailAction()
        object RestoreAction: DetailAction()
    }
}
