/*
 * Scroll listener that ignores every request; the zone fragment passes it to its group selection
 * controller.
 */
package app.geo.zone

import it.mivenia.android.filters.presentation.ExpandableSelectionStrategy

class EmptyFilterListener : ExpandableSelectionStrategy.ScrollToPositionListener {
    override fun onScrollToPosition(position: Int) {
        //do nothing
    }
}
