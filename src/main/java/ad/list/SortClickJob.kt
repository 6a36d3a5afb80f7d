/*
 * Handles a sort click by asking the view model to retrieve its list of sorting options.
 */
package ad.list

suspend fun sortClick(viewModel: AdsListContainerViewModel) {
    viewModel.retrieveSortingList()
}
