package app.search.mapping

import it.mivenia.android.filters.domain.FiltersApi

/**
 * Each name maps to one stored filters configuration, which is returned as a parsed engine.
 */
interface FilterLoader {
    /**
     * Load engine [FiltersApi] instance using the name of the file where the configuration is being stored.
     *
     * @param fileName Compiled contract or file name
     * @return Filters configuration for that resource
     */
    fun load(fileName: String?) : FiltersApi
}
