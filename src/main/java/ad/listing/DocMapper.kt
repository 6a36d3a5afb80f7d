/*
 * Builds a Doc in which ext and link may be null but icon, title and type are required. If any of
 * those three is missing, !! throws NullPointerException.
 */
package ad.listing

import it.mivenia.android.ad.detail.domain.model.Doc

internal object DocMapper : (Any?) -> Doc {
    override fun invoke(value: Any?): Doc {
        return map(AdMapper.asMap(value))
    }

    private fun map(map: Map<*, *>?): Doc {
        return Doc(
            AdMapper.getStringOrNull("ext", map),
            AdMapper.getStringOrNull("icon", map)!!,
            AdMapper.getStringOrNull("link", map),
            AdMapper.getStringOrNull("title", map)!!,
            AdMapper.getStringOrNull("type", map)!!,
        )
    }
}
