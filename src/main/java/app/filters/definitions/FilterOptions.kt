/*
 * Builds new lists of FilterOption entries for each multi-choice filter, plus two FilterValues
 * range definitions for price and surface. Each option pairs an elementId with a label. The label
 * is either a StringResourceBlock or a lambda returning literal text. Bathroom, category, contract
 * and new-construction entries also carry a one-entry mapping, while the others have only an id
 * and a label. Each range filter wraps a RangeOptionsBlock lambda that returns an array of stepped
 * LongProgressions. The price lambda reads the contract value from the state it receives, so its
 * bands follow the current contract choice.
 */
package app.filters.definitions

import app.filter.rows.FilterOption
import app.filter.rows.FilterValues
import app.filter.rows.RangeOptionsBlock
import app.filter.rows.StringResourceBlock
import app.filter.rows.ConfigHolder.config4
import app.filter.rows.ConfigHolder.secondaryConfig
import lu.lorbevan.android.R

/**
 * Filters' definitions.
 */

fun bathroomOptions() = listOf(
    FilterOption(elementId = "0", label = StringResourceBlock(R.string._indifferente)),
    FilterOption(elementId = "1", label = { "1" }, mapping = mapOf("bm" to "1")),
    FilterOption(elementId = "2", label = { "2" }, mapping = mapOf("bm" to "2")),
    FilterOption(elementId = "3", label = { "3" }, mapping = mapOf("bm" to "3")),
    FilterOption(elementId = "4", label = { "4" }, mapping = mapOf("bm" to "4")),
)

/**
 * The cat values 1 to 4 follow list order. The elementIds RE, CO, TE and LO are the same strings
 * that RoomsLabel and SubtypeOptions compare against the categoria value.
 */
fun propertyCategoryOptions() = listOf(
    FilterOption(elementId = "RE", label = StringResourceBlock(R.string._residenziale), mapping = mapOf("cat" to "1")),
    FilterOption(elementId = "CO", label = StringResourceBlock(R.string._commerciale), mapping = mapOf("cat" to "2")),
    FilterOption(elementId = "TE", label = StringResourceBlock(R.string._terreni), mapping = mapOf("cat" to "3")),
    FilterOption(elementId = "LO", label = StringResourceBlock(R.string._lotti), mapping = mapOf("cat" to "4")),
)

/**
 * None of these entries has a mapping. Ids run from COMFORT_1 to COMFORT_5 in list order.
 */
fun comfortOptions() = listOf(
    FilterOption(elementId = "COMFORT_1", label = StringResourceBlock(R.string._ascensore)),
    FilterOption(elementId = "COMFORT_2", label = StringResourceBlock(R.string._arredato)),
    FilterOption(elementId = "COMFORT_3", label = StringResourceBlock(R.string._bagno)),
    FilterOption(elementId = "COMFORT_4", label = StringResourceBlock(R.string._doccia),),
    FilterOption(elementId = "COMFORT_5", label = StringResourceBlock(R.string._wc_separato)),
)

/**
 * The elementId A is the same string that priceRangeFilter compares against to switch to the rent
 * bands.
 */
fun contractOptions() = listOf(
    FilterOption(elementId = "V", label = StringResourceBlock(R.string._vendita), mapping = mapOf("t" to "v")),
    FilterOption(elementId = "A", label = StringResourceBlock(R.string._affitto), mapping = mapOf("t" to "a")),
)

/**
 * Each of these is an id and label only, with no mapping.
 */
fun exclusionOptions() = listOf(
    FilterOption(elementId = "FILTER1", label = StringResourceBlock(R.string._escludere_proprieta_di_frontiera)),
    FilterOption(elementId = "FILTER2", label = StringResourceBlock(R.string._solo_con_foto)),
    FilterOption(elementId = "FILTER3", label = StringResourceBlock(R.string._escludere_sotto_contratto)),
)

/**
 * Five kitchen kinds, numbered KITCHEN_1 to KITCHEN_5 in list order, with no mapping.
 */
fun kitchenOptions() = listOf(
    FilterOption(elementId = "KITCHEN_1", label = StringResourceBlock(R.string._cucina_non_equipaggiata)),
    FilterOption(elementId = "KITCHEN_2", label = StringResourceBlock(R.string._cucina_aperta)),
    FilterOption(elementId = "KITCHEN_3", label = StringResourceBlock(R.string._cucina_semi_equipaggiata)),
    FilterOption(elementId = "KITCHEN_4", label = StringResourceBlock(R.string._cucina_equipaggiata)),
    FilterOption(elementId = "KITCHEN_5", label = StringResourceBlock(R.string._cucina_indipendente)),
)

/**
 * Seven location entries, POS1 to POS7, with no mapping.
 */
