/*
 * Builds the numeric options for a range picker: an optional any-value entry first, then one entry
 * for each value of each progression from the state's ranges, in order.
 */
package app.filter.rows

import it.mivenia.android.filters.domain.FiltersState
import lu.lorbevan.android.R

class RangeOptionsBlock(
    val rangesProvider: (FiltersState) -> Array<out LongProgression>,
) : Function2<FiltersState, FilterValues, List<FilterNumericValue>> {
    override fun invoke(
        state: FiltersState,
        values: FilterValues,
    ): List<FilterNumericValue> {
        val ranges = rangesProvider(state).copyOf()
        val minListValue = ArrayList<FilterNumericValue>()
        // With allowAny, the list starts with emptyValue labelled by the R.string._indifferente
        // text.
        if (values.allowAny) {
            minListValue.add(
                FilterNumericValue(
                    value = values.emptyValue,
                    text = state.getQuantityOrString(R.string._indifferente, null),
                ),
            )
        }

        // Each progression is expanded value by value and appended in array order, so 0L..200L
        // step 100 followed by 500L..500L yields 0, 100, 200, 500.
        for (range in ranges) {
            val min =
                range.map { value ->
                    val formatted =
                        if (values.thousandsSeparator) {
                            // With thousandsSeparator the number text is formatted through the
                            // state; otherwise the plain digits are used.
                            state.formatNumber(value.toString()).formatted
                        } else {
                            value.toString()
                        }

                    FilterNumericValue(
                        value = value,
                        text = formatted,
                    )
                }
            minListValue.addAll(min)
        }

        return minListValue
    }
}
