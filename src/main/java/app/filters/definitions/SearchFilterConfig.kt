/*
 * Builds the filter set used when the "categoria" filter holds "NC". It holds a lazily built map
 * of filter definitions, per-code views of that map for RE, CO, TE and LO, and a builder for the
 * title of the results screen. The `filters` map is the only store of definitions:
 * `filtersByGroup`, `currentFilter`, `selectedFilters` and `firstFilter` all look up ids in it, so
 * the first read of any of them builds `filters` first. `observe` reads the live FiltersState for
 * luogo, contratto, categoria and tipologia and turns them into a location label plus a
 * "<category> in <contract>" heading. The remaining overrides give back null, Unit, empty
 * collections or an empty string.
 */
package app.filters.definitions

import app.filter.rows.CategoryFilter2
import app.filter.rows.CheckboxFilter
import app.filter.rows.CheckboxGroupFilter
import app.filter.rows.ContractTabsFilter
import app.filter.rows.DefaultedPickerFilter
import app.filter.rows.FilterDefinition
import app.filter.rows.FilterValues
import app.filter.rows.FixedValuesFilterRule
import app.filter.rows.GeoManagers
import app.filter.rows.LocationFilter
import app.filter.rows.RangesProvider
import app.filter.rows.SinglePickerFilter
import app.filter.rows.SourcedValuesFilterRule
import app.filter.rows.TipologiaFunction
import app.filter.rows.fromBlock
import app.filter.rows.ofBlock
import app.filter.rows.ofList
import app.filter.rows.ofRange
import app.filter.rows.ofStringRes
import app.search.ui.SearchResultsTitle
import app.search2.SearchInfo
import app.util.EntryPointResolver
import it.mivenia.android.ad.domain.model.Ad
import it.mivenia.android.filters.domain.BaseFilters
import it.mivenia.android.filters.domain.FiltersState
import it.mivenia.android.filters.domain.UriResult
import it.mivenia.android.search.data.entity.Search
import lu.lorbevan.android.R
import search.wiring.LocationSource

/**
 * Filter configuration used when the "categoria" filter is set to "NC".
 */
object SearchFilterConfig : BaseFilters() {

