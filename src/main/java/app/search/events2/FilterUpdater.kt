/*
 * Forwards each created row and its index to RowFilterFactory.createFilter; a single shared
 * instance sits in the companion.
 */
package app.search.events2

import app.row.RowModel
import app.search.filter.RowFilterFactory

internal class FilterUpdater : (Int, RowModel) -> Unit {
    override fun invoke(index: Int, row: RowModel) {
        RowFilterFactory.createFilter(index, row)
    }

    companion object {
        val instance = FilterUpdater()
    }
}
