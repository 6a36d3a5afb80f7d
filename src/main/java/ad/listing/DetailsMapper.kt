package ad.listing

import it.mivenia.android.ad.detail.domain.model.Details

internal object DetailsMapper : (Any?) -> Details {
    override fun invoke(value: Any?): Details {
        return map(AdMapper.asMap(value))
    }

    private fun map(map: MutableMap<String?, Any?>?): Details {
        return Details(
            AdMapper.getFeatureList("list", map, false),
            AdMapper.getString2("title", map),
            AdMapper.getString2("section", map)
        )
    }
}