    // ── Primary filter map ─────────────────────────────────────────────────────
    override val filters: Map<String, FilterDefinition> by lazy {
        // Built once, on first access, and kept for the life of this singleton object, because
        // `object` has one instance and `lazy` never recomputes. `associateBy` returns an
        // insertion-ordered map keyed by each definition's `id`, so if two definitions share an id
        // the later one silently replaces the earlier. Each of the four DefaultedPickerFilter rows
        // pairs its two "_da"/"_a" default keys with a two-key bounds pair and reuses that same
        // pair in its Summary. Rooms and garages take their picker values from 1L..10L with step 1
        // (ten values) and an emptyValue of 0L. Each single CheckboxFilter passes one parameter
        // string both as its value and as its Trigger.
        listOf<FilterDefinition>(

            // ── Location ───────────────────────────────────────────────────────
            LocationFilter(),

            // ── Category ───────────────────────────────────────────────────────
            CategoryFilter2(
                onValue         = ofList(propertyCategoryOptions()),
                visibility      = listOf(ContrattoResetAction),
                resultPadding   = SourcedValuesFilterRule(this@SearchFilterConfig, "contratto"),
                applyValue      = FilterDefinition.Trigger("fkCategoria"),
                sync            = TipologiaLabelBuilder
            ),

            // ── Contract type tabs ─────────────────────────────────────────────
            ContractTabsFilter(
                title      = ofStringRes(R.string._contratto),
                cleanup    = FixedValuesFilterRule("prezzo", "altro"),
                data       = fromBlock(FirstVisibleItemFinder),
                binding    = FilterDefinition.Trigger("fkContratto", VisibilityValueUpdater)
            ),

            // ── Property type picker ───────────────────────────────────────────
            SinglePickerFilter(
                id            = "tipologia",
                title         = ofStringRes(R.string._tipologia),
                label         = TipologiaFunction,
                data          = fromBlock(SubtypeOptions),
                trigger       = FilterDefinition.Trigger("fkTipologia")
            ),

            // ── Property kind group ────────────────────────────────────────────
            CheckboxGroupFilter(
                id            = "tipo_di_proprieta",
                title         = ofStringRes(R.string._tipo_di_proprieta),
                key           = ofBlock(NewConstructionKey),
                data          = ofList(newConstructionOptions())
            ),

            // ── Price range picker ─────────────────────────────────────────────
            DefaultedPickerFilter(
                id            = "prezzo",
                title         = ofStringRes(R.string._prezzo),
                defaults      = Pair("prezzo_da", "prezzo_a"),
                bounds        = Pair("pm", "px"),
                remoteSource  = priceRangeFilter(),
                values        = FilterDefinition.Summary(Pair("pm", "px"))
            ),

            // ── Surface area picker ────────────────────────────────────────────
            DefaultedPickerFilter(
                id            = "superficie",
                title         = ofStringRes(R.string._superficie),
                defaults      = Pair("superficie_da", "superficie_a"),
                bounds        = Pair("sm", "sx"),
                remoteSource  = surfaceRangeFilter(),
                values        = FilterDefinition.Summary(Pair("sm", "sx"))
            ),

            // ── Rooms picker ───────────────────────────────────────────────────
            // Picker values come from the range 1..10.
            DefaultedPickerFilter(
                id            = "locali",
                title         = ofBlock(RoomsLabel),
                defaults      = Pair("locali_da", "locali_a"),
                bounds        = Pair("lm", "lx"),
                remoteSource  = FilterValues(emptyValue = 0L, symbol = null, data = ofRange(RangesProvider((1L..10L).step(1L)))),
                values        = FilterDefinition.Summary(Pair("lm", "lx"))
            ),

            // ── Bathrooms ("bagni da") ────────────────────────────────────────
            SinglePickerFilter(
                id            = "bagni_da",
                title         = ofStringRes(R.string._bagni__min__),
                trigger       = FilterDefinition.Trigger("bm"),
                data          = ofList(bathroomOptions())
            ),

            // ── Garages picker ────────────────────────────────────────────────
            DefaultedPickerFilter(
                id            = "garage",
                title         = ofStringRes(R.string._garages),
                defaults      = Pair("garage_da", "garage_a"),
                bounds        = Pair("gm", "gx"),
                remoteSource  = FilterValues(emptyValue = 0L, symbol = null, data = ofRange(RangesProvider((1L..10L).step(1L)))),
                values        = FilterDefinition.Summary(Pair("gm", "gx"))
            ),

            // ── Feature groups ─────────────────────────────────────────────────

            CheckboxGroupFilter("cucina",   ofStringRes(R.string._cucina),   ofBlock(KitchenIds),
                               ofList(kitchenOptions())),

            CheckboxGroupFilter("comfort",  ofStringRes(R.string._comfort),  ofBlock(ComfortIds),
                               ofList(comfortOptions())),

            CheckboxGroupFilter("interno",  ofStringRes(R.string._interno),  ofBlock(InternoIdsCollector),
                               fromBlock(InternoItemsBuilder)),

            CheckboxGroupFilter("esterno",  ofStringRes(R.string._esterno),  ofBlock(EsternoIdsCollector),
                               fromBlock(EsternoItemsBuilder)),

            CheckboxGroupFilter("posizione", ofStringRes(R.string._posizione), ofBlock(PosizioneIdsCollector),
                               ofList(locationOptions())),

            CheckboxGroupFilter("sicurezza", ofStringRes(R.string._sicurezza), ofBlock(SicurezzaIdsCollector),
                               fromBlock(SicurezzaItemsBuilder)),

            CheckboxGroupFilter("altro",    ofStringRes(R.string._altro),    ofBlock(AltroIdsCollector),
                               fromBlock(AltroItemsByContratto)),

            CheckboxGroupFilter("filtri",   ofStringRes(R.string._filtri),   ofBlock(FiltriIdsCollector),
                               ofList(exclusionOptions())),

            // ── Individual checkboxes ──────────────────────────────────────────

            CheckboxFilter("nuove_costruzioni", "othertp1",
                FilterDefinition.Trigger("othertp1")),

            // Kitchen ktc1–ktc5.
            CheckboxFilter("KITCHEN_1", "ktc1",  FilterDefinition.Trigger("ktc1")),
            CheckboxFilter("KITCHEN_2", "ktc2",  FilterDefinition.Trigger("ktc2")),
            CheckboxFilter("KITCHEN_3", "ktc3",  FilterDefinition.Trigger("ktc3")),
            CheckboxFilter("KITCHEN_4", "ktc4",  FilterDefinition.Trigger("ktc4")),
            CheckboxFilter("KITCHEN_5", "ktc5",  FilterDefinition.Trigger("ktc5")),

            // Comfort com1–com5.
            CheckboxFilter("COMFORT_1", "com1",  FilterDefinition.Trigger("com1")),
            CheckboxFilter("COMFORT_2", "com2",  FilterDefinition.Trigger("com2")),
            CheckboxFilter("COMFORT_3", "com3",  FilterDefinition.Trigger("com3")),
            CheckboxFilter("COMFORT_4", "com4",  FilterDefinition.Trigger("com4")),
            CheckboxFilter("COMFORT_5", "com5",  FilterDefinition.Trigger("com5")),

            // Interno RE ins1–ins7.
            CheckboxFilter("INTERNO_RE_1", "ins1",  FilterDefinition.Trigger("ins1")),
            CheckboxFilter("INTERNO_RE_2", "ins2",  FilterDefinition.Trigger("ins2")),
            CheckboxFilter("INTERNO_RE_3", "ins3",  FilterDefinition.Trigger("ins3")),
            CheckboxFilter("INTERNO_RE_4", "ins4",  FilterDefinition.Trigger("ins4")),
            CheckboxFilter("INTERNO_RE_5", "ins5",  FilterDefinition.Trigger("ins5")),
            CheckboxFilter("INTERNO_RE_6", "ins6",  FilterDefinition.Trigger("ins6")),
            CheckboxFilter("INTERNO_RE_7", "ins7",  FilterDefinition.Trigger("ins7")),

            // Interno CO ins51–ins58.
            CheckboxFilter("INTERNO_CO_1", "ins51", FilterDefinition.Trigger("ins51")),
            CheckboxFilter("INTERNO_CO_2", "ins52", FilterDefinition.Trigger("ins52")),
            CheckboxFilter("INTERNO_CO_3", "ins53", FilterDefinition.Trigger("ins53")),
            CheckboxFilter("INTERNO_CO_4", "ins54", FilterDefinition.Trigger("ins54")),
            CheckboxFilter("INTERNO_CO_5", "ins55", FilterDefinition.Trigger("ins55")),
            CheckboxFilter("INTERNO_CO_6", "ins56", FilterDefinition.Trigger("ins56")),
            CheckboxFilter("INTERNO_CO_7", "ins57", FilterDefinition.Trigger("ins57")),
            CheckboxFilter("INTERNO_CO_8", "ins58", FilterDefinition.Trigger("ins58")),

            // Esterno RE out1–out7.
            CheckboxFilter("ESTERNO_RE_1", "out1",  FilterDefinition.Trigger("out1")),
            CheckboxFilter("ESTERNO_RE_2", "out2",  FilterDefinition.Trigger("out2")),
            CheckboxFilter("ESTERNO_RE_3", "out3",  FilterDefinition.Trigger("out3")),
            CheckboxFilter("ESTERNO_RE_4", "out4",  FilterDefinition.Trigger("out4")),
            CheckboxFilter("ESTERNO_RE_5", "out5",  FilterDefinition.Trigger("out5")),
            CheckboxFilter("ESTERNO_RE_6", "out6",  FilterDefinition.Trigger("out6")),
            CheckboxFilter("ESTERNO_RE_7", "out7",  FilterDefinition.Trigger("out7")),

            // Esterno CO out51–out55.
            CheckboxFilter("ESTERNO_CO_1", "out51", FilterDefinition.Trigger("out51")),
            CheckboxFilter("ESTERNO_CO_2", "out52", FilterDefinition.Trigger("out52")),
            CheckboxFilter("ESTERNO_CO_3", "out53", FilterDefinition.Trigger("out53")),
            CheckboxFilter("ESTERNO_CO_4", "out54", FilterDefinition.Trigger("out54")),
            CheckboxFilter("ESTERNO_CO_5", "out55", FilterDefinition.Trigger("out55")),

            // Posizione pos1–pos7.
            CheckboxFilter("POS1", "pos1",  FilterDefinition.Trigger("pos1")),
            CheckboxFilter("POS2", "pos2",  FilterDefinition.Trigger("pos2")),
            CheckboxFilter("POS3", "pos3",  FilterDefinition.Trigger("pos3")),
            CheckboxFilter("POS4", "pos4",  FilterDefinition.Trigger("pos4")),
            CheckboxFilter("POS5", "pos5",  FilterDefinition.Trigger("pos5")),
            CheckboxFilter("POS6", "pos6",  FilterDefinition.Trigger("pos6")),
            CheckboxFilter("POS7", "pos7",  FilterDefinition.Trigger("pos7")),

            // Sicurezza RE sec1–sec4.
            CheckboxFilter("SICUREZZA_RE_1", "sec1", FilterDefinition.Trigger("sec1")),
            CheckboxFilter("SICUREZZA_RE_2", "sec2", FilterDefinition.Trigger("sec2")),
            CheckboxFilter("SICUREZZA_RE_3", "sec3", FilterDefinition.Trigger("sec3")),
            CheckboxFilter("SICUREZZA_RE_4", "sec4", FilterDefinition.Trigger("sec4")),

            // Sicurezza CO sec51–sec56.
            CheckboxFilter("SICUREZZA_CO_1", "sec51", FilterDefinition.Trigger("sec51")),
            CheckboxFilter("SICUREZZA_CO_2", "sec52", FilterDefinition.Trigger("sec52")),
            CheckboxFilter("SICUREZZA_CO_3", "sec53", FilterDefinition.Trigger("sec53")),
            CheckboxFilter("SICUREZZA_CO_4", "sec54", FilterDefinition.Trigger("sec54")),
            CheckboxFilter("SICUREZZA_CO_5", "sec55", FilterDefinition.Trigger("sec55")),
            CheckboxFilter("SICUREZZA_CO_6", "sec56", FilterDefinition.Trigger("sec56")),

            // Altro RE oth1–oth10.
            CheckboxFilter("ALTRO_RE_1",  "oth1",  FilterDefinition.Trigger("oth1")),
            CheckboxFilter("ALTRO_RE_2",  "oth2",  FilterDefinition.Trigger("oth2")),
            CheckboxFilter("ALTRO_RE_3",  "oth3",  FilterDefinition.Trigger("oth3")),
            CheckboxFilter("ALTRO_RE_4",  "oth4",  FilterDefinition.Trigger("oth4")),
            CheckboxFilter("ALTRO_RE_5",  "oth5",  FilterDefinition.Trigger("oth5")),
            CheckboxFilter("ALTRO_RE_6",  "oth6",  FilterDefinition.Trigger("oth6")),
            CheckboxFilter("ALTRO_RE_7",  "oth7",  FilterDefinition.Trigger("oth7")),
            CheckboxFilter("ALTRO_RE_8",  "oth8",  FilterDefinition.Trigger("oth8")),
            CheckboxFilter("ALTRO_RE_9",  "oth9",  FilterDefinition.Trigger("oth9")),
            CheckboxFilter("ALTRO_RE_10", "oth10", FilterDefinition.Trigger("oth10")),

            // Altro CO oth51–oth58.
            CheckboxFilter("ALTRO_CO_1", "oth51", FilterDefinition.Trigger("oth51")),
            CheckboxFilter("ALTRO_CO_2", "oth52", FilterDefinition.Trigger("oth52")),
            CheckboxFilter("ALTRO_CO_3", "oth53", FilterDefinition.Trigger("oth53")),
            CheckboxFilter("ALTRO_CO_4", "oth54", FilterDefinition.Trigger("oth54")),
            CheckboxFilter("ALTRO_CO_5", "oth55", FilterDefinition.Trigger("oth55")),
            CheckboxFilter("ALTRO_CO_6", "oth56", FilterDefinition.Trigger("oth56")),
            CheckboxFilter("ALTRO_CO_7", "oth57", FilterDefinition.Trigger("oth57")),
            CheckboxFilter("ALTRO_CO_8", "oth58", FilterDefinition.Trigger("oth58")),

            // Altro TE oth101.
            CheckboxFilter("ALTRO_TE_1", "oth101", FilterDefinition.Trigger("oth101")),

            // Altro LO oth151.
            CheckboxFilter("ALTRO_LO_1", "oth151", FilterDefinition.Trigger("oth151")),

            // Filter options flt1–flt3.
            CheckboxFilter("FILTER1", "flt1", FilterDefinition.Trigger("flt1")),
            CheckboxFilter("FILTER2", "flt2", FilterDefinition.Trigger("flt2")),
            CheckboxFilter("FILTER3", "flt3", FilterDefinition.Trigger("flt3"))
        )
            // Keyed by each filter's own key, in declaration order.
            .associateBy { it.id }
    }

