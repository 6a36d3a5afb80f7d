package it.mivenia.android.ad.detail.feature.presentation

import android.content.Context
import android.util.AttributeSet
import it.mivenia.android.ad.detail.domain.model.Feature
import it.mivenia.android.widget.ExpandableTableLayout
import it.mivenia.android.widget.ExpandableTableLayout.RowData
import ad.list.adapters.SimpleTableRowAdapter
import lj.ListMapper

/**
 * Custom view that shows features table layout.
 */
class AdDetailFeaturesView @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : AdDetailGenericFeaturesView<Feature, RowData>(context, set) {

    /**
     * Runs from the superclass init. contentMargins is already set because it is declared before
     * that init block.
     */
    override fun setupViews() {
        super.setupViews()

        setLayoutMargins(contentMargins, contentMargins)

        setAdapter(SimpleTableRowAdapter())
        transformer = FeatureTransformer()
    }

    /**
     * Used to map a list of [Feature] into a list of [RowData] objects, required to fill [ExpandableTableLayout].
     */
    class FeatureTransformer : ListMapper<Feature, RowData> {
        /**
         * Label and value pass through unchanged, and the other two RowData fields are null. The
         * list is presized to the input size.
         */
        override fun map(from: List<Feature>): ArrayList<RowData> = from.mapTo(ArrayList(from.size)) { feature -> RowData(feature.label, feature.value, null, null) }
    }
}
