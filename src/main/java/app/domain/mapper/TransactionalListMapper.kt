package app.domain.mapper

import app.search.mapping.SearchManagerFactoryImpl
import it.mivenia.android.domain.Mapper
import it.mivenia.android.search.data.entity.Search
import search.results.RowSearch

/**
 * Filters the searches of a list with a search manager, which is closed afterwards.
 */
class TransactionalListMapper(factory: SearchManagerFactoryImpl) : Mapper<List<Search>, List<RowSearch>> {

    /**
     * The delegate is created once, when the mapper is built.
     */
    private val delegate = factory.create()

    override fun map(from: List<Search>): List<RowSearch> {
        // use closes the delegate even when filterSearches throws.
        return delegate.use { it.filterSearches(from) }
    }
}
