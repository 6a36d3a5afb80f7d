package detail.sort

import it.mivenia.android.ad.detail.summary.presentation.DetailInfo

/**
 * Sort [DetailInfo] items based on a predefined list of types.
 * Types not in the list are placed last.
 */
class DetailInfoTypeComparator(@JvmField val typeOrder: List<DetailInfo.Type>) :
    Comparator<DetailInfo> {
    override fun compare(first: DetailInfo, second: DetailInfo): Int {
        var o1 = typeOrder.indexOf(first.type)
        // Unlisted types become Int.MAX_VALUE, so they sort after every listed type and compare
        // equal to each other.
        o1 = if (o1 == -1) Int.MAX_VALUE else o1

        var o2 = typeOrder.indexOf(second.type)
        o2 = if (o2 == -1) Int.MAX_VALUE else o2

        return o1.compareTo(o2)
    }
}