    // ── Filter groups (which filters appear under which category) ─────────────
    override val filtersByGroup: Map<String, List<FilterDefinition>> by lazy {
        // LinkedHashMap keeps the groups in insertion order RE, CO, TE, LO. Each list looks up ids
        // in `filters`, and `listOfNotNull` drops any id that has no entry instead of failing, so
        // a renamed id makes its row quietly disappear from a group. RE lists 17 ids, CO the same
        // minus cucina and comfort (15), and TE and LO list 8 each. None of the single checkbox
        // rows (ktc1, com1, othertp1 and so on) is listed in any group.
        LinkedHashMap<String, List<FilterDefinition>>().apply {
            // RE: all standard filters.
            put("RE", listOfNotNull(
                filters["contratto"],
                filters["categoria"],
                filters["tipologia"],
                filters["tipo_di_proprieta"],
                filters["prezzo"],
                filters["superficie"],
                filters["locali"],
                filters["bagni_da"],
                filters["garage"],
                filters["cucina"],
                filters["comfort"],
                filters["interno"],
                filters["esterno"],
                filters["posizione"],
                filters["sicurezza"],
                filters["altro"],
                filters["filtri"]
            ))

            // CO: same set but without the kitchen and comfort groups.
            put("CO", listOfNotNull(
                filters["contratto"],
                filters["categoria"],
                filters["tipologia"],
                filters["tipo_di_proprieta"],
                filters["prezzo"],
                filters["superficie"],
                filters["locali"],
                filters["bagni_da"],
                filters["garage"],
                filters["interno"],
                filters["esterno"],
                filters["posizione"],
                filters["sicurezza"],
                filters["altro"],
                filters["filtri"]
            ))

            // TE and LO: minimal filter sets.
            put("TE", listOfNotNull(
                filters["contratto"],
                filters["categoria"],
                filters["tipologia"],
                filters["prezzo"],
                filters["superficie"],
                filters["posizione"],
                filters["altro"],
                filters["filtri"]
            ))

            // LO holds exactly the same eight ids as TE, but in a separate list, so editing one
            // group does not change the other.
            put("LO", listOfNotNull(
                filters["contratto"],
                filters["categoria"],
                filters["tipologia"],
                filters["prezzo"],
                filters["superficie"],
                filters["posizione"],
                filters["altro"],
                filters["filtri"]
            ))
        }
    }

