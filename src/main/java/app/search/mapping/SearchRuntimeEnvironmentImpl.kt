package app.search.mapping

import app.core2.LocalityNameFormatter
import app.filter.rows.FilterConfigProvider
import app.filter.rows.toIndexedMap
import app.locality.search.toSearchParams
import app.search.ui.SearchResultsTitle
import app.search2.SearchInfo
import app.session.api.UserSession
import it.mivenia.android.filters.domain.UriResult
import it.mivenia.android.geo.locality.domain.model.Location
import it.mivenia.android.search.area.domain.model.Point2
import it.mivenia.android.search.area.domain.model.Polygon2
import it.mivenia.android.search.area.domain.model.ShapeStyle
import it.mivenia.android.search.data.entity.Search
import search.SearchUtils
import app.map2.MapUtils as LocationUtils
import search.results.RowSearch
import search.wiring.LocationSource

/**
 * The `SearchRuntimeEnvironmentImpl` class acts as a stateful helper for
 * various search-related tasks, all defined by the `SearchDataSource` interface.
 * It manages filter states, location data, and user information
 * to fetch, update, and display search results effectively.
 *
 * @param filtersRuntimeEnvironmentFactory A factory for creating filter configurations used during search operations.
 * @param searchManager An instance responsible for managing saved search data.
 * @param userManager An instance responsible for managing user session data.
 */
