package app.search.mapping

import android.content.Context
import filtersreader.FiltersFileReader
import it.mivenia.android.filters.domain.FiltersApi

class FilterLoaderImpl(val context: Context) : FilterLoader {

    override fun load(name: String): FiltersApi {
        // No fallback is applied here. The reader's result is unwrapped directly.
        return FiltersFileReader.read(context, name).get()
    }
}
