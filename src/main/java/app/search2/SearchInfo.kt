/*
 * Flat description of a search that the search events carry: keyword, contract and property type,
 * location levels, price, surface and room bounds, FilterInfo lists, sort, and saved-alert
 * settings.
 */
package app.search2

/**
 * Every field is nullable. As a plain class it keeps identity equality, so data-class events such
 * as SearchLaunchedEvent and SearchSavedEvent compare their SearchInfo by reference.
 */
class SearchInfo(
    val keyword: String?,
    val contractType: String?,
    val propertyType: String?,
    val city: String?,
    val region: String?,
    val district: String?,
    val neighborhood: String?,
    val zipCode: String?,
    val roomCount: Int?,
    val includedFilters: List<FilterInfo>?,
    val excludedFilters: List<FilterInfo>?,
    val tags: List<String>?,
    val categories: List<String>?,
    val sortOrder: String?,
    val priceFilter: FilterInfo?,
    val rangeFilters: List<FilterInfo>?,
    val minPrice: Long?,
    val maxPrice: Long?,
    val minSurface: Long?,
    val maxSurface: Long?,
    val minRooms: Long?,
    val maxRooms: Long?,
    val subtype: String?,
    val fixedFilter: FilterInfo?,
    val label: String?,
    val filterGroups: List<FilterInfo>?,
    val featureFilters: List<FilterInfo>?,
    val amenityFilters: List<FilterInfo>?,
    val extraFilters: List<FilterInfo>?,
    val sortLabel: String?,
    val facets: List<FilterInfo>?,
    val isSaved: Boolean?,
    val isActive: Boolean?,
    val isNotified: Boolean?,
    val alertFrequency: String?,
    val alertName: String?
)
