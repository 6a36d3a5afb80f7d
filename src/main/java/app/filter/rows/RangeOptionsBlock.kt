package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

/**
 * Builds picker options: an optional "any" entry first, then every number of each range in order.
 * For example, allowAny with ranges [1..3] gives any, 1, 2, 3.
 */
class RangeOptionsBlock(
    val rangesProvider: (FiltersState) -> Array<LongRange>,
) : Function2<FiltersState, FilterValues, List<NumericFilterValue>> {
    override fun invoke(
        state: FiltersState,
        values: FilterValues,
    ): List<NumericFilterValue> {
        // Shallow copy of the array. The LongRange objects themselves stay shared with the
        // provider.
        val ranges = rangesProvider(state).copyOf()
        val minListValue = ArrayList<NumericFilterValue>()
        if (values.allowAny) {
            minListValue.add(
                NumericFilterValue(
                    value = values.anyValue,
                    label = state.getQuantityOrString(R.string._indifferente, null),
                ),
            )
        }

        // Every value in a range becomes an option, and overlapping ranges produce duplicate
        // entries.
        for (range in ranges) {
            val min =
                range.map { value ->
                    val formatted =
                        if (values.formatNumber) {
                            // Formatted label for display. The option value stays the raw Long.
                            FiltersState.formatNumber(value.toString()).charSequence
                        } else {
                            value.toString()
                        }

                    NumericFilterValue(
                        value = value,
                        label = formatted,
                    )
                }
            minListValue.addAll(min)
        }

        return minListValue
    }
}
