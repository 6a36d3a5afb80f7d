/*
 * Maps one schedule entry to an AgencyScheduleDay and never returns null. A missing label becomes
 * an empty string, phone is always empty, and only the string "true" under isToday marks the day
 * as today.
 */
package ad.listing

import it.mivenia.android.ad.detail.advertiser.domain.model.AgencyScheduleDay

internal object AgencyScheduleMapper : (Any?) -> AgencyScheduleDay? {
    override fun invoke(value: Any?): AgencyScheduleDay? {
        val map = AdMapper.asMap(value)
        val label = AdMapper.getStringOrNull("label", map)
        val isOpenToday = map?.get("isToday") == "true"
        val schedule = AdMapper.getStringList("period", map)
        val phone = ""
        return AgencyScheduleDay(label ?: "", schedule, phone, isOpenToday)
    }
}
