/*
 * These are the states of the agency ads list: loading, empty, or items with a first-page flag.
 */
package it.mivenia.android.agency.presentation

import app.ui.model.AdUiModel

sealed interface AdsUiState {
    data object Loading : AdsUiState
    data object Empty : AdsUiState
    data class Data(val isFirstPage: Boolean, val items: List<AdUiModel>) : AdsUiState
}