    // ── Computed properties ───────────────────────────────────────────────────

    /** The "luogo" filter, if present. */
    override val currentFilter: FilterDefinition by lazy { filters.getValue("luogo") }

    /** Keys of the filters luogo, tipologia, categoria and contratto. */
    override val keys: Set<String> by lazy {
        // These four ids are written out by hand and are not derived from `filters`, so renaming a
        // filter id there leaves this set out of step.
        setOf("luogo", "tipologia", "categoria", "contratto")
    }

    /** The category and contract filters. */
    override val selectedFilters: List<FilterDefinition> by lazy {
        // The order is category, then contract. If either id is missing, the result is a shorter
        // list rather than an error, unlike `firstFilter` below.
        listOfNotNull(filters["categoria"], filters["contratto"])
    }

    /** The root of the filter tree (the category filter). */
    override val firstFilter: FilterDefinition by lazy {
        // Fails fast with IllegalStateException when `filters` has no definition under
        // "categoria", so that id must stay present for this property to be read.
        filters["categoria"]
            ?: throw IllegalStateException("Cannot find root filter model")
    }

    /** Returns true when the active category is "NC". */
    override fun matches(state: FiltersState): Boolean =
        state.getFilterValue("categoria") == "NC"

    /** This config builds no search request; returns null. */
    override fun buildSearchRequest(state: FiltersState, search: Search?, locationSource: LocationSource?, geoManagers: GeoManagers): SearchInfo? = null

