package it.mivenia.android.agency.presentation

import app.model.Office

sealed interface ObneVanState {
    /**
     * Loading and Error still carry an Office; the loader passes the view model's agency.
     */
    data class Loading(val fallbackObneVan: Office) : ObneVanState
    data class Error(val fallbackObneVan: Office) : ObneVanState
    data class Visible(val obneVan: Office) : ObneVanState
    data object None : ObneVanState
}
