/*
 * Resolves the typology section title. For category "ST", typology "ST2" gives _tipo_posto_letto
 * and any other typology gives _tipo_stanza. Other categories follow the same filter_detail rule
 * as the category title.
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

object TypologyTitleResolver : (FiltersState, Map<String, Any?>?) -> String {
    override fun invoke(filtersState: FiltersState, sourceMap: Map<String, Any?>?): String {
        val categoria = filtersState.getValueFromMapOrState("categoria", sourceMap)
        // The ST check comes before the section check, so ST titles ignore the section.
        val sectionTitle = if (categoria == "ST") {
            when (filtersState.getValueFromMapOrState("tipologia", sourceMap)) {
                "ST2" -> R.string._tipo_posto_letto
                else -> R.string._tipo_stanza
            }
        } else {
            // Outside ST, only the "filter_detail" section gives RE, NC and TE their own strings.
            // A null map counts as another section.
            if (sourceMap?.get("section") == "filter_detail") {
                when(categoria) {
                    "RE" -> R.string.___categoria____case
                    "NC" -> R.string.___categoria____nuovo
                    "TE" -> R.string._terreni
                    else -> R.string._tipologia
                }
            } else {
                R.string._tipologia
            }

        }
        return filtersState.getQuantityOrString(sectionTitle, null)
    }
}
