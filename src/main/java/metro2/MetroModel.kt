/*
 * Groups one metro line with the list of its stations.
 */
package metro2

import it.mivenia.android.geo.metro.domain.model.MetroLine
import it.mivenia.android.geo.metro.domain.model.MetroStation

data class MetroModel(val metroLine: MetroLine, val metroStations: List<MetroStation>)
