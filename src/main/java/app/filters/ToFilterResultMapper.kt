/*
 * Wraps a map value in a RowModel and returns null for null input. The shared instance serves as a
 * reusable mapping function.
 */
package app.filters

import app.row.RowModel

class ToFilterResultMapper : Function1<Any?, RowModel?> {

    override fun invoke(value: Any?): RowModel? {
        val data = value as Map<String, Any>?
        data?.let {
            return RowModel(it)
        }
        return null
    }

    companion object {
        val instance = ToFilterResultMapper()
    }
}
