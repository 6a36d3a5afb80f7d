/*
 * Builds a Consumption from label, value, color and description, each of which may be null. It
 * returns null when AdMapper.asMap gives no map.
 */
package ad.listing

import it.mivenia.android.ad.detail.domain.model.Consumption

object ConsumptionMapper : (Any?) -> Consumption? {
    override fun invoke(value: Any?): Consumption? {
        val map = AdMapper.asMap(value)
        return if (map != null) Consumption(
            AdMapper.getStringOrNull("label", map),
            AdMapper.getStringOrNull("value", map),
            AdMapper.getStringOrNull("color", map),
            AdMapper.getStringOrNull("description", map)
        ) else null
    }
}
