/*
 * Maps the view mode, current ordering and counts to a UI state: map mode gives the fixed map
 * state, and any other mode gives a list state with derived sort and action flags.
 */
package ad.list

import ad.list.AdsListContainerViewModel.ViewMode

fun AdsListContainerState(
    viewModel: AdsListContainerViewModel,
    viewMode: ViewMode,
    orderUiState: OrderUiState,
    adsCount: Int
): UiState {
    val isEmpty = viewModel.selectedCount == 0
    // Because && binds before ||, this is false only when adsCount ≤ 1 and either no ads exist or
    // the selection count is neither 0 nor 1; e.g. 1 ad with 2 selected gives false, 1 with 1
    // gives true.
    val actionsEnabled =
        !((adsCount <= 1) && (!isEmpty && viewModel.selectedCount != 1 || adsCount <= 0))
    return when (viewMode) {
        ViewMode.MAP -> {
            UiState.MapState
        }

        else -> {
            val sortVisible = !isEmpty && adsCount > 1
            UiState.List(
                orderUiState = orderUiState,
                listSize = adsCount,
                sortingEnabled = sortVisible,
                actionButtonsEnabled = actionsEnabled
            )
        }
    }
}
