/*
 * Single-method interface mapping a categoria, a propertyType and a contract flag to a
 * string-to-string map.
 */
package app.filter.rows

fun interface FilterValuesProvider {
    fun valuesFor(
        categoria: String,
        propertyType: String,
        contract: Boolean,
    ): Map<String, String>
}
