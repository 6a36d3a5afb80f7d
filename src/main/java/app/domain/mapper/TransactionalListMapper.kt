package app.domain.mapper

import app.search.mapping.SearchManagerFactoryImpl
import it.mivenia.android.domain.Mapper
import it.mivenia.android.search.data.entity.Search
import search.results.RowSearch

/**
 * Filters the searches of a list with a search manager, which is closed afterwards.
 */
class TransactionalListMapper(private val factory: SearchManagerFactoryImpl) : Mapper<List<Search>, List<RowSearch>> {

    /**
     * A new delegate is created each time it is read, so each call to map gets its own.
     */
    private val delegate get() = factory.create()

    override fun map(from: List<Search>): List<RowSearch> {
        // use closes the delegate even when filterSearches throws.
        return delegate.use { it.filterSearches(from) }
    }
}
