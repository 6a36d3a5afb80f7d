package app.filters.definitions

import app.filter.rows.FilterOption
import app.filter.rows.RangeFilter
import app.filter.rows.StringResourceBlock
import app.filter.rows.primaryConfig
import app.filter.rows.rangeSteps
import app.filter.rows.secondaryConfig
import lu.lorbevan.android.R

/**
 * Filters' definitions.
 */

fun bathroomOptions() = listOf(
    FilterOption(value = "0", title = StringResourceBlock(R.string._indifferente)),
    FilterOption(value = "1", title = { "1" }, data = mapOf("bm" to "1")),
    FilterOption(value = "2", title = { "2" }, data = mapOf("bm" to "2")),
    FilterOption(value = "3", title = { "3" }, data = mapOf("bm" to "3")),
    FilterOption(value = "4", title = { "4" }, data = mapOf("bm" to "4")),
)

/**
 * These values are the "categoria" codes that SubtypeOptions and RoomsLabel compare against; "cat"
 * carries the numeric code 1–4.
 */
fun propertyCategoryOptions() = listOf(
    FilterOption(value = "RE", title = StringResourceBlock(R.string._residenziale), data = mapOf("cat" to "1")),
    FilterOption(value = "CO", title = StringResourceBlock(R.string._commerciale), data = mapOf("cat" to "2")),
    FilterOption(value = "TE", title = StringResourceBlock(R.string._terreni), data = mapOf("cat" to "3")),
    FilterOption(value = "LO", title = StringResourceBlock(R.string._lotti), data = mapOf("cat" to "4")),
)

fun comfortOptions() = listOf(
    FilterOption(value = "COMFORT_1", title = StringResourceBlock(R.string._ascensore)),
    FilterOption(value = "COMFORT_2", title = StringResourceBlock(R.string._arredato)),
    FilterOption(value = "COMFORT_3", title = StringResourceBlock(R.string._bagno)),
    FilterOption(value = "COMFORT_4", title = StringResourceBlock(R.string._doccia),),
    FilterOption(value = "COMFORT_5", title = StringResourceBlock(R.string._wc_separato)),
)

/**
 * priceRangeFilter picks the rent steps only when "contratto" is "A".
 */
fun contractOptions() = listOf(
    FilterOption(value = "V", title = StringResourceBlock(R.string._vendita), data = mapOf("t" to "v")),
    FilterOption(value = "A", title = StringResourceBlock(R.string._affitto), data = mapOf("t" to "a")),
)

fun exclusionOptions() = listOf(
    FilterOption(value = "FILTER1", title = StringResourceBlock(R.string._escludere_proprieta_di_frontiera)),
    FilterOption(value = "FILTER2", title = StringResourceBlock(R.string._solo_con_foto)),
    FilterOption(value = "FILTER3", title = StringResourceBlock(R.string._escludere_sotto_contratto)),
)

fun kitchenOptions() = listOf(
    FilterOption(value = "KITCHEN_1", title = StringResourceBlock(R.string._cucina_non_equipaggiata)),
    FilterOption(value = "KITCHEN_2", title = StringResourceBlock(R.string._cucina_aperta)),
    FilterOption(value = "KITCHEN_3", title = StringResourceBlock(R.string._cucina_semi_equipaggiata)),
    FilterOption(value = "KITCHEN_4", title = StringResourceBlock(R.string._cucina_equipaggiata)),
    FilterOption(value = "KITCHEN_5", title = StringResourceBlock(R.string._cucina_indipendente)),
)

fun locationOptions() = listOf(
    FilterOption(value = "POS1", title = StringResourceBlock(R.string._vicino_al_centro)),
    FilterOption(value = "POS2", title = StringResourceBlock(R.string._vicino_area_pedonale)),
    FilterOption(value = "POS3", title = StringResourceBlock(R.string._area_industriale)),
    FilterOption(value = "POS4", title = StringResourceBlock(R.string._vicino_trasporti_pubblici)),
    FilterOption(value = "POS5", title = StringResourceBlock(R.string._vicino_autostrade)),
    FilterOption(value = "POS6", title = StringResourceBlock(R.string._vicino_negozi)),
    FilterOption(value = "POS7", title = StringResourceBlock(R.string._situazione_calma_e_piacevole)),
)

