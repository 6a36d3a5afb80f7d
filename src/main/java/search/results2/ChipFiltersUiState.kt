/*
 * Holds the chip filters to show, which default to none.
 */
package search.results2

import app.search.ui.ChipFilter

data class ChipFiltersUiState(val filters: List<ChipFilter> = emptyList())
