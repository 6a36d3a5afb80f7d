/*
 * Turns a contract code, a category code and a collection flag into a two-entry map of "contratto"
 * and "categoria" values, using fixed lookup tables with defaults for unknown codes.
 */
package app.filters.config

import app.filter.rows.FilterValuesProvider

/**
 * Maps contract and category codes to filter values.
 */
object FilterParamMapper : FilterValuesProvider {

    /**
     * Any code missing here becomes "V" in valuesFor.
     */
    private val contractCodes = mapOf(
        "1" to "V",
        "2" to "A",
    )

    /**
     * "6" and "27" both map to "NC"; any unknown code becomes "RE".
     */
    private val categoryCodes = mapOf(
        "1"  to "RE",
        "4"  to "ST",
        "6"  to "NC",
        "20" to "PS",
        "21" to "MD",
        "22" to "BG",
        "23" to "UC",
        "24" to "TE",
        "25" to "CP",
        "26" to "NL",
        "27" to "NC",
    )

    /**
     * With isCollection true, contract is ignored: ("2", "22", false) gives "A" and "BG", while
     * ("2", "22", true) gives "AS" and "BG".
     */
    override fun valuesFor(contract: String, category: String, isCollection: Boolean): Map<String, String> = when {
        isCollection -> mapOf(
            "contratto" to "AS",
            "categoria" to categoryCodes.getOrDefault(category, "RE"),
        )
        else -> mapOf(
            "contratto" to contractCodes.getOrDefault(contract, "V"),
            "categoria" to categoryCodes.getOrDefault(category, "RE"),
        )
    }
}
