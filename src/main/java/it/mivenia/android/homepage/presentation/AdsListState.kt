package it.mivenia.android.homepage.presentation

import app.ui.model.AdUiModel

/**
 * State of adsListStateFlow. WithAds is only emitted with a non-empty list, and an empty result
 * maps to NoAds.
 */
sealed interface AdsListState {

    /**
     * Initial state, before anything has been loaded.
     */
    data object Unknown : AdsListState

    /**
     * User has No Ads.
     */
    data object NoAds : AdsListState

    /**
     * User has Ads.
     *
     * @param ads                     Ads.
     * @param isShowAllButtonVisible  Whether the show-all button is visible.
     */
    data class WithAds(
        val ads: List<AdUiModel>,
        val isShowAllButtonVisible: Boolean,
    ) : AdsListState
}
