/*
 * Sort option pairing a field with a direction; equals and hashCode use both strings, so equal
 * pairs match as map keys or set members.
 */
package search.results

class SearchResultsSort(val field: String, val direction: String) {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SearchResultsSort) return false

        if (field != o.field) return false
        return (direction == o.direction)
    }

    override fun hashCode(): Int {
        var result = field.hashCode()
        result = 31 * result + direction.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchResultsSort(field=$field, direction=$direction)"
    }
}
