package app.metro.map

import it.mivenia.android.geo.metro.domain.model.MetroStation

/**
 * Transforms a given [MetroStation] in its string [MetroStation.id].
 */
class StationIdFunction : (MetroStation) -> String {
    override fun invoke(station: MetroStation) =
        station.id.toString()

    companion object {
        // Stateless, so one shared instance can serve every caller.
        val instance = StationIdFunction()
    }
}
