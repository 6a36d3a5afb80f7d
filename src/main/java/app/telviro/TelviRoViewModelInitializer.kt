package app.telviro

import it.mivenia.android.ad.telviro.presentation.TelviRoViewModel

/**
 * Runs initBookingVisit on the given view model.
 */
private class TelviRoViewModelInitializer(private val viewModel: TelviRoViewModel) {

    /**
     * Suspends until initBookingVisit returns.
     */
    suspend fun initialize() {
        viewModel.loadData()
    }

}
