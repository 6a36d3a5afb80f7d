/*
 * Holds a search results title and subtitle, with hand-written equality, hashing and text output.
 */
package app.search.ui

class SearchResultsTitle(@JvmField val title: String?, @JvmField val subtitle: String?) : observable.FilterObservable {

    /**
     * This is a val set to null, so it is always null. equals, hashCode and toString still include
     * it.
     */
    @JvmField
    val subtitlePrefix: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultsTitle) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (subtitlePrefix != other.subtitlePrefix) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0 and each step multiplies by 31. For example, all three fields
        // null give 0.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (subtitlePrefix?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SearchResultsTitle(title=$title, subtitle=$subtitle, subtitlePrefix=$subtitlePrefix)"
    }

}
