/*
 * Turns each Int from the upstream into a FiltersVisibility for the collector: FiltersVisible with
 * the count when it is positive and action buttons are visible, otherwise FiltersInvisible.
 */
package app.search.async

import it.mivenia.android.search.presentation.FiltersVisibility
import it.mivenia.android.search.presentation.SearchesViewModel

class MappedSearchFlow(
    private val upstream: m20.m1_2<Int>,
    private val viewModel: SearchesViewModel,
) : m20.g_2<FiltersVisibility> {
    override suspend fun e(collector: m20.h_2<FiltersVisibility>) {
        upstream.e(object : m20.h_2<Int> {
            override suspend fun emit(value: Int) {
                // actionButtonsVisible is read at each emission, so 3 can give FiltersVisible(3)
                // or FiltersInvisible depending on that moment.
                val visibility = if (value > 0 && viewModel.actionButtonsVisible) {
                    FiltersVisibility.FiltersVisible(value)
                } else {
                    FiltersVisibility.FiltersInvisible
                }
                collector.emit(visibility)
            }
        })
    }
}
