/*
 * Titled group of sort preference options. Equality needs an equal title and items equal element
 * by element in the same order, with PreferenceOption's own equals deciding each pair and null
 * entries matching only null.
 */
package search.results

import preference.PreferenceOption

class SearchResultsSortingList(val title: String, val items: ArrayList<PreferenceOption?>) {

    public override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SearchResultsSortingList) return false

        val list = o

        if (if (title != null) (title != list.title) else (list.title != null)) return false
        return if (items != null) (items == list.items) else (list.items == null)
    }

    override fun hashCode(): Int {
        var result = if (title != null) title.hashCode() else 0
        result = 31 * result + (if (items != null) items.hashCode() else 0)
        return result
    }

    override fun toString(): String {
        return "SearchResultsSortingList(title=" + title + ", items=" + items + ")"
    }
}
