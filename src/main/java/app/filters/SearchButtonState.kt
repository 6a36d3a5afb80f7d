/*
 * States the search button can show: enabled, loading, or a result count.
 */
package app.filters

internal sealed interface SearchButtonState {
    data object Enabled : SearchButtonState
    data object Loading : SearchButtonState
    data class ShowAdsCount(val count: Int) : SearchButtonState
}
