/*
 * Lists the category options allowed for the resolved contract, in a fixed order. "V" offers NC
 * but not ST, "A" offers ST but not NC, and "AS" offers neither.
 */
package app.filters.config

import app.filter.rows.FilterOption
import it.mivenia.android.filters.domain.FiltersState
import properties.selectOptions

object ContractCategoryList : (FiltersState, Map<String, Any?>?) -> List<FilterOption> {
    override fun invoke(filtersState: FiltersState, sourceMap: Map<String, Any?>?): List<FilterOption> {
        val contractId = filtersState.getValueFromMapOrState("contratto", sourceMap)
        // Any contract other than these three, including null, makes error throw
        // IllegalStateException.
        return when (contractId) {
            "V" -> FilterConfig.categoryOptions.value.selectOptions("RE", "NC", "BG", "PS", "UC", "NL", "MD", "CP", "TE")
            "A" -> FilterConfig.categoryOptions.value.selectOptions("RE", "ST", "BG", "PS", "UC", "NL", "MD", "CP", "TE")
            "AS" -> FilterConfig.categoryOptions.value.selectOptions("RE", "BG", "PS", "UC", "NL", "MD", "CP", "TE")
            else -> error("Unknown contract $contractId")
        }
    }
}
