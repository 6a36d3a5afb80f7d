/*
 * Builds Details from the list, title and section entries, passing false to getFeatureList. A null
 * map is still handed to the AdMapper getters.
 */
package ad.listing

import it.mivenia.android.ad.detail.domain.model.Details

internal object DetailsMapper : (Any?) -> Details {
    override fun invoke(value: Any?): Details {
        return map(AdMapper.asMap(value))
    }

    private fun map(map: Map<*, *>?): Details {
        return Details(
            AdMapper.getFeatureList("list", map, false),
            AdMapper.getStringOrNull("title", map),
            AdMapper.getStringOrNull("section", map)
        )
    }
}
