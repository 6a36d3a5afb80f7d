/*
 * Shows or hides the search-in-this-area button as viewModel.searchInThisAreaButtonVisibility
 * emits true or false.
 */
package mapsearch.state

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

object SearchInAreaStateCollector {

    suspend fun MapSearchFragment.collect() {
        class SearchInAreaStateEmitter(
            private val fragment: MapSearchFragment,
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val showSearchInAreaButton = value
                with(fragment) {
                    val buttonSearchOnThisArea = binding.buttonSearchOnThisArea
                    // GONE is used rather than INVISIBLE, so the hidden button takes no layout
                    // space, and a later true makes it VISIBLE again.
                    buttonSearchOnThisArea.visibility =
                        if (showSearchInAreaButton) View.VISIBLE else View.GONE
                }
            }
        }

        val fragment = this

        with(fragment) {
            viewModel.searchInThisAreaButtonVisibility
                .collect(SearchInAreaStateEmitter(this))
        }
    }
}
