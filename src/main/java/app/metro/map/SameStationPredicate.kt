package app.metro.map

import it.mivenia.android.geo.metro.domain.model.MetroStation

/**
 * Weak filter to return any station that has the same name as [station].
 */
class SameStationPredicate(private val station: MetroStation) : (MetroStation) -> Boolean {
    /**
     * Compares names only; stations with different ids but equal names match.
     */
    override fun invoke(station: MetroStation) = station.name == this.station.name
}
