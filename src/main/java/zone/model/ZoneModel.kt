/*
 * Pairs a macrozone with its list of microzones.
 */
package zone.model

import it.mivenia.android.geo.zone.domain.model.Microzone
import it.mivenia.android.geo.zone.domain.model.Zone

data class ZoneModel(
    val macrozone: Zone,
    val microzones: List<Microzone>,
) {
    /**
     * Value comes from macrozone.idMacrozona converted with toInt and is recomputed on each read.
     */
    val macrozoneSize: Int
        get() = macrozone.idMacrozona
            .toInt()
}
