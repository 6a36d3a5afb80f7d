/*
 * Builds the chip row for a search. It reads a location subtitle from a search store, applies the
 * search to a filter config, and turns each filter definition that has a matching row into a chip.
 * The chips may be reordered by a configured list, then wrapped with fixed all-filters and sort
 * chips. Work runs on the configured dispatcher, and each store, config or builder is closed by
 * use when its block returns.
 */
package app.search.events2

import ad.listing.SortOptionsBuilderFactory
import app.filter.rows.FilterConfigProvider
import app.filter.rows.FilterDefinition
import app.filter.rows.FilterRuntimeBinding
import app.filter.rows.FilterType
import app.filter.rows.ListFilterProvider
import app.flags.chain.FlagProviderChain
import app.search.mapping.SearchStoreProvider
import app.search.ui.ChipFilter
import app.util.mapEntriesSortedNumerically
import config.ConfigProvider
import it.mivenia.android.filters.domain.FiltersApi
import it.mivenia.android.search.data.entity.Search
import kotlinx.coroutines.withContext
import lu.lorbevan.android.R
import preference.PreferenceOption

/**
 * Ids of the fixed chips that go first and last around the filter chips.
 */
private const val ALL_FILTERS_ICON_ID = "all_filters_icon"
private const val ALL_FILTERS_TEXT_ID = "all_filters_text"

class ChipFiltersManagerImpl(
    private val filterRepository: FlagProviderChain,
    private val sessionSource: SearchStoreProvider,
    private val sortRepository: SortOptionsBuilderFactory,
    private val filtersFactory: FilterConfigProvider,
    private val config: ConfigProvider
) : ChipFiltersManager {

    override suspend fun createFilters(
        search: Search
    ): List<ChipFilter> = withContext(config.dispatcher()) {
        // The store is closed once the prefix is read; that prefix later becomes the text of
        // selected COMPLEX chips.
        val locationText = sessionSource.getStore().use {
            it.loadFilterCounts(search).subtitlePrefix
        }
        // The search is applied before chips are built, and all building stays inside use because
        // the config is closed on return.
        filtersFactory.getConfig().use { filters ->
            filters.applySearch(search)
            buildFilters(search, filters, locationText)
        }
    }

    override suspend fun getSortOrder(orderField: String): PreferenceOption? =
        withContext(config.dispatcher()) {
            // Null items are skipped; the result is null when no option is selected.
            sortRepository.createSortOptionsBuilder().use { source ->
                source.buildSortOptions(orderField).items.firstOrNull { it?.isSelected == true }
            }
        }

    private suspend fun buildFilters(
        search: Search,
        filters: FiltersApi,
        locationText: String?
    ): List<ChipFilter> {
        val flags: List<String> = filterRepository.getTopLevelFilters(null).order
        val list = if (flags.isNotEmpty()) {
            // Chips are ordered by their position in the configured list
            val order = flags.map { filters.getLabelFor(it.trim()) }
            val chips = buildChips(filters.filterList, filters, locationText)
            // Chip ids are looked up in the order list; ids that are not found compare as null,
            // and nullsLast puts them at the end in their built order because the sort is stable.
            // For order [a, b], chips b, x, a become a, b, x.
            chips.sortedWith(OrderComparator<Any?>(nullsLast(naturalOrder<Int>()), order))
        } else {
            buildChips(filters.filterList, filters, locationText)
        }
        // The final shape is icon chip, sort chip, filter chips, then the text chip, for example
        // [icon, ordina, price, text].
        return list.toMutableList().apply {
            add(0, ChipFilter(ALL_FILTERS_ICON_ID, isCloseIconVisible = false))
            val sortOrder = getSortOrder(search.orderField ?: "")
            add(
                1,
                ChipFilter(
                    "ordina",
                    sortOrder?.let { option ->
                        if (option.order == 0) {
                            filters.getString(R.string._ordina, null)
                        } else option.name
                    },
                    isChecked = sortOrder?.order != 0
                )
            )
            add(
                ChipFilter(
                    ALL_FILTERS_TEXT_ID,
                    filters.getString(R.string._tutti_i_filtri, null),
                    isCloseIconVisible = false
                )
            )
        }
    }

    private fun buildChips(
        filterDefinitions: List<FilterDefinition>,
        filters: FiltersApi,
        locationText: String?
    ): ArrayList<ChipFilter> {
        val list = ArrayList<ChipFilter>()
        for (rowFilter in filterDefinitions) {
            val rows = filters.params
            // Entries are mapped to rows in numeric key order through FilterEntryMapper, which
            // drops null values and hands each new row to FilterUpdater.
            val filter = (rows as Map<String, Map<*, *>?>).mapEntriesSortedNumerically(FilterEntryMapper(FilterUpdater.instance))
                .filterNotNull()
                .firstOrNull { row -> row.key.removePrefix("${row.type}_") == rowFilter.id }
            if (filter != null) {
                val title = rowFilter.title.resolve(filters.state, null)
                val selected = filter.selected
                val id = rowFilter.id
                list.add(
                    ChipFilter(
                        id,
                        title,
                        if (!selected) title else when (rowFilter.section) {
                            FilterType.COMPLEX -> locationText ?: filter.label ?: ""
                            FilterType.MINMAX -> filters.state.getFormattedValues(
                                id,
                                rowFilter
                            )["formatted_chip_filter"].toString()

                            FilterType.SINGLE_SELECTION_CHECKBOXES -> {
                                val state = filters.state
                                // A missing value defaults to "0". The list option with that
                                // element id supplies the label, falling back to the row label,
                                // and the label provider turns the runtime, id and label into the
                                // chip text.
                                val selectedId =
                                    state.getValueOrDefault("0", id).toString()
                                val label =
                                    ListFilterProvider.evaluate(rowFilter.data, state)
                                        .firstOrNull { data -> data.elementId == selectedId }?.label
                                        ?.invoke(state)
                                        ?: filter.label ?: ""
                                rowFilter.labelProvider.invoke(
                                    FilterRuntimeBinding(
                                        state.runtime,
                                        selectedId,
                                        label
                                    )
                                )
                            }

                            else -> filter.label ?: ""
                        },
                        isChecked = selected,
                        rowFilter = filter
                    )
                )
            }
        }
        return list
    }
}
