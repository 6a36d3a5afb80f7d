package metro

import lp.MetroLineDao
import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.metro.domain.model.MetroStation
import metro2.MetroModel
import repository.sync.StationSearchSource

/**
 * An intermediate layer used to expose metro lines joined to their respectively stations
 * by their city ID.
 *
 * @param dao the metro line [MetroLineDao].
 */
class MetroLinesWithStationsSource(
    private val dao: MetroLineDao
) : StationSearchSource {

    override fun searchStations(cityId: String): List<MetroModel> {
        // Each row holds both line and station fields. groupBy keeps first-seen order and never
        // yields an empty group, so items[0] always exists and supplies the line.
        return dao.findLinesAndStationsByCity(cityId).groupBy { it.idMetroLine }.map { (_, items) ->
            // get the first item.
            val first = items[0]

            // transform metro line & stations.
            val line = MetroLine(
                first.idMetroLine,
                first.metroLineName,
                first.metroLineLabel,
                first.city
            )

            // filters out disabled stations.
            val stations = items.filter { it.metroStationEnabled == 1 }.map {
                // Only rows with enabled == 1 are kept. A line whose stations are all disabled
                // still appears, with an empty list.
                MetroStation(
                    it.idMetroStation,
                    it.metroStationName,
                    it.metroStationLat,
                    it.metroStationLon,
                    it.metroStationEnabled,
                    it.metroStationFkMetro
                )
            }

            MetroModel(line, stations)
        }.toList()
    }
}
