package app.search.mapping

import android.content.Context
import app.filters.FiltersModule
import it.mivenia.android.filters.domain.FiltersApi

class FilterLoaderImpl(val context: Context) : FilterLoader {

    override fun load(name: String?): FiltersApi {
        // No fallback is applied here. The filters of that schema version are used directly.
        return FiltersModule.getFactory(context, name).getConfig()
    }
}
