/*
 * Emits the showcase card's ad list into the receiving collector, fetching only when the flag is
 * set; emitAll suspends until the chosen flow completes.
 */
package homepage.collectors

import ad.data.AdResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import app.homepage.interactor.ShowCaseFetchCoroutine
import app.homepage.interactor.ShowCaseUseCase

suspend fun FlowCollector<List<AdResponse>>.adsToggleFlatMapLatest(
    showAdsCard: Boolean,
    interactor: ShowCaseUseCase
) {
    // Fetch only while the card is shown; otherwise emit a single empty list.
    val productFlow = if (showAdsCard) {
        // fetch receives this inner collector, so whatever it emits becomes the output; flowOn
        // moves only this block onto the IO dispatcher.
        flow { ShowCaseFetchCoroutine(interactor, this).fetch() }
            .flowOn(interactor.ioDispatcher)
    } else {
        flowOf(emptyList())
    }

    emitAll(productFlow)
}
