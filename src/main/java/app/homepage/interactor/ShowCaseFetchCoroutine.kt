/*
 * Each fetch call waits for the repository's search settings and emits their ads list to the
 * collector.
 */
package app.homepage.interactor

import ad.data.AdResponse
import app.util.awaitSingle
import kotlinx.coroutines.flow.FlowCollector

class ShowCaseFetchCoroutine(
    private val useCase: ShowCaseUseCase,
    private val collector: FlowCollector<List<AdResponse>>
) {
    suspend fun fetch() {
        collector.emit(useCase.adRepository.getSearchSettings().awaitSingle().ads)
    }
}
