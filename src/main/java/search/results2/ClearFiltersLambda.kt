/*
 * When invoked, sends the view model a ViewEvent built from the event payload of its current
 * state.
 */
package search.results2

import app.events.ViewEvent

internal class ClearFiltersLambda(
    private val fragment: SearchResultsFragment,
) : () -> Unit {
    override fun invoke() {
        val vm = this.fragment.viewModel
        vm.sendEvent(ViewEvent(SearchResultsViewModel.eventPayloadOf(vm.currentState())))
    }
}
