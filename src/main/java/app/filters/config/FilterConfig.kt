/*
 * Holds the filter definitions of the filters screen. One list is built on first use, with each
 * definition wired to the triggers, resolvers and label builders that fill and sync it; a key map
 * is built separately on first use, and a category-options value is shared lazily. Callers read
 * the definitions through allFilters and filtersByKey. contractSuffix asks the state's "contratto"
 * filter for an option and returns its name, and matches tells whether an option maps any key to a
 * given synced value, e.g. the BA2 option matches "2".
 */
package app.filters.config

import app.filter.rows.CategoryFilter
import app.filter.rows.CategoryFilter2
import app.filter.rows.CheckboxGroupFilter
import app.filter.rows.ContractTabsFilter
import app.filter.rows.DefaultedPickerFilter
import app.filter.rows.FilterDefinition
import app.filter.rows.FilterElement
import app.filter.rows.FilterOptionsRule
import app.filter.rows.FilterOption
import app.filter.rows.FilterValues
import app.filter.rows.LocationFilter
import app.filter.rows.RangesProvider
import app.filter.rows.SelectionCheckboxFilter
import app.filter.rows.SinglePickerFilter
import app.filter.rows.fromBlock
import app.filter.rows.ofBlock
import app.filter.rows.ofList
import app.filter.rows.ofRange
import app.filter.rows.ofStringRes
import app.filters.definitions.RoomsLabel
import app.filters.definitions.contractOptions
import app.filters.definitions.priceRangeFilter
import app.filters.definitions.surfaceRangeFilter
import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

/**
 * The filter models of [FilterDefinitions], each joined to the rules of this folder.
 */
object FilterConfig {

    /**
     * This is exposed as the Lazy itself rather than a delegated property, so callers read value,
     * and CategoryOptionsMap runs only on the first such read.
     */
    val categoryOptions = lazy(CategoryOptionsMap)

