/*
 * Lists the typology options for the resolved category, each with an element id, a label resource
 * and a "tip" mapping code. The RE, NC and TE lists are written here, and ST and NL come from
 * DefaultLists. Every other category, including BG, PS, MD, CP and UC, gets an empty list.
 */
package app.filters.config

import app.filter.rows.FilterOption
import app.filter.rows.StringResourceBlock
import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R
import typologies.DefaultLists

/**
 * Within a category each "tip" code is distinct. The same label resource can carry different codes
 * in different categories: _appartamento is "4" under RE and "54" under NC.
 */
object TypologyOptionsByCategory : (FiltersState, Map<String, Any?>?) -> List<FilterOption> {
    override fun invoke(filtersState: FiltersState, m: Map<String, Any?>?): List<FilterOption> {
        // A null or unknown category falls to the else branch and yields an empty list.
        val categoria = filtersState.getValueFromMapOrState("categoria", m)
        // Lists keep the order written, and ids are not sorted: RE10 comes after RE4, and NC3 sits
        // among the later NC entries. NC3 and NC6 are the ids that ShopFilterVisibility and
        // RoomFilterKeysBuilder test for.
        return when (categoria) {
            "RE" -> listOf(
                FilterOption("RE1", StringResourceBlock(R.string._appartamento), mapping = mapOf("tip" to "4")),
                FilterOption("RE2", StringResourceBlock(R.string._attico____mansarda), mapping = mapOf("tip" to "5")),
                FilterOption("RE4", StringResourceBlock(R.string._casa_indipendente), mapping = mapOf("tip" to "7")),
                FilterOption("RE10", StringResourceBlock(R.string._duplex____triplex), mapping = mapOf("tip" to "114")),
                FilterOption("RE5", StringResourceBlock(R.string._loft____open__space), mapping = mapOf("tip" to "31")),
                FilterOption("RE7", StringResourceBlock(R.string._rustico____casale), mapping = mapOf("tip" to "11")),
                FilterOption("RE11", StringResourceBlock(R.string._studio), mapping = mapOf("tip" to "113")),
                FilterOption("RE8", StringResourceBlock(R.string._villa), mapping = mapOf("tip" to "12"))
            )

            "NC" -> listOf(
                FilterOption("NC1", StringResourceBlock(R.string._appartamento), mapping = mapOf("tip" to "54")),
                FilterOption("NC2", StringResourceBlock(R.string._attico____mansarda), mapping = mapOf("tip" to "85")),
                FilterOption("NC5", StringResourceBlock(R.string._loft), mapping = mapOf("tip" to "60")),
                FilterOption("NC9", StringResourceBlock(R.string._villa____villetta), mapping = mapOf("tip" to "58")),
                FilterOption("NC3", StringResourceBlock(R.string._garage__box), mapping = mapOf("tip" to "57")),
                FilterOption("NC8", StringResourceBlock(R.string._ufficio), mapping = mapOf("tip" to "56")),
                FilterOption("NC7", StringResourceBlock(R.string._negozio), mapping = mapOf("tip" to "55")),
                FilterOption("NC6", StringResourceBlock(R.string._magazzino), mapping = mapOf("tip" to "61")),
                FilterOption("NC4", StringResourceBlock(R.string._capannone), mapping = mapOf("tip" to "59"))

            )

            "ST" -> DefaultLists.stTypologies()
            "NL" -> DefaultLists.nlTypologies()
            "TE" -> listOf(
                FilterOption("TE2", StringResourceBlock(R.string._terreni__agricoli), mapping = mapOf("tip" to "106")),
                FilterOption("TE1", StringResourceBlock(R.string._terreni__edificabili), mapping = mapOf("tip" to "107"))
            )
            else -> emptyList()
        }
    }
}
