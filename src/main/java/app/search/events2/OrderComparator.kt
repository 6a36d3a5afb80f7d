package app.search.events2

import app.search.ui.ChipFilter

internal class OrderComparator<T>(
    private val comparator: Comparator<Int?>,
    private val order: List<String>
) : Comparator<ChipFilter> {
    /**
     * Ids absent from the order list compare as null, so the comparator alone decides where
     * unlisted chips fall.
     */
    override fun compare(first: ChipFilter, second: ChipFilter): Int {
        return comparator.compare(
            order.indexOf(first.id).takeIf { it != -1 },
            order.indexOf(second.id).takeIf { it != -1 }
        )
    }
}
