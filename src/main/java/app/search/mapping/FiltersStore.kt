package app.search.mapping

import java.io.Closeable

/**
 * Represents a container for storing and managing filter data.
 * Provides mechanisms to store filter data and resource cleanup.
 */
interface FiltersStore : Closeable {

    /**
     * Retrieves the current stored filters as a map of key-value pairs.
     * This method provides access to the filter data for querying or transformation.
     *
     * @return A [LinkedHashMap] containing the filter keys and their corresponding values.
     *         The order of insertion is preserved in the resulting map.
     */
    fun getFilters() : LinkedHashMap<String, Any?>

    /**
     * Updates or sets the filters in the store.
     *
     * @param filters A [HashMap] containing the filter keys and their associated values.
     */
    fun setFilters(filters: HashMap<String, Any?>)
}
