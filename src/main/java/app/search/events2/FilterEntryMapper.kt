/*
 * Turns each non-null map into a RowModel and passes it, with its index, to the callback; null
 * maps yield null.
 */
package app.search.events2

import app.row.RowModel

internal class FilterEntryMapper(private val onRowCreated: (Int, RowModel) -> Unit) :
    (Int, Map<*, *>?) -> RowModel? {
    override fun invoke(index: Int, values: Map<*, *>?): RowModel? {
        if (values == null) return null
        val row = RowModel(values as Map<String, Any>)
        onRowCreated(index, row)
        return row
    }
}
