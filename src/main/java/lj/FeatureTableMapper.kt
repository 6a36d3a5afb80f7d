/*
 * Maps each Feature to a table row that carries only its value, in input order. The other row
 * fields are null.
 */
package lj

import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.widget.ExpandableTableLayout

class FeatureTableMapper : ListMapper<Feature, ExpandableTableLayout.RowData> {

    /**
     * Empty input returns an empty list.
     */
    override fun map(features: List<Feature>): ArrayList<ExpandableTableLayout.RowData> {
        val list: ArrayList<ExpandableTableLayout.RowData> = ArrayList(features.size)
        for (feature in features) {
            list.add(
                ExpandableTableLayout.RowData(
                    null,
                    feature.value,
                    null,
                    null
                )
            )
        }

        return list
    }

}
