/*
 * Each call parses one map into a Phone and appends it to the agency's shared phones list, so
 * repeated calls accumulate entries. A missing number makes !! throw NullPointerException.
 */
package ad.listing

import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

class AgencyPhoneAction(val agency: Agency) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val map = AdMapper.asMap(value)

        agency.phones.add(
            Phone(
                AdMapper.getStringOrNull("type", map),
                AdMapper.getStringOrNull("number", map)!!,
                AdMapper.getStringOrNull("key", map)
            )
        )
    }
}
