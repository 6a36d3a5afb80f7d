package ad.listing

import it.mivenia.android.ad.detail.domain.model.Consumption

object ConsumptionMapper : (Any?) -> Consumption? {
    override fun invoke(value: Any?): Consumption? {
        val map = AdMapper.asMap(value)
        // Returns null when safeMap gives no map. Each field may be null.
        return if (map != null) Consumption(
            AdMapper.getString2("label", map),
            AdMapper.getString2("value", map),
            AdMapper.getString2("color", map),
            AdMapper.getString2("description", map)
        ) else null
    }
}
