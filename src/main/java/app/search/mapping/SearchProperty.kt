package app.search.mapping

/**
 * A search property with a key, a title and a value.
 */
class SearchProperty(key: String, val title: String, val value: String) {
    /** The key with the "prp_" prefix that readers look properties up by ("luogo" gives "prp_luogo"). */
    val key: String = "prp_$key"
    /**
     * Always "1", so equality in practice depends on key, title and value.
     */
    val enabled: String = "1"

    /**
     * Returns the property as a map.
     */
    fun toMap(): Map<String, String> = mapOf(
        "key" to key,
        "title" to title,
        "value" to value,
        "enabled" to enabled
    )

    /** Compares all attributes. */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchProperty) return false

        if (key != other.key) return false
        if (title != other.title) return false
        if (value != other.value) return false
        if (enabled != other.enabled) return false

        return true
    }

    /**
     * Uses the same four fields as equals, so equal properties give equal hash codes.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }

    override fun toString(): String =
        "SearchProperty(key=$key, title=$title, value=$value, enabled=$enabled)"

}
