/*
 * Chooses an array of LongProgression segments from the state's "categoria" and "contratto"
 * values. Each category has a fixed table, and most categories also have a separate table for
 * contract "A". The array is built anew on every call. Within every table the segments rise and
 * never overlap, and each one starts above the end of the previous segment.
 */
package app.filters.config

import it.mivenia.android.filters.domain.FiltersState

/* Stepped value ranges offered for the selected category and contract. */
object PriceRangeProvider : (FiltersState) -> Array<LongProgression> {

    override fun invoke(state: FiltersState): Array<LongProgression> {
        // Both values are compared as text after toString(). A value of "0", like any other
        // category not named below, falls through to the final tables: 200 to 8_000 for "A",
        // otherwise 30_000 to 5_000_000.
        val category = state.getValueOrDefault("0", "categoria").toString()
        // Only "A" selects a different table. Any other contract, including "V" and "AS" from
        // FilterParamMapper, takes the else branch.
        val contract = state.getValueOrDefault("0", "contratto").toString()

        // The branches test the category alone, in order. NC, ST and TE use one table whatever the
        // contract.
        return when {
            // These are the default non-"A" tiers from 120_000 upward. The first segment starts at
            // 10_000 rather than 30_000 and gives ten values from 10_000 to 100_000.
            category == "NC" -> arrayOf(
                10_000L..100_000L step 10_000L,
                120_000L..400_000L step 20_000L,
                450_000L..1_000_000L step 50_000L,
                1_100_000L..2_000_000L step 100_000L,
                2_200_000L..3_000_000L step 200_000L,
                3_500_000L..5_000_000L step 500_000L,
            )

            // A single segment of 19 values, from 100 to 1_000 in steps of 50.
            category == "ST" -> arrayOf(
                100L..1_000L step 50L
            )

            // This table covers the widest spread of any contract-independent table, from 100 to
            // 10_000_000. The step grows from 50 to 1_000_000 as the values rise.
            category == "TE" -> arrayOf(
                100L..1_000L step 50L,
                1_100L..2_000L step 100L,
                2_500L..5_000L step 500L,
                10_000L..100_000L step 10_000L,
                150_000L..500_000L step 50_000L,
                1_000_000L..10_000_000L step 1_000_000L,
            )

            // Example: category "BG" with contract "A" gives 21 values from 100 to 300, then 10
            // from 320 to 500, then 10 from 550 to 1_000, which is 41 in all. Any other contract
            // gives 5_000 to 100_000.
            category == "BG" -> when (contract) {
                "A" -> arrayOf(
                    100L..300L step 10L,
                    320L..500L step 20L,
                    550L..1_000L step 50L,
                )
                else -> arrayOf(
                    5_000L..50_000L step 5_000L,
                    60_000L..100_000L step 10_000L,
                )
            }

            // With "A", the values run from 1_000 to 500_000. Otherwise they run from 100_000 to
            // 40_000_000, the highest ceiling in this provider.
            category == "PS" -> when (contract) {
                "A" -> arrayOf(
                    1_000L..5_000L step 500L,
                    6_000L..10_000L step 1_000L,
                    15_000L..50_000L step 5_000L,
                    60_000L..100_000L step 10_000L,
                    120_000L..200_000L step 20_000L,
                    250_000L..500_000L step 50_000L,
                )
                else -> arrayOf(
                    100_000L..1_000_000L step 100_000L,
                    1_200_000L..5_000_000L step 200_000L,
                    5_500_000L..10_000_000L step 500_000L,
                    11_000_000L..20_000_000L step 1_000_000L,
                    25_000_000L..40_000_000L step 5_000_000L,
                )
            }

            // Each "A" segment ends one step short of the next segment's start, for example 290
            // and then 300. No value repeats at a boundary.
            category == "MD" -> when (contract) {
                "A" -> arrayOf(
                    100L..290L step 10L,
                    300L..480L step 20L,
                    500L..950L step 50L,
                    1_000L..1_900L step 100L,
                    2_000L..10_000L step 500L,
                )
                else -> arrayOf(
                    10_000L..45_000L step 5_000L,
                    50_000L..90_000L step 10_000L,
                    100_000L..380_000L step 20_000L,
                    400_000L..1_000_000L step 50_000L,
                )
            }

            // With "A", the values run from 300 to 60_000. Otherwise they run from 10_000 up to
            // 10_000_000.
            category == "CP" -> when (contract) {
                "A" -> arrayOf(
                    300L..900L step 100L,
                    1_000L..2_800L step 200L,
                    3_000L..9_500L step 500L,
                    10_000L..25_000L step 5_000L,
                    30_000L..60_000L step 10_000L,
                )
                else -> arrayOf(
                    10_000L..45_000L step 5_000L,
                    50_000L..90_000L step 10_000L,
                    100_000L..280_000L step 20_000L,
                    300_000L..450_000L step 50_000L,
                    500_000L..900_000L step 100_000L,
                    1_000_000L..2_500_000L step 500_000L,
                    3_000_000L..10_000_000L step 1_000_000L,
                )
            }

            // The non-"A" table matches CP's except that it starts at 20_000 instead of 10_000.
            category == "UC" -> when (contract) {
                "A" -> arrayOf(
                    100L..900L step 100L,
                    1_000L..2_800L step 200L,
                    3_000L..9_500L step 500L,
                    10_000L..25_000L step 5_000L,
                    30_000L..90_000L step 10_000L,
                    100_000L..280_000L step 20_000L,
                    300_000L..500_000L step 50_000L,
                )
                else -> arrayOf(
                    20_000L..45_000L step 5_000L,
                    50_000L..90_000L step 10_000L,
                    100_000L..280_000L step 20_000L,
                    300_000L..450_000L step 50_000L,
                    500_000L..900_000L step 100_000L,
                    1_000_000L..2_500_000L step 500_000L,
                    3_000_000L..10_000_000L step 1_000_000L,
                )
            }

            // The "A" table matches UC's except that 3_000 to 9_500 is split into steps of 500 up
            // to 4_500 and steps of 1_000 up to 9_000. The non-"A" table is identical to CP's.
            category == "NL" -> when (contract) {
                "A" -> arrayOf(
                    100L..900L step 100L,
                    1_000L..2_800L step 200L,
                    3_000L..4_500L step 500L,
                    5_000L..9_000L step 1_000L,
                    10_000L..25_000L step 5_000L,
                    30_000L..90_000L step 10_000L,
                    100_000L..280_000L step 20_000L,
                    300_000L..500_000L step 50_000L,
                )
                else -> arrayOf(
                    10_000L..45_000L step 5_000L,
                    50_000L..90_000L step 10_000L,
                    100_000L..280_000L step 20_000L,
                    300_000L..450_000L step 50_000L,
                    500_000L..900_000L step 100_000L,
                    1_000_000L..2_500_000L step 500_000L,
                    3_000_000L..10_000_000L step 1_000_000L,
                )
            }

            else -> when (contract) {
                "A" -> arrayOf(
                    200L..1_000L step 50L,
                    1_100L..2_000L step 100L,
                    2_500L..8_000L step 500L,
                )
                else -> arrayOf(
                    30_000L..100_000L step 10_000L,
                    120_000L..400_000L step 20_000L,
                    450_000L..1_000_000L step 50_000L,
                    1_100_000L..2_000_000L step 100_000L,
                    2_200_000L..3_000_000L step 200_000L,
                    3_500_000L..5_000_000L step 500_000L,
                )
            }
        }
    }
}
