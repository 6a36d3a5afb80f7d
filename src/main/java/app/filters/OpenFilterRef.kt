/*
 * Builds a RowModel from the tapped filter's row properties and passes it to
 * filterManager.createListener. It then navigates to the filter item made for the current search,
 * and a null listener skips navigation.
 */
package app.filters

import app.row.RowModel
import app.ui.rows.FilterItem as Filter

internal class OpenFilterRef(private val receiver: FiltersViewModel) : (Filter) -> Unit {
    override fun invoke(filterItem: Filter) {
        val row = RowModel(filterItem.rowProperties)?.let(receiver.filterManager::createListener)
        if (row != null) receiver.navigateTo(receiver.filterState.createFilterItem(row, receiver.search))
    }
}
