/*
 * Events the ad report screen consumes once: an error with an optional message, or close or back
 * navigation.
 */
package it.mivenia.android.ad.detail.report.presentation

sealed interface AdReportEvent {
    data class GenericError(val message: String?) : AdReportEvent
    sealed interface NavigationEvent : AdReportEvent {
        object CloseEvent : NavigationEvent
        object BackEvent : NavigationEvent
    }
}
