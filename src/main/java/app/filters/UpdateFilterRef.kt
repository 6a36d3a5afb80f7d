/*
 * Passes a filter's checked change on to onFilterChanged, with null as third argument.
 */
package app.filters

import app.ui.rows.FilterItem as Filter

internal class UpdateFilterRef(private val receiver: FiltersViewModel) :
    (Filter, Boolean) -> Unit {
    override fun invoke(filter: Filter, isChecked: Boolean) {
        receiver.onFilterChanged(filter, isChecked, null)
    }
}
