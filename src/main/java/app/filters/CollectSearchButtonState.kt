package app.filters

import com.google.gson.internal.d_2
import it.mivenia.android.filters.presentation.FiltersActivity
import search.SearchUtils

internal suspend fun FiltersActivity.collectSearchButtonState() {
    viewModel.saveFlow.collect { state ->
        when (state) {
            is SearchButtonState.ShowAdsCount -> {
                val adsCount = state.count
                // Both the raw count and its formatted text are passed to the button.
                d_2.p(binding.searchButton, adsCount, SearchUtils.formatNumber(adsCount))
            }
            is SearchButtonState.Loading -> binding.searchButton.showLoading()
            else -> d_2.p(binding.searchButton, null, null)
        }
    }
}
