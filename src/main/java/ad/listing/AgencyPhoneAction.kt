package ad.listing

import it.mivenia.android.ad.detail.advertiser.domain.model.Agency
import it.mivenia.android.ad.detail.advertiser.domain.model.Phone

class AgencyPhoneAction(val agency: Agency) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val map = AdMapper.asMap(value)

        agency.addPhone(
            Phone(
                AdMapper.getString2("type", map),
                AdMapper.getString2("number", map)!!,
                AdMapper.getString2("key", map)
            )
        )
    }
}
