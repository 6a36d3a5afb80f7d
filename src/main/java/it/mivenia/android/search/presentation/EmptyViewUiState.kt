package it.mivenia.android.search.presentation

/** What the searches list shows when it has no searches: nothing, or the anonymous or logged-in empty state. */
sealed interface EmptyViewUiState {
    object InvisibleEmptyState : EmptyViewUiState
    object AnonymousUserEmptyState : EmptyViewUiState
    object LoggedUserEmptyState : EmptyViewUiState
}
