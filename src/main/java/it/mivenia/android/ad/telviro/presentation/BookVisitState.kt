/*
 * UI states: loading, loaded with the remote-visit flag, or failed with its throwable.
 */
package it.mivenia.android.ad.telviro.presentation

sealed interface BookVisitState {

    object Loading : BookVisitState

    data class Ok(
        val remoteVisitEnabled: Boolean,
    ) : BookVisitState

    data class Error(val throwable: Throwable) : BookVisitState
}
