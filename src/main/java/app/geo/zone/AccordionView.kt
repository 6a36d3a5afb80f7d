/*
 * Calls the presenter makes on its view: show groups, rebind rows, toggle the select-all header
 * and scroll the list.
 */
package app.geo.zone

import app.filters.Group as Group2
import app.main.MainViewCallbacks
import map.view.Refreshable

interface AccordionView : MainViewCallbacks, Refreshable {
    fun showGroups(groupList: List<Group2>)
    fun notifyGroupsChanged()
    fun setSelectAllEnabled(isChecked: Boolean)
    fun scrollToPosition(position: Int)
}
