package it.mivenia.android.homepage.presentation

import app.ui.model.AdUiModel

/**
 * Emitted by lastAdsState. The show-all flag defaults to false because that flow never sets it.
 */
sealed interface AdsSectionState {
    /**
     * Initial state, before anything has been loaded.
     */
    data object Unknown : AdsSectionState

    /**
     * User has No Ads.
     */
    data object NoAds : AdsSectionState

    /**
     * User has Ads.
     *
     * @param ads                     The Ads List.
     * @param isShowAllButtonVisible  Whether the show-all button is visible.
     */
    data class WithAds(
        val ads: List<AdUiModel>,
        val isShowAllButtonVisible: Boolean = false,
    ) : AdsSectionState
}
