package it.mivenia.android.ad.telviro.presentation

/**
 * The screen starts in Loading and moves to Ok or Error once loadData completes.
 */
sealed interface TelviRoState {

    object Loading : TelviRoState

    data class Ok(
        val remoteVisitEnabled: Boolean,
    ) : TelviRoState

    data class Error(val throwable: Throwable) : TelviRoState
}
