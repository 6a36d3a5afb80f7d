/*
 * Returns null for a null or empty map. Otherwise it builds the ad with AdMapper.buildAd, using
 * this Gson and the flag false.
 */
package ad.listing

import com.google.gson.Gson

class GsonAdMapper(val gson: Gson) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        var result: Any? = null
        val map = AdMapper.asMap(value)
        if (!map.isNullOrEmpty()) {
            result = AdMapper.buildAd(map as Map<String, Any?>, gson, false)
        }
        return result
    }
}
