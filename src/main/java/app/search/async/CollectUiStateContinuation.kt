/*
 * Reports RESULT_OK to the host activity each time the view model's isRefreshing flow emits true;
 * false values are filtered out before reaching ActivityResultCollector, which ignores the value
 * it gets.
 */
package app.search.async

import android.app.Activity
import it.mivenia.android.search.presentation.SearchesFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

internal class CollectUiStateContinuation(
    private val fragment: SearchesFragment,
) {
    class ActivityResultCollector(
        private val fragment: SearchesFragment
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            fragment.requireActivity().setResult(Activity.RESULT_OK)
        }
    }

    suspend fun collect() = fragment.viewModel
        .isRefreshing
        .filter { it }
        .collect(ActivityResultCollector(fragment))
}