    /**
     * Applies nothing. Neither the state nor the passed parameter map is touched.
     */
    override fun applyState(
        state: FiltersState,
        filters: LinkedHashMap<String, Any?>?,
        geoManagers: GeoManagers
    ) = Unit

    /**
     * The name is a fixed empty string.
     */
    override val name: String = ""

    /**
     * This list is independent of the `filters` map and stays empty, so code that iterates
     * `filterList` sees no definitions even though `filters` holds many.
     */
    override val filterList: List<FilterDefinition> = emptyList()

    /**
     * Resets nothing. Because the lazy properties above are never cleared, once they are computed
     * they stay the same for the rest of the process.
     */
    override fun reset() {}

    /**
     * Builds the search title: the location label and a
     * "<category> in <contract>" heading.
     */
    override fun observe(state: FiltersState): SearchResultsTitle {
        // `collectChips` fills this UriResult with the chips for "luogo" under the "search_detail"
        // context. It has to run before `formatted.primaryItems` is read further down, because
        // that read is the only source of the location label.
        val uriResult = UriResult()
        state.collectChips("luogo", state.getFilter("luogo"), "search_detail", uriResult)

        // ── Build the heading from category + contract type ────────────────────

        val contrattoFilter = state.getFilter("contratto")
        // The contract key is the filter's first value passed through `getInitialValue` and turned
        // into a string. `findItem` then uses it to pick the matching option.
        val contrattoValueKey = state.getInitialValue(
            contrattoFilter.firstValue(state)
        ).toString()
        // The displayed contract name comes from the matching item's `getName()`, evaluated
        // against the state. If there is no item or no name getter, the chain falls back to "".
        var contrattoDisplay = contrattoFilter
            .findItem(state, contrattoValueKey)
            ?.getName()
            ?.invoke(state) ?: ""

        val categoriaFilter = state.getFilter("categoria")
        // The category key is resolved the same way as the contract key: first value, then
        // `getInitialValue`, then `toString`.
        val categoriaValueKey = state.getInitialValue(
            categoriaFilter.firstValue(state)
        ).toString()
        // The category name starts as the matching item's name, or "" if nothing matches. It may
        // then be replaced or extended by the tipologia step below.
        var categoriaDisplay = categoriaFilter
            .findItem(state, categoriaValueKey)
            ?.getName()
            ?.invoke(state) ?: ""

        // If property types (tipologia) are selected, a single one replaces the
        // category name and several add their count to it.
        val tipologiaFilter = state.getFilter("tipologia")
        // The "0" passed to `getValueOrDefault` is the same marker that the next check treats as
        // "no types chosen". A null result is skipped too.
        val tipologiaValueKey = state.getValueOrDefault(
            "0",
            tipologiaFilter.firstValue(state)
        )?.toString()
        // Only a non-null key other than "0" can change the category label. In every other case
        // the label stays as found above.
        if (tipologiaValueKey != null && tipologiaValueKey != "0") {
            // The number of selected types is read from the key by
            // `EntryPointResolver.parseCount`. The result is compared against 0 and 1 below.
            val count = EntryPointResolver.parseCount(tipologiaValueKey)
            // A count of 0 leaves the category label unchanged, even though the key was present.
            if (count != 0) {
                // Example: with categoriaDisplay "X" and a count of 3, the label becomes "X (3)".
                // With a count of 1 it becomes that type's name, and if no item matches the key it
                // stays "X". `String.format` here uses the default locale.
                categoriaDisplay = if (count == 1) {
                    // One type selected: use its name.
                    tipologiaFilter.findItem(state, tipologiaValueKey)
                        ?.getName()
                        ?.invoke(state) ?: categoriaDisplay
                } else {
                    // Several types: category name followed by the count.
                    String.format("%s (%d)", categoriaDisplay, count)
                }
            }
        }

        // ── Location label from the collected "luogo" chip ─────────────────────

        val luogoBuilder = uriResult.formatted.primaryItems
            .firstOrNull { it.key == "prp_" + "luogo" }
        // The chip key is "prp_" + "luogo", which is "prp_luogo". Only the first matching primary
        // item is used, and if no chip was collected the location label is "".
        val luogoDisplay = luogoBuilder?.value ?: ""

        // The category label and the contract name fill the two `%s` slots of R.string.__s_in__s.
        // The contract name is lowercased with Kotlin's `lowercase()`, which is locale-invariant,
        // so category "X" and contract "Y" produce that string with "X" and "y". The null argument
        // is passed through to `getQuantityOrString` as given.
        val fullTitle = state.getQuantityOrString(
            R.string.__s_in__s,
            null,
            categoriaDisplay,
            contrattoDisplay.lowercase()
        )
        // The location label goes first and the heading second. Either can be an empty string when
        // its lookups found nothing.
        return SearchResultsTitle(luogoDisplay, fullTitle)
    }

    /**
     * Reading an ad into the filters does nothing here, and the state and parameters are left
     * unchanged.
     */
    override fun applyAd(state: FiltersState, ad: Ad, parameters: LinkedHashMap<String, Any?>?) = Unit

    /**
     * For every category, property type and contract flag the result is an empty map.
     */
    override fun valuesFor(categoria: String, propertyType: String, contract: Boolean): Map<String, String> = emptyMap()

    /**
     * Every filter key gets the same empty label.
     */
    override fun getLabelFor(filterKey: String): String = ""
}
