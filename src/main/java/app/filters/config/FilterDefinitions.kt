package app.filters.config

import app.filter.rows.FilterDefinition
import app.filter.rows.GeoManagers
import app.filters.definitions.SearchFilterConfig
import app.search2.SearchInfo
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.filters.domain.BaseFilters
import it.mivenia.android.filters.domain.FiltersState
import it.mivenia.android.search.data.entity.Search
import search.wiring.LocationSource

/**
 * Filter configuration built from the filter models of [FilterConfig].
 */
object FilterDefinitions : BaseFilters() {

    /**
     * The ids are checked before associateBy, which would otherwise keep only the last filter for
     * a repeated id. The first access throws IllegalArgumentException on a duplicate.
     */
    private val filtersById by lazy {
        require(FilterConfig.allFilters().map { it.id }.toSet().size == FilterConfig.allFilters().size) {
            "There are duplicate filters id"
        }
        FilterConfig.allFilters().associateBy { it.id }
    }

    /**
     * Each category's rows, as FilterGroupsByCategory lists them from FilterConfig.filtersByKey().
     * A key missing there leaves a null entry in the list. A category absent from this map, such
     * as "AS", gets no group.
     */
    private val filterGroups by lazy(FilterGroupsByCategory)

    private val categoryAndContract by lazy {
        val map = FilterConfig.filtersByKey()
        listOfNotNull(map["categoria"], map["contratto"])
    }

    private val paramMapper = FilterParamMapper

    /**
     * All filters keyed by id
     */
    override val filters: Map<String, FilterDefinition>
        get() = filtersById

    override val filtersByGroup: Map<String, List<FilterDefinition>>
        get() = filterGroups.mapValues { it.value.filterNotNull() }

    /**
     * This is evaluated on first access and throws IllegalStateException if the catalog has no
     * "categoria" filter.
     */
    override val firstFilter: FilterDefinition by lazy {
        FilterConfig.filtersByKey()["categoria"]
            ?: error("Cannot find root filter model")
    }

    override val currentFilter: FilterDefinition
        get() = checkNotNull(LocationFilterGetter())

    // The results' chips: category and contract, then the main fields (typology, price, surface, rooms).
    override val filterList
        get() = categoryAndContract + MainFilterFieldKeys().filterNotNull()

    /**
     * With no keys declared, callers iterating [keys] do nothing here.
     */
    override val keys: Set<String> = emptySet()

    override val name: String
        get() = ""

    override val selectedFilters
        get() = contractAndTypology

    /**
     * These entries are looked up in [filters] (allFilters by id), while the groups above use
     * FilterConfig.filtersByKey(), so the two can differ.
     */
    private val contractAndTypology by lazy {
        listOfNotNull(filters["contratto"], filters["categoria_tipologia"])
    }

    /** No query builder is joined to this configuration, so no request is built. */
    override fun buildSearchRequest(
        state: FiltersState,
        current: Search?,
        source: LocationSource?,
        geoManagers: GeoManagers,
    ): SearchInfo? = null

    override fun applyState(state: FiltersState, filterKeys: LinkedHashMap<String, Any?>?, geoManagers: GeoManagers) {
        filterKeys?.putAll(state.getSearchParams())
    }

    /** The ad's contract and category codes, as this configuration's filter values. */
    override fun applyAd(state: FiltersState, ad: Ad, ad2Filters: LinkedHashMap<String, Any?>?) {
        ad2Filters?.putAll(valuesFor(ad.contratto.orEmpty(), ad.catId.orEmpty(), ad.is_asta))
    }

    /**
     * This is true only for an exact "NC" stored under "categoria". Any other or absent value
     * gives false.
     */
    override fun matches(state: FiltersState): Boolean = state.getFilterValue("categoria") == "NC"

    override fun observe(state: FiltersState) = SearchFilterConfig.observe(state)

    override fun getLabelFor(keyLabel: String): String = ""

    // Nothing to set up for this configuration.
    override fun reset() {}

    override fun valuesFor(categoria: String, propertyType: String, contract: Boolean): Map<String, String> =
        paramMapper.valuesFor(categoria, propertyType, contract)
}
