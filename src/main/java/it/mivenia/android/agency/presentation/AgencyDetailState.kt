/*
 * Agency detail screen states: Loading and Error carry a fallback office to show, Visible its
 * detail, None no office.
 */
package it.mivenia.android.agency.presentation

import app.model.Office

sealed interface AgencyDetailState {
    data class Loading(val fallbackAgencyDetail: Office) : AgencyDetailState
    data class Error(val fallbackAgencyDetail: Office) : AgencyDetailState
    data class Visible(val agencyDetail: Office) : AgencyDetailState
    data object None : AgencyDetailState
}
