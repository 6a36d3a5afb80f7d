/*
 * Formats a rooms range label from a RangeLabel binding. The range type chooses the plural
 * resource, and the start, the end or both bounds supply the quantity and the text.
 */
package app.filters.config

import app.filter.rows.FilterBinding
import it.mivenia.android.filters.domain.FiltersState
import it.mivenia.android.filters.domain.RangeLabel
import lu.lorbevan.android.R
import rows.RangeType

object RangeLabelFormatter : (FilterBinding) -> String {
    override fun invoke(labelInfo: FilterBinding): String {
        // Any binding that is not a RangeLabel makes this cast throw.
        val label = labelInfo as RangeLabel
        with(label.runtime) {
            return when (label.rangeType) {
                // toInt truncates, so a start of 2.7 passes quantity 2 to the from-plural.
                RangeType.STARTING_FROM -> getString(R.plurals._da__ld_locali, label.start.toInt())
                RangeType.UP_TO -> getString(R.plurals._fino_a__ld_locali, label.end.toInt())
                RangeType.EXACTLY -> getString(R.plurals.__ld_locali, label.start.toInt())
                // FROM_TO chooses the plural by the end value and prints both normalized bounds
                // joined by " - ". The upper part is left empty when there is no second bound.
                RangeType.FROM_TO -> {
                    val firstLimit: FiltersState.RoundedNumber = label.bounds.first
                    val secondLimit: FiltersState.RoundedNumber? = label.bounds.second
                    getString(
                        R.plurals.__ld_locali, label.end.toInt(), "${firstLimit.norm} - ${secondLimit?.norm ?: ""}"
                    )
                }
            }
        }
    }
}