class SearchRuntimeEnvironmentImpl(
    private val filtersRuntimeEnvironmentFactory: FilterConfigProvider,
    private val searchManager: SearchMapper.SearchHandler,
    private val userManager: UserSession.UserManagerImpl
) : SearchDataSource {

    /**
     * Nothing is held here. Each filter state is opened and closed inside the method that uses it.
     */
    override fun close() {
        // nothing to release
    }

    override fun fetchResults(search: Search, locationSource: LocationSource?): SearchInfo? {
        // load filter state
        val filterState = filtersRuntimeEnvironmentFactory.getConfig()

        // load the configuration and build the request to perform (using the [SearchInfo] query)
        val request = filterState.use {
            // apply last search configuration
            filterState.applySearch(search)
            // Built inside use, so the filter state is closed once the request exists, even if
            // applySearch or the build throws.
            filterState.buildSearchRequest(filterState.state, search, locationSource, filterState.geoManagers)
        }
        return request
    }

    /**
     * Updates the location information of the current search.
     *
     * This function builds the search parameters for the given location and maps them
     * back onto the given search, using the user of the current session.
     *
     * @param search The current [Search] containing the search task.
     * @param locationSearch The location to apply to the search.
     * @return A [Search] object representing the current search,
     *         or `null` if the user is not available in the session.
     */
    fun updateSearchLocation(search: Search, locationSearch: Location?): Search? {
        // load the current user if any authenticated session exists this time
        val user = userManager.currentUser ?: return null

        // The user is checked first, so no filter state is opened when the session has no user.
        // search.filters must be non-null, or this throws.
        val params = buildFilterParams(search, locationSearch)

        // update the filter serialization and the version information.
        return searchManager.createSearch(params, search, user)
    }

    /**
     * Builds a new saved search from the given search and location.
     *
     * This function prepares the filter parameters of the given search and
     * creates a new [Search] entity named and marked as saved.
     *
     * @param search The current [Search] containing the search task.
     * @param locationSearch A [Location] set as location to analyze.
     * @return A new [Search] object, or null if the session has no user
     * or the search could not be built.
     */
    fun saveSearchFilters(search: Search, locationSearch: Location?): Search? {
        // load the current user
        val user = userManager.currentUser ?: return null

        // filter search by location (if any) and parse the [params] into the main search properties
        val params = buildFilterParams(search, locationSearch)

        // create a [Search] instance and compose it with saved search metadata
        return  searchManager.createSearch(params, null, user)?.apply {
            // measure the name of the search
            name = searchManager.getLabel(this)
            // this is a saved search
            status = 2
        }
    }

    /**
     * For "ad" the raw search map is checked as it is. Every other type, including unknown ones,
     * is rebuilt from the decoded URI. Returns null when the success check fails.
     */
    override fun fetchDetail(search: Search, searchType: String): RowSearch? {
        // load the map of the search (used in all cases for location-info)
        val info = SearchMapper.toSearchMap(search).toMutableMap()
        var detail: Map<String, Any?> = info
        if (searchType != "ad") {
            // decode the uri-raw string
            val rawUri = info["coredata_uri_b64string"]?.toString() ?: ""
            val uriResult = UriResult(coredata_uri_b64string = rawUri)
            // notes and footer are set on formattedTitles inside the block below. The detail map
            // must therefore be built after the block.
            val formattedTitles = uriResult.formatted
            // detail search include every filter and every details, too
            info["search_loaded"] = "1"

            // load the filter state machine to compute filters configuration
            filtersRuntimeEnvironmentFactory.getConfig().use { filterState ->
                // The "search_loaded" flag is set before this call, so the loaded state sees it.
                filterState.loadFilters(info)
                // extract the query params to use (this may be the same of the search config)
                val loadedParams = filterState.queryParams
                // apply all filters to the query (only in case of search)
                if (searchType == "search" || searchType == "saved_search" || searchType == "search_detail") {
                    // Only these three types apply the URI filters. Any other non-"ad" type still
                    // loads filters and computes titles.
                    filterState.updateFilter(uriResult, searchType)
                }
                // compute the title of the search
                val searchName = info["search_name"]?.toString()
                // Both values stay null when the keys are absent.
                val lastView = info["lastview_timestamp"]?.toString()
                formattedTitles.notes = LocalityNameFormatter(filterState).format(searchName, lastView)
                // Falls back to an empty footer when queryParams or "luogo_id" is missing.
                formattedTitles.footer = loadedParams?.get("luogo_id")?.toString() ?: ""
            }

            // rebuild the detail from the decoded uri and the formatted titles
            detail = mapOf(
                "success" to uriResult.success,
                "formatted" to mapOf(
                    "properties" to formattedTitles.primaryItems.toIndexedMap(SearchProperty::toMap),
                    "list_properties" to formattedTitles.secondaryItems.toIndexedMap(SearchProperty::toMap),
                    "search_title_short_formatted" to formattedTitles.title,
                    "search_title_short_formatted_title" to formattedTitles.subtitle,
                    "title_search" to formattedTitles.notes,
                    "geo_city_id" to formattedTitles.footer
                ),
                "coredata_uri_b64string" to uriResult.coredata_uri_b64string
            )
        }

        // check if the result of decode and computing of sql-engine is successful or not
        if (!SearchUtils.isSuccess(detail)) {
            return null
        }

        // the output of this navigation is the "formatted" set of objects.
        @Suppress("UNCHECKED_CAST")
        val formatted = detail["formatted"] as Map<String, Any>
        // -------------------------------------------------------- //
        // Formatted output
        // -------------------------------------------------------- //
        val adId = detail["coredata_uri_b64string"]?.toString()?.toLongOrNull() ?: 0L
        // The casts throw if "formatted" or "list_properties" is missing or not a map. For "ad",
        // the raw search map must carry them. Callers in RowSearchManager log such errors and skip
        // the search.
        @Suppress("UNCHECKED_CAST")
        val parsed = RowSearch.Property.PropertyParser.parseProperties(formatted["list_properties"] as Map<String, Any>)
        // adId is 0 when the URI entry is missing or not a plain number; for example "12a" gives
        // 0. A missing title becomes the text "null".
        val searchRow = RowSearch(adId, formatted["title_search"].toString(), parsed, search)

        // expose internal properties
        for (i in parsed) {
            val key = i.key
            val value = i.value
            // Keys other than these five stay only in the parsed property list.
            when (key) {
                "prp_prezzo" -> searchRow.priceLabel = value
                "prp_tipologia_label1" -> searchRow.typeLabel1 = value
                "prp_tipologia_label2" -> searchRow.typeLabel2 = value
                "prp_luogo" -> searchRow.subtitle = value
                "prp_superficie" -> searchRow.surfaceLabel = value
            }
        }
        // Rows of the "search" type never get visibleProperties. Other types get them only when
        // "properties" is present.
        if (searchType != "search" && formatted["properties"] != null) {
            @Suppress("UNCHECKED_CAST")
            searchRow.visibleProperties = RowSearch.Property.PropertyParser.parseProperties(formatted["properties"] as Map<String, Any>)
        }
        // expose the location where the search has been performed
        searchRow.location = LocationUtils.parseLocation(search, null)
        // POINT adds the circle and AREA adds a polygon of its points. Any other type, or no
        // location, leaves areas empty. The !! throws if a circle or shape carries no data.
        searchRow.areas = ArrayList<ShapeStyle>().apply {
            // add circles and/or shapes, only if exists.
            LocationUtils.parseLocation(search, null)?.also { location ->
                when (location.type) {
                    Location.Type.POINT -> this.add(location.circle!!)
                    Location.Type.AREA -> this.add(Polygon2(location.points!!.map { pt -> Point2(pt.latitude, pt.longitude) }))
                    else -> {}
                }
            }
        }
        // The count is copied from the search entity, not from the decoded detail.
        searchRow.resultCount = search.totNewAds
        return searchRow
    }

    override fun loadFilterCounts(search: Search): SearchResultsTitle {
        // load the filter state machine to compute filters configuration
        val filterState = filtersRuntimeEnvironmentFactory.getConfig()
        // The filter state is closed after the config is read, even if applying the search throws.
        return filterState.use {
           // apply last search configuration
            filterState.applySearch(search)
            // compute the search title
            filterState.getFilterConfig()
        }
    }

    /**
     * Builds a map of filter parameters based on the provided search and location.
     *
     * This function copies the filters of the search, sets the search version and, when the
     * location parameters define a non-empty type, adds the serialized location as `luogo`.
     *
     * @param search The current [Search] containing the search task.
     * @param searchPoint A [Location] to analyze.
     * @return A read-only map containing a list of filters defined as key-values.
     */
    private fun buildFilterParams(search: Search, searchPoint: Location?): Map<String, Any?> {
        // The copy leaves the search's own filters untouched. A null filters map throws here.
        val paramMap = search.filters!!.toMutableMap()
        // build a map of parameters used as input filters for the request
        paramMap.remove("search_loaded")
        // Any stored "search_loaded" marker is dropped, and the current version always overwrites
        // a stored one.
        paramMap["search_version"] = search.version
        // load the parameters for the location ([toSearchParams]); none without one
        val localized = searchPoint?.let { toSearchParams(it) }.orEmpty()
        // Keys are converted to strings so the result can be typed as Map<String, Any?>.
        val filterParams = paramMap.mapKeys { it.key.toString() }.toMutableMap()
        filtersRuntimeEnvironmentFactory.getConfig().use { filterState ->
            // map every location url param to its value for the given location
            val urlParams = requireNotNull(filterState.getLocationFilter().valueMappings)
            // Every url param receives a value, with "" for those the location lacks. For example,
            // keys "type" and "id" with only "type" localized give "id" to "".
            val locationParams = urlParams.mapValues { localized[it.key] ?: "" }
            // serialize the location params only in case of non-empty type
            if (!locationParams["type"].isNullOrEmpty()) {
                // update filter by location and build the new query param
                filterParams["luogo"] = filterState.serialize(LinkedHashMap(locationParams))
            }
        }
        // Without a location type, any "luogo" already in the search filters is kept, not removed.
        return filterParams.toMap()
    }
}
