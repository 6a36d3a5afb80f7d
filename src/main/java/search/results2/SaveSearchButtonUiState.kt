package search.results2

/** The results screen's save-search button: Hidden before any earlier state, Visible for a status-two search, PlayerState otherwise. */
sealed interface SaveSearchButtonUiState {
    object Hidden : SaveSearchButtonUiState
    object Visible : SaveSearchButtonUiState
    object PlayerState : SaveSearchButtonUiState
}
