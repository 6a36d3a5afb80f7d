/*
 * Copies each toolbar state from the view model onto the overlay binding: the title goes to the
 * caption and the subtitle to the payload view. collectToolbarState suspends while the flow is
 * collected.
 */
package search.results2

import android.widget.TextView
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun SearchResultsFragment.collectToolbarState() { ToolbarStateCollector(this).collect() }

private class ToolbarStateCollector(
    private val fragment: SearchResultsFragment
) {
    suspend fun collect() {
        fragment.viewModel.toolbarState.collect(ToolbarStateEmitter(fragment))
    }

    private class ToolbarStateEmitter(private val fragment: SearchResultsFragment) :
        FlowCollector<ToolbarUiState>
    {
        override suspend fun emit(value: ToolbarUiState) {
            val overlay = fragment.binding.overlayBinding
            // The payload view is cast to TextView, so a view of another type there throws
            // ClassCastException.
            overlay.caption.setText(value.title)
            (overlay.payload as TextView).setText(value.subtitle)
        }
    }
}
