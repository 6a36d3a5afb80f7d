/*
 * Mirrors the view model's isLoading flow onto the fragment's progress view: collect subscribes a
 * LoadingViewCollector, which shows the view on true and sets it GONE on false.
 */
package app.search.async

import android.view.View
import it.mivenia.android.search.presentation.SearchesFragment
import kotlinx.coroutines.flow.FlowCollector

internal class CollectLoadingContinuation(
    private val fragment: SearchesFragment,
) {
    class LoadingViewCollector(
        private val fragment: SearchesFragment
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            when (value) {
                true -> fragment.binding.progressView.visibility = View.VISIBLE
                else -> fragment.binding.progressView.visibility = View.GONE
            }
        }
    }

    /**
     * Typed Nothing, so this only ends when the calling coroutine is cancelled or the flow throws.
     */
    suspend fun collect(): Nothing = fragment.viewModel
        .isLoading
        .collect(LoadingViewCollector(fragment))
}
