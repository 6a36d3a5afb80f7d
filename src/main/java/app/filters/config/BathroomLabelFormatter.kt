/*
 * Turns a runtime binding whose key is BA followed by a digit from 1 to 4 into a plural label. The
 * digit is the quantity and the binding value is the format argument.
 */
package app.filters.config

import app.filter.rows.FilterBinding
import app.filter.rows.FilterRuntimeBinding
import lu.lorbevan.android.R

object BathroomLabelFormatter : (FilterBinding) -> String {
    override fun invoke(labelInfo: FilterBinding): String {
        // Any binding that is not a FilterRuntimeBinding makes this cast throw.
        val filterLabelInfo = labelInfo as FilterRuntimeBinding
        // Example: the key "BA2" yields 2. Any other key, or a null key, gives null and an empty
        // label.
        val filterOption = "BA([1-4])".toRegex().matchEntire(filterLabelInfo.key.orEmpty())?.groupValues?.getOrNull(1)?.toInt()
        return filterOption?.let { filterLabelInfo.runtime.getString(R.plurals.__ld_bagni, it, filterLabelInfo.value.orEmpty()) } ?: ""
    }
}
