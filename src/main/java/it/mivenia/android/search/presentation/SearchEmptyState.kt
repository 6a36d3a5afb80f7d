/*
 * Lists the search empty-state cases: hidden, logged-in user, or anonymous user.
 */
package it.mivenia.android.search.presentation

internal sealed interface SearchEmptyState {
    data object Invisible : SearchEmptyState

    data object LoggedUserEmptyState : SearchEmptyState

    data object AnonymousUserEmptyState : SearchEmptyState
}
