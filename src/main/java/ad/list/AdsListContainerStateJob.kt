package ad.list

private fun AdsListContainerState(
    viewModel: AdsListContainerViewModel,
    viewMode: ViewMode,
    orderUiState: OrderUiState,
    adsCount: Int
): UiState {
    val isEmpty = viewModel.selectedCount == 0
    // Disabled with no ads, or with one ad and a selection count other than zero or one.
    val actionsEnabled =
        !((adsCount <= 1) && (!isEmpty && viewModel.selectedCount != 1 || adsCount <= 0))
    return when (viewMode) {
        ViewMode.LIST -> {
            UiState.MapState
        }

        else -> {
            // Sorting shows only with a selection and more than one ad.
            val sortVisible = !isEmpty && adsCount > 1
            UiState.ListState(
                orderUiState = orderUiState,
                adsCount = adsCount,
                sortVisible = sortVisible,
                actionsEnabled = actionsEnabled
            )
        }
    }
}
