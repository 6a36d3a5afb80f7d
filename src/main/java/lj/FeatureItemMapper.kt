/*
 * Turns each Feature into an icon row, one per feature in input order. The icon comes from the
 * feature's opt through the injected IconResolver.
 */
package lj

import it.mivenia.android.ad.detail.domain.model.Feature

import ad.list.adapters.IconFeatureRowAdapter

class FeatureItemMapper(val iconResolver: IconResolver<Int>)
    : ListMapper<Feature, IconFeatureRowAdapter.IconRowItem> {

    /**
     * Empty input returns an empty list. Both trailing constructor arguments stay null.
     */
    override fun map(features: List<Feature>): ArrayList<IconFeatureRowAdapter.IconRowItem> {
        val list: ArrayList<IconFeatureRowAdapter.IconRowItem> = ArrayList(features.size)
        for (feature in features) {
            list.add(
                IconFeatureRowAdapter.IconRowItem(
                    feature.label,
                    feature.value,
                    null,
                    null
                ).also { it.iconRes = iconResolver.resolve(feature.opt) }
            )
        }

        return list
    }
}
