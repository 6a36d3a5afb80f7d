/*
 * Each create call wraps a newly built runtime store from the factory in a RowSearchManager.
 */
package app.search.mapping

class SearchManagerFactoryImpl(private val runtimeFactory: SearchRuntimeEnvironmentFactoryImpl) : SearchManagerFactory {

    override fun create(): RowSearchManager {
        // compose the runtime
        return RowSearchManager(runtimeFactory.getStore())
    }
}
