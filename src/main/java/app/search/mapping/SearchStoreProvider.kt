package app.search.mapping

/**
 * Provides a [SearchDataSource].
 */
fun interface SearchStoreProvider {

    /**
     * Having a single abstract method, it can be implemented by a lambda.
     */
    fun getStore(): SearchDataSource
}
