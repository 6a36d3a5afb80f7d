package metro2

import app.calmevo.model.CalmeVoUiModel
import it.mivenia.android.geo.metro.domain.model.MetroStation

/**
 * Pairs a city UI model with the metro stations listed for it.
 */
data class CalmeVoStation(val city: CalmeVoUiModel, val metroStation: List<MetroStation>)
