/*
 * Maps one keyed entry of the mapName collection to a Section made from its "data" feature list
 * and its "title", and logs each key. It returns null when the entry is not a map or its feature
 * list is empty.
 */
package ad.listing

import it.mivenia.android.ad.detail.domain.model.Section
import logging.Log2

class SectionMapper(val mapName: String): (Any?, Any?) -> Any? {
    override fun invoke(key: Any?, room: Any?): Any? {
        // key must be a Number; any other type throws ClassCastException here.
        Log2.info("AdManager", "Iterating key %s of $mapName", (key as Number).toInt())
        val featureMap = AdMapper.asMap(room);
        var result: Section? = null
        if ( featureMap == null ) {
            Log2.logErrorWithCause("AdManager", "Room null at key %s", null, (key as Number).toInt())
        }
        else {
            val featureList = AdMapper.getFeatureList("data", featureMap, false)
            if (!featureList.isEmpty()) {
                // A missing title becomes an empty string.
                result = Section(AdMapper.getStringOrNull("title", featureMap) ?: "", featureList)
            }
        }
        return result
    }
}
