/*
 * Updates the search button from saveFlow. A count state passes the raw count and its
 * SearchUtils-formatted text to d_2.p. Loading calls showLoading. Any other state, such as
 * Enabled, passes null for both.
 */
package app.filters

import com.google.gson.internal.d_2
import it.mivenia.android.filters.presentation.FiltersActivity
import search.SearchUtils
import lu.lorbevan.android.databinding.ActivityFiltersBinding

internal suspend fun FiltersActivity.collectSearchButtonState() {
    viewModel.saveFlow.collect { state ->
        when (state) {
            is SearchButtonState.ShowAdsCount -> {
                val adsCount = state.count
                // binding is cast to ActivityFiltersBinding at each use, and the cast throws if it
                // is another type.
                d_2.p((binding as ActivityFiltersBinding).searchButton, adsCount, SearchUtils.formatNumber(adsCount))
            }
            is SearchButtonState.Loading -> (binding as ActivityFiltersBinding).searchButton.showLoading()
            else -> d_2.p((binding as ActivityFiltersBinding).searchButton, null, null)
        }
    }
}
