package metro

import j40.j_2
import j40.v_2
import metro2.MetroModel
import repository.sync.StationSearchCache
import repository.sync.StationSearchSource

/**
 * An intermediate layer used to expose metro lines flows joined to their respectively stations
 * by their city ID.
 *
 * @param source the source for metro lines.
 */
class MetroLineFlowProvider(source: MetroLinesWithStationsSource) : StationSearchCache {

    val source: StationSearchSource = source

    override fun searchStations(cityId: String): j_2<List<MetroModel>> {
        // The source lookup runs inside the lambda passed to v_2.b; cityId is non-null here,
        // though the source accepts null.
        return j_2.of(rx.Observable.fromCallable { source.searchStations(cityId) })
    }
}
