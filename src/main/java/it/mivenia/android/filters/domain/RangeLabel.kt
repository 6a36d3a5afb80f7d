package it.mivenia.android.filters.domain

import java.util.Locale
import lu.lorbevan.android.R
import app.filter.rows.FilterBinding
import rows.RangeType

/**
 * Class that represents a labelled range between [start] and [end].
 *
 * @param runtime     [FiltersApi] instance.
 * @param label       a descriptive label for this model.
 * @param start       start range value.
 * @param end         end range value.
 * @param bounds      a pair of [FiltersState.RoundedNumber] which describes the bound values of this range.
 * @param max         the value which marks an open bound.
 */
class RangeLabel(
    val runtime: FiltersApi,
    val label: String,
    val start: Long,
    val end: Long,
    val bounds: Pair<FiltersState.RoundedNumber, FiltersState.RoundedNumber?>,
    val max: Long
) : FilterBinding {

    /**
     * Recomputed on every read from start, end and max.
     */
    val rangeType: RangeType
        get() {
            // E.g. with max 0: start 100, end 0 gives STARTING_FROM; start 0, end 500 gives UP_TO;
            // start 200, end 200 gives EXACTLY; start 100, end 500 gives FROM_TO.
            val isInfinite = max
            val highRangeStart = start > isInfinite
            val isLower = end == isInfinite
            val isHigherBound = start == isInfinite && end > isInfinite
            val isSame = start == end
            // The order of checks matters: start == end == max fails the first two checks and
            // falls to EXACTLY.
            return when {
                highRangeStart && isLower -> RangeType.STARTING_FROM
                isHigherBound -> RangeType.UP_TO
                isSame -> RangeType.EXACTLY
                else -> RangeType.FROM_TO
            }
        }

    companion object {
        /**
         * Callable from Java as a static member. It throws IllegalStateException for any
         * FilterBinding that is not a RangeLabel.
         */
        @JvmStatic
        val RANGE_LABEL_FORMATTER = { rangeLabelInfo: FilterBinding ->
            if (rangeLabelInfo is RangeLabel) {
                val runtime = rangeLabelInfo.runtime
                val bounds = rangeLabelInfo.bounds
                val label = rangeLabelInfo.label

                // The first two cases pass the label, a space and the first bound to string
                // resources. The other two format with the default locale.
                when (rangeLabelInfo.rangeType) {
                    RangeType.STARTING_FROM -> {
                        runtime.getString(
                            R.string._da_p1sp2sp3s, null,
                            label, " ", bounds.first.trunc
                        )
                    }

                    RangeType.UP_TO -> {
                        runtime.getString(
                            R.string._fino_a_p1sp2sp3s, null,
                            label, " ", bounds.first.trunc
                        )
                    }

                    RangeType.EXACTLY -> {
                        String.format(Locale.getDefault(), "%s %s", label, bounds.first.trunc)
                    }

                    RangeType.FROM_TO -> {
                        // With no second bound, the text ends in "- ".
                        String.format(Locale.getDefault(), "%s %s - %s", label, bounds.first.trunc, bounds.second?.trunc ?: "")
                    }
                }
            } else
                error("Expected to be a range label")
        }
    }
}
