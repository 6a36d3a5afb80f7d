package app.filters

import android.content.Context
import app.filter.rows.FilterStateFactory
import it.mivenia.android.domain.AppProvider

/**
 * Gives the filter state factory for a search schema version; null asks for the current one.
 */
object FiltersModule {
    fun getFactory(context: Context, schemaVersion: String?): FilterStateFactory =
        FilterStateFactory(context, AppProvider.provider.getFiltersFor(schemaVersion)!!)
}
