/*
 * Marks the tapped tab checked, then reports it to onFilterChanged as checked.
 */
package app.filters

import app.ui.rows.TabItem

internal class UpdateTabItemRef(private val receiver: FiltersViewModel) : (TabItem) -> Unit {
    override fun invoke(item: TabItem) {
        item.checked = true
        receiver.onFilterChanged(item, true, null)
    }
}
