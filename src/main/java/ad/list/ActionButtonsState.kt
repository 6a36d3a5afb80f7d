/*
 * Reports whether sorting and the action buttons are enabled, the list context used for tracking
 * events, and a refresh hook.
 */
package ad.list

import adtracking.events.AdListActionEvent

interface ActionButtonsState {

    fun isSortingEnabled(): Boolean

    fun isActionButtonsEnabled(): Boolean

    val filterState: AdListActionEvent.ListContext

    fun refresh()

}
