package it.mivenia.android.homepage.presentation

import app.ui.model.AdUiModel

/**
 * State of adsStateFlow. Unknown is also kept if loading fails before the first result.
 */
sealed interface AdsVisibilityState {

    /**
     * User has No Saved Ads.
     */
    data object NoAds : AdsVisibilityState

    /**
     * Initial state, before anything has been loaded.
     */
    data object Unknown : AdsVisibilityState

    /**
     * User has Saved ADS.
     *
     * @param ads                     Ads State Value.
     * @param isShowAllButtonVisible  Whether the show-all button is visible.
     */
    data class WithAds(
        val ads: List<AdUiModel>,
        val isShowAllButtonVisible: Boolean,
    ) : AdsVisibilityState
}