fun locationOptions() = listOf(
    FilterOption(elementId = "POS1", label = StringResourceBlock(R.string._vicino_al_centro)),
    FilterOption(elementId = "POS2", label = StringResourceBlock(R.string._vicino_area_pedonale)),
    FilterOption(elementId = "POS3", label = StringResourceBlock(R.string._area_industriale)),
    FilterOption(elementId = "POS4", label = StringResourceBlock(R.string._vicino_trasporti_pubblici)),
    FilterOption(elementId = "POS5", label = StringResourceBlock(R.string._vicino_autostrade)),
    FilterOption(elementId = "POS6", label = StringResourceBlock(R.string._vicino_negozi)),
    FilterOption(elementId = "POS7", label = StringResourceBlock(R.string._situazione_calma_e_piacevole)),
)

/**
 * Several labels also appear in residentialFeatureOptions, but the ALTRO_CO_ prefix keeps ids
 * distinct, and the same label can get a different number: ecologico is ALTRO_CO_4 here but
 * ALTRO_RE_5 there.
 */
fun commercialFeatureOptions() = listOf(
    FilterOption(elementId = "ALTRO_CO_1", label = StringResourceBlock(R.string._ascensore)),
    FilterOption(elementId = "ALTRO_CO_2", label = StringResourceBlock(R.string._aria_condizionata)),
    FilterOption(elementId = "ALTRO_CO_3", label = StringResourceBlock(R.string._immediatamente_disponibile)),
    FilterOption(elementId = "ALTRO_CO_4", label = StringResourceBlock(R.string._ecologico)),
    FilterOption(elementId = "ALTRO_CO_5", label = StringResourceBlock(R.string._classe_protezione_termica)),
    FilterOption(elementId = "ALTRO_CO_6", label = StringResourceBlock(R.string._accesso_disabili)),
    FilterOption(elementId = "ALTRO_CO_7", label = StringResourceBlock(R.string._esclusivo)),
)

/**
 * The numbering is independent of the commercial list. Immediatamente_disponibile happens to be 3
 * in both, while esclusivo is ALTRO_RE_8 against ALTRO_CO_7.
 */
fun residentialFeatureOptions() = listOf(
    FilterOption(elementId = "ALTRO_RE_1", label = StringResourceBlock(R.string._da_ristrutturare)),
    FilterOption(elementId = "ALTRO_RE_2", label = StringResourceBlock(R.string._ristrutturato)),
    FilterOption(elementId = "ALTRO_RE_3", label = StringResourceBlock(R.string._immediatamente_disponibile)),
    FilterOption(elementId = "ALTRO_RE_4", label = StringResourceBlock(R.string._animali_ammessi)),
    FilterOption(elementId = "ALTRO_RE_5", label = StringResourceBlock(R.string._ecologico)),
    FilterOption(elementId = "ALTRO_RE_6", label = StringResourceBlock(R.string._classe_protezione_termica)),
    FilterOption(elementId = "ALTRO_RE_7", label = StringResourceBlock(R.string._accesso_disabili)),
    FilterOption(elementId = "ALTRO_RE_8", label = StringResourceBlock(R.string._esclusivo)),
)

// Rent ("A") and sale use different price steps
fun priceRangeFilter() = FilterValues(
    emptyValue = 0L,
    symbol = secondaryConfig.value,
    data = RangeOptionsBlock { state ->
        if (state.getValueOrDefault("0", "contratto").toString() == "A") {
            // The rent bands hold 100 values from 100 to 10000, 100 from 10200 to 30000 and 40
            // from 30500 to 50000. Each band starts one of its own steps past the previous end, so
            // no value repeats, and the emptyValue 0 lies below every band.
            arrayOf(
                100L..10000L step 100L,
                10200L..30000L step 200L,
                30500L..50000L step 500L,
            )
        } else {
            // Any other contract value, including V or the default, lands here. This gives 100
            // values from 10000 to 1000000, 10 from 1200000 to 3000000 and 4 from 3500000 to
            // 5000000, 114 in all.
            arrayOf(
                10000L..1000000L step 10000L,
                1200000L..3000000L step 200000L,
                3500000L..5000000L step 500000L,
            )
        }
    }
)

/**
 * This is the single option whose id NewConstructionKey returns. Its mapping sets othertp1 to 1.
 */
fun newConstructionOptions() = listOf(
    FilterOption(
        elementId = "nuove_costruzioni",
        label = StringResourceBlock(R.string._nuova_costruzione),
        mapping = mapOf("othertp1" to "1")
    )
)

/**
 * The lambda ignores its state, so the surface bands are the same whatever the contract or
 * category. The symbol is read from config4.value each time this function is called.
 */
fun surfaceRangeFilter() = FilterValues(
    emptyValue = 0L,
    symbol = config4.value,
    data = RangeOptionsBlock {
        // Seven bands from 20 to 200000 use steps of 5, 10, 50, 100, 1000, 5000 and 10000. They
        // hold 37, 30, 10, 90, 40, 10 and 10 values, 227 in all. Each band begins one step past
        // the last end, for example 200 then 210, or 10000 then 11000.
        arrayOf(
            20L..200L step 5L,
            210L..500L step 10L,
            550L..1000L step 50L,
            1100L..10000L step 100L,
            11000L..50000L step 1000L,
            55000L..100000L step 5000L,
            110000L..200000L step 10000L,
        )
    },
)
