package app.search.mapping

/**
 * `SearchManagerFactory` is an interface that defines a contract for creating instances
 * of `SearchManager`.
 *
 * This abstraction allows for flexible creation of `SearchManager` objects while
 * separating the responsibility of object creation from the usage.
 */
interface SearchManagerFactory {

    /**
     * Creates and provides an instance of `SearchManager` used to process search data.
     *
     * @return An implementation of the SearchManager interface.
     */
    fun create(): RowSearchManager
}
