package app.domain.mapper

import app.search.mapping.SearchManagerFactoryImpl
import it.mivenia.android.domain.Mapper

/**
 * Filters the searches of a list with a search manager, which is closed afterwards.
 */
class TransactionalListMapper(factory: SearchManagerFactoryImpl) : Mapper {

    /**
     * The delegate is created once, when the mapper is built.
     */
    private val delegate = factory.create()

    override fun map(from: Any): Any? {
        // use closes the delegate even when filterSearches throws. from must be a List.
        return delegate.use { it.filterSearches(from as List<*>) }
    }
}
