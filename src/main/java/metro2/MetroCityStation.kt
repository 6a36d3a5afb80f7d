/*
 * Pairs a city UI model with the metro stations listed for it.
 */
package metro2

import app.calmevo.model.MetroCityUiModel
import it.mivenia.android.geo.metro.domain.model.MetroStation

data class MetroCityStation(val city: MetroCityUiModel, val metroStation: List<MetroStation>)
