/*
 * Closed two-value state, Idle or Busy; a when over it needs no else.
 */
package app.locality.suggestion

internal sealed class SearchState {
    object Idle : SearchState()
    object Busy : SearchState()
}
