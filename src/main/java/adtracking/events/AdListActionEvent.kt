/*
 * Builds a tracking text listing for an ad action taken in a list. The context maps to "Search" or
 * "List", the action maps to Saved, Hidden, Unsaved or Restored, and "Ad" is always passed last.
 * Both when expressions must cover every sealed subclass, so a new context or action needs its own
 * branch.
 */
package adtracking.events

import app.listing.TextListing

sealed class AdListActionEvent(context: ListContext, action: ListAction): TextListing(
      when (context) {
          is ListContext.SearchContext -> "Search"
          is ListContext.ListContextType -> "List"
      },
      when (action) {
        is ListAction.SavedAction -> "Saved"
        is ListAction.HiddenAction -> "Hidden"
        is ListAction.UnsavedAction -> "Unsaved"
        is ListAction.RestoredAction -> "Restored"
    },
    "Ad"
) {
    sealed class ListContext {
        object SearchContext: ListContext()
        object ListContextType: ListContext()
    }
    sealed class ListAction {
        object HiddenAction: ListAction()
        object SavedAction: ListAction()
        object UnsavedAction: ListAction()
        object RestoredAction: ListAction()
    }
}
