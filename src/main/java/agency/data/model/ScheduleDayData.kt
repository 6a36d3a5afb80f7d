/*
 * Holds one schedule day's label, period strings and open and today flags, serialized under a
 * fixed name.
 */
package agency.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("it.mivenia.android.agency.data.model.ScheduleDayData")
data class ScheduleDayData(
	val label: String,
	val periods: List<String>,
	val isOpen: Boolean,
	val isToday: Boolean,
)