/**
 * Titles repeat some of the residential list, but values stay distinct through the ALTRO_CO_
 * prefix.
 */
fun commercialFeatureOptions() = listOf(
    FilterOption(value = "ALTRO_CO_1", title = StringResourceBlock(R.string._ascensore)),
    FilterOption(value = "ALTRO_CO_2", title = StringResourceBlock(R.string._aria_condizionata)),
    FilterOption(value = "ALTRO_CO_3", title = StringResourceBlock(R.string._immediatamente_disponibile)),
    FilterOption(value = "ALTRO_CO_4", title = StringResourceBlock(R.string._ecologico)),
    FilterOption(value = "ALTRO_CO_5", title = StringResourceBlock(R.string._classe_protezione_termica)),
    FilterOption(value = "ALTRO_CO_6", title = StringResourceBlock(R.string._accesso_disabili)),
    FilterOption(value = "ALTRO_CO_7", title = StringResourceBlock(R.string._esclusivo)),
)

fun residentialFeatureOptions() = listOf(
    FilterOption(value = "ALTRO_RE_1", title = StringResourceBlock(R.string._da_ristrutturare)),
    FilterOption(value = "ALTRO_RE_2", title = StringResourceBlock(R.string._ristrutturato)),
    FilterOption(value = "ALTRO_RE_3", title = StringResourceBlock(R.string._immediatamente_disponibile)),
    FilterOption(value = "ALTRO_RE_4", title = StringResourceBlock(R.string._animali_ammessi)),
    FilterOption(value = "ALTRO_RE_5", title = StringResourceBlock(R.string._ecologico)),
    FilterOption(value = "ALTRO_RE_6", title = StringResourceBlock(R.string._classe_protezione_termica)),
    FilterOption(value = "ALTRO_RE_7", title = StringResourceBlock(R.string._accesso_disabili)),
    FilterOption(value = "ALTRO_RE_8", title = StringResourceBlock(R.string._esclusivo)),
)

// Rent ("A") and sale use different price steps
fun priceRangeFilter() = RangeFilter(
    key = 0L,
    title = secondaryConfig.value,
    rangeFactory = rangeSteps { state ->
        if (state.getValueOrDefault("0", "contratto").toString() == "A") {
            // Rent has 100 steps of 100 up to 10,000, then 100 steps of 200 up to 30,000, then 40
            // steps of 500 up to 50,000. Each segment starts one step past the previous end, so no
            // value repeats.
            arrayOf(
                100L..10000L step 100L,
                10200L..30000L step 200L,
                30500L..50000L step 500L,
            )
        } else {
            // Sale has 100 steps of 10,000 up to 1,000,000, then 10 of 200,000 up to 3,000,000,
            // then 4 of 500,000 up to 5,000,000. Any contract other than "A" lands here.
            arrayOf(
                10000L..1000000L step 10000L,
                1200000L..3000000L step 200000L,
                3500000L..5000000L step 500000L,
            )
        }
    }
)

/**
 * The value must match NewConstructionKey; the option carries "othertp1" = "1".
 */
fun newConstructionOptions() = listOf(
    FilterOption(
        value = "nuove_costruzioni",
        title = StringResourceBlock(R.string._nuova_costruzione),
        data = mapOf("othertp1" to "1")
    )
)

fun surfaceRangeFilter() = RangeFilter(
    key = 0L,
    title = primaryConfig.value,
    rangeFactory = rangeSteps {
        // Steps widen as size grows: 5 up to 200, 10 to 500, 50 to 1,000, 100 to 10,000, 1,000 to
        // 50,000, 5,000 to 100,000 and 10,000 to 200,000. That gives 227 values in all, with no
        // repeats across segments.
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
