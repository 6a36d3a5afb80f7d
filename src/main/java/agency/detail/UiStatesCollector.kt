package agency.detail

import it.mivenia.android.agency.presentation.AgencyDetailFragment

/**
 * Collects the errors emitted by the ViewModel.
 *
 * When the ad list has no items, hides the progress bar and shows the empty view.
 */
private suspend fun AgencyDetailFragment.collectUiStates() {
    viewModel.errors.collect { _ ->
        with(binding.agencyAdListView) {
            // if the list is empty
            val listAdapter = adapter
            // The error value itself is ignored; the error page replaces the list only when there
            // is no adapter or no items, so loaded ads stay visible.
            if (listAdapter == null || listAdapter.currentList.isEmpty()) {
                hideProgress() // hide progress bar
                showEmptyView() // show empty view to display the error page
            }
        }
    }
}
