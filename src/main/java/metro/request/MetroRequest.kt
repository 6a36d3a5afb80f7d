package metro.request

import it.mivenia.android.domain.BaseUseCase
import metro2.MetroModel
import repository.sync.StationSearchSource
import rx.Observable

/**
 * Loads the metro lines of the city [cityId], with their stations, from [source].
 */
class MetroRequest(
    private val source: StationSearchSource,
    private val cityId: String
) : BaseUseCase<List<MetroModel>>(0) {

    override fun createObservable(): Observable<List<MetroModel>> =
        Observable.fromCallable { source.searchStations(cityId) }
}
