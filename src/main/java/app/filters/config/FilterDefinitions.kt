package app.filters.config

import app.filter.rows.FilterDefinition
import app.filter.rows.GeoManagers
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.filters.domain.BaseFilters
import it.mivenia.android.filters.domain.FiltersState
import it.mivenia.android.search.data.entity.Search
import options.SearchOptions
import query.SearchQuery
import summary.FilterSummary

/**
 * Filter configuration built from the filter models of [FilterCatalog].
 */
object FilterDefinitions : BaseFilters() {

    /**
     * The ids are checked before associateBy, which would otherwise keep only the last filter for
     * a repeated id. The first access throws IllegalArgumentException on a duplicate.
     */
    private val filtersById by lazy {
        require(FilterCatalog.instance.allFilters.map { it.id }.toSet().size == FilterCatalog.instance.allFilters.size) {
            "There are duplicate filters id"
        }
        FilterCatalog.instance.allFilters.associateBy { it.id }
    }

    /**
     * Every category gets the same two filters, read from FilterCatalog.instance.filters. A key
     * missing there leaves a null entry in the list. A category absent from this map, such as
     * "AS", gets no group.
     */
    private val filterGroups by lazy {
        val filterMap = FilterCatalog.instance.filters

        mapOf(
            "RE" to arrayListOf(filterMap["contratto"], filterMap["categoria_tipologia"]),
            "BG" to arrayListOf(filterMap["contratto"], filterMap["categoria_tipologia"]),
            "NC" to arrayListOf(filterMap["contratto"], filterMap["categoria_tipologia"]),
            "ST" to arrayListOf(filterMap["contratto"], filterMap["categoria_tipologia"]),
            "TE" to arrayListOf(filterMap["contratto"], filterMap["categoria_tipologia"]),
            "PS" to arrayListOf(filterMap["contratto"], filterMap["categoria_tipologia"]),
            "MD" to arrayListOf(filterMap["contratto"], filterMap["categoria_tipologia"]),
            "CP" to arrayListOf(filterMap["contratto"], filterMap["categoria_tipologia"]),
            "UC" to arrayListOf(filterMap["contratto"], filterMap["categoria_tipologia"]),
            "NL" to arrayListOf(filterMap["contratto"], filterMap["categoria_tipologia"]),
        )
    }

    private val categoryAndContract by lazy {
        val map = FilterCatalog.instance.filters
        arrayListOf(map["categoria"], map["contratto"])
    }

    private val stateHandler = FiltersUiState
    private val priceFilter = PhoneStepFragment
    private val paramMapper = FilterParamMapper

    /**
     * All filters keyed by id
     */
    override val filters: Map<String, FilterDefinition>
        get() = filtersById

    override val filtersByGroup: Map<String, List<FilterDefinition?>>
        get() = filterGroups

    /**
     * This is evaluated on first access and throws IllegalStateException if the catalog has no
     * "categoria" filter.
     */
    override val firstFilter: FilterDefinition by lazy {
        FilterCatalog.instance.filters["categoria"]
            ?: error("Cannot find root filter model")
    }

    override val secondFilter: FilterDefinition?
        get() = null

    override val filterList
        get() = categoryAndContract

    /**
     * With no keys declared, callers iterating [keys] do nothing here.
     */
    override val keys: Set<String> = emptySet()

    override val title: String?
        get() = null

    override val selectedFilters
        get() = contractAndTypology

    /**
     * These entries are looked up in [filters] (allFilters by id), while the groups above use
     * FilterCatalog.instance.filters, so the two can differ.
     */
    private val contractAndTypology by lazy {
        arrayListOf(filters["contratto"], filters["categoria_tipologia"])
    }

    override fun createSearchQuery(
        state: FiltersState,
        search: Search,
        options: SearchOptions?,
        geoManagers: GeoManagers,
    ): SearchQuery = stateHandler.createSearchQuery(state, search, options, geoManagers)

    override fun putQueryParams(state: FiltersState, params: LinkedHashMap<String, String>, geoManagers: GeoManagers) {
        stateHandler.putQueryParams(state, params, geoManagers)
    }

    override fun putAdParams(state: FiltersState, ad: Ad, params: LinkedHashMap<String, String>) {
        stateHandler.putAdParams(state, ad, params)
    }

    /**
     * This is true only for an exact "NC" stored under "categoria". Any other or absent value
     * gives false.
     */
    override fun isNcCategory(state: FiltersState): Boolean = state.getValue("categoria") == "NC"

    override fun summaryOf(state: FiltersState): FilterSummary = priceFilter.summaryOf(state)

    override fun titleFor(filterKey: String): String? = null

    // Nothing to set up for this configuration.
    override fun initialize() {}

    override fun valuesFor(contract: String, category: String, isCollection: Boolean): Map<String, String> =
        paramMapper.valuesFor(contract, category, isCollection)
}
