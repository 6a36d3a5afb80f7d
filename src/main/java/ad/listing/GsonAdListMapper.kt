/*
 * Builds an ad with AdMapper.buildAd, gson and true, or null when asMap gives null.
 */
package ad.listing

import com.google.gson.Gson

class GsonAdListMapper(val gson: Gson): (Any?) -> Any? {
    override fun invoke(ad: Any?): Any? {
        return AdMapper.asMap(ad)?.let { AdMapper.buildAd(it as Map<String, Any?>, gson, true) }
    }
}
