package app.json

/**
 * Matches only the empty string. removeEmptyValues uses it to drop such list entries.
 */
object EmptyStringPredicate : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it == ""
    }
}
