package ad.listing

import it.mivenia.android.ad.detail.domain.model.Doc

internal object DocMapper : (Any?) -> Doc {
    override fun invoke(value: Any?): Doc {
        return map(AdMapper.asMap(value))
    }

    private fun map(map: MutableMap<String?, Any?>?): Doc {
        return Doc(
            AdMapper.getString2("ext", map),
            AdMapper.getString2("icon", map)!!,
            AdMapper.getString2("link", map),
            AdMapper.getString2("title", map)!!,
            AdMapper.getString2("type", map)!!,
        )
    }
}
