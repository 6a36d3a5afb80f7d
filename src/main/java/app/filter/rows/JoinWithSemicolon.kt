/*
 * Joins items with ";" and no spaces, e.g. [1, null] gives "1;null".
 */
package app.filter.rows

internal object JoinWithSemicolon : (List<Any?>) -> String {
    override fun invoke(list: List<Any?>): String = list.joinToString(";")
}