    /**
     * The list is built on the first allFilters call. Kotlin's default lazy is synchronized, so
     * the list is created once and the same instance is returned afterwards.
     */
    private val all: List<FilterDefinition> by lazy {
        // The order here is the order allFilters gives. Each range row pairs the keys its default
        // bounds come from with the keys it writes: price reads prezzo_da and prezzo_a and writes
        // pm and px, and its summary reads that same pair. Rooms take whole values 1 to 10, with 0
        // as the empty value. Bathrooms are a single selection of four options that write bagni as
        // 1, 2, 3 or 4, the fourth standing for more than three. The contract, category, typology
        // and subtypology rows each name the key their trigger applies, e.g. fkContratto.
        listOf(
            LocationFilter(),
            ContractTabsFilter(
                title = ofStringRes(R.string._contratto),
                triggers = listOf(CategoryRadioFilterSetter),
                data = ofList(contractOptions()),
                binding = FilterDefinition.Trigger("fkContratto", ContractSectionSetter),
            ),
            CategoryFilter2(
                title = ofStringRes(R.string._categoria),
                sync = FilterLabelBuilder,
                onValue = fromBlock(ContractCategoryList),
                applyValue = FilterDefinition.Trigger("fkCategoria", CategoryMatchHandler),
            ),
            CategoryFilter(
                icon = ofBlock(CategoryIconResolver),
                title = ofBlock(SectionTitleResolver),
                summaryKey = ofBlock(CategoryPluralResolver),
                cleanup = RoomFilterKeysBuilder,
                // While rooms are the category, their kinds (room, bed) are the rooms group's options (RoomTypologyKeyRule).
                childrenKeys = { state -> TypologyGroupsMap(state) + listOfNotNull(RoomTypologyKeyRule(state, null)?.let { "ST" to it }) },
            ),
            SinglePickerFilter(
                id = "tipologia",
                title = ofBlock(FilterTitleResolver),
                label = TypologyLabelBuilder,
                data = fromBlock(TypologyOptionsByCategory),
                trigger = FilterDefinition.Trigger("fkTipologia"),
            ),
            // A multi-selection: TypologyLabelBuilder reads its value as a comma list of ids.
            FilterOptionsRule(
                ruleId = "sottotipologia",
                title = ofBlock(TypologyTitleResolver),
                visibility = RoomTypeEnabledPredicate,
                syncRules = ofBlock { _, _ -> R.plurals.__ld_tipologie },
                onValue = fromBlock(TypologyOptionsList),
                applyValue = FilterDefinition.Trigger("tip_stanza", SubtypeRetryCheck),
            ),
            // The shops' typology (TypologyGroupsMap's NL child) and activity rows that
            // RoomFilterKeysBuilder resets; no list of either is given anywhere in the app.
            SinglePickerFilter(id = "tipologia_negozi", title = ofStringRes(R.string._tipologia), data = fromBlock(TypologyOptionsByCategory), trigger = FilterDefinition.Trigger()),
            SinglePickerFilter(id = "tipo_att", data = ofList(emptyList()), trigger = FilterDefinition.Trigger()),
            DefaultedPickerFilter(
                id = "prezzo",
                title = ofStringRes(R.string._prezzo),
                defaults = Pair("prezzo_da", "prezzo_a"),
                bounds = Pair("pm", "px"),
                remoteSource = priceRangeFilter().copy(data = ofRange(PriceRangeProvider)),
                values = FilterDefinition.Summary(Pair("pm", "px")),
            ),
            DefaultedPickerFilter(
                id = "superficie",
                title = ofStringRes(R.string._superficie),
                defaults = Pair("superficie_da", "superficie_a"),
                bounds = Pair("sm", "sx"),
                remoteSource = surfaceRangeFilter(),
                values = FilterDefinition.Summary(Pair("sm", "sx")),
            ),
            DefaultedPickerFilter(
                id = "locali",
                title = ofBlock(RoomsLabel),
                visibility = ShopFilterVisibility,
                defaults = Pair("locali_da", "locali_a"),
                bounds = Pair("lm", "lx"),
                remoteSource = FilterValues(emptyValue = 0L, symbol = null, data = ofRange(RangesProvider((1L..10L).step(1L)))),
                values = FilterDefinition.Summary(Pair("lm", "lx")),
                label = RangeLabelFormatter,
            ),
            SelectionCheckboxFilter(
                id = "bagni",
                title = ofStringRes(R.string._bagni),
                options = listOf(
                    FilterOption("BA1", ConstantOneSelector, mapping = mapOf("bagni" to "1")),
                    FilterOption("BA2", ConstantTwoSelector, mapping = mapOf("bagni" to "2")),
                    FilterOption("BA3", ConstantThreeSelector, mapping = mapOf("bagni" to "3")),
                    FilterOption("BA4", ConstantAboveThreeSelector, mapping = mapOf("bagni" to "4")),
                ),
                trigger = FilterDefinition.Trigger("bagni", BathroomFilterSetter),
                label = BathroomLabelFormatter,
                singleSelection = true,
            ),
            CheckboxGroupFilter(
                id = "altre_caratteristiche",
                icon = ofBlock { _, _ -> null },
                title = ofStringRes(R.string._altre_caratteristiche),
                key = ofBlock(FeatureIdsCollector),
                data = fromBlock(FeatureOptionsByCategory),
            ),
        )
    }

    /**
     * FilterMapBuilder builds this map on the first filtersByKey call, not on first use of
     * allFilters, and the map is kept for every later call.
     */
    private val byKey by lazy(FilterMapBuilder)

    /**
     * Repeated calls return the same list, so its definitions are shared by every caller.
     */
    fun allFilters(): List<FilterDefinition> = all

    /**
     * This returns whatever FilterMapBuilder built, and a key with no definition gives null from
     * the map.
     */
    fun filtersByKey(): Map<String, FilterDefinition> = byKey

    /** The name of the contract [contractId], or "" when the contract filter has no such option. */
    fun contractSuffix(state: FiltersState, contractId: String): String =
        state.getFilter("contratto").findItem(state, contractId)?.getName()?.invoke(state).orEmpty()
}

/** True when the option maps some key to [value] (the value a synced search holds). */
fun FilterElement.matches(value: String): Boolean = (this as? FilterOption)?.mapping?.containsValue(value) == true
