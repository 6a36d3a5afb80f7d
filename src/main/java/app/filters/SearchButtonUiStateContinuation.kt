package app.filters

import ads.AdResultsCountResponse

// Loading wins over the results count; without a count the button is just enabled.
internal val mapSearchButtonUiState: suspend (Boolean, AdResultsCountResponse?) -> SearchButtonState =
    { isLoading, adsCount ->
        if (isLoading) {
            SearchButtonState.Loading
        } else if (adsCount != null) {
            // A zero count still shows the count; only a null response falls back to Enabled.
            SearchButtonState.ShowAdsCount(adsCount.count)
        } else {
            SearchButtonState.Enabled
        }
    }
