package metrolines

import it.mivenia.android.domain.BaseUseCase
import metro2.MetroModel
import repository.sync.StationSearchSource

/**
 * Loads the metro lines of the city [path] with their enabled stations.
 */
class MetroLinesRequest(
    private val bookmarkStore: StationSearchSource,
    private val path: String,
) : BaseUseCase<List<MetroModel>>(0) {

    override fun createObservable(): rx.Observable<List<MetroModel>> =
        rx.Observable.fromCallable { bookmarkStore.searchStations(path) }
}
