/*
 * Forwards each delegate navigation event to the view model, suspending while it collects.
 */
package ad.list

suspend fun collectNavigationEvents(viewModel: AdsListViewModel) {
    viewModel.delegate.navEvents.collect {
        viewModel.navigateTo(it)
    }
}
