/*
 * Reports the index of the list item centered in the viewport. collect maps each
 * listState.layoutInfo snapshot to an index through CentralItemIndexFlow, combines that with
 * listState.isScrollInProgress, and calls onSelected on every combined value and onChanged only
 * when no scroll is in progress. IndexFlowCollector does the search for each layout and forwards
 * the result downstream.
 */
package picker

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlin.math.abs

internal class CentralItemCollector(
    private val listState: LazyListState,
    private val onSelected: (Int) -> Unit,
    private val onChanged: (Int) -> Unit,
) {
    suspend fun collect(scope: CoroutineScope) {
        val isStableFlow = a0.v_2.N { listState.isScrollInProgress }
        val layoutInfoFlow = a0.v_2.N { listState.layoutInfo }
        val indexFlow = o9.b_2.n(CentralItemIndexFlow(layoutInfoFlow))

        // combine emits whenever either flow emits, pairing the latest value of each.
        combine(isStableFlow, indexFlow) { isStable: Boolean, index: Int -> isStable to index }
            .collect { (isStable, index) ->
                onSelected(index)
                if (!isStable) onChanged(index)
            }
    }

    private inner class CentralItemIndexFlow(
        private val upstream: m20.g_2<LazyListLayoutInfo>,
    ) : m20.g_2<Int> {
        override suspend fun e(collector: m20.h_2<Int>) {
            upstream.e(IndexFlowCollector(collector))
        }

        private inner class IndexFlowCollector(
            private val downstream: m20.h_2<Int>,
        ) : m20.h_2<LazyListLayoutInfo> {
            override suspend fun emit(value: LazyListLayoutInfo) {
                // The first visible item whose center lies within half its size of the viewport center
                val centralItemIndex = value.visibleItemsInfo
                    .fold(-1) { centralIndex, visibleItem ->
                        if (centralIndex < 0) {
                            val itemsViewportSize = (value.viewportSize.height.toLong() and 0xffffffffL).toInt()
                            val itemsViewportStartOffset = value.viewportStartOffset
                            val itemCenter = visibleItem.offset + itemsViewportStartOffset + visibleItem.size / 2
                            val viewportCenter = itemsViewportSize / 2

                            // Example: a viewport 300 high with start offset 0 and an item at
                            // offset 100 of size 100 give centers 150 and 150, a difference of 0
                            // within 50, so that item matches.
                            if (abs(itemCenter - viewportCenter) <= visibleItem.size / 2)
                                visibleItem.index
                            else centralIndex
                        } else centralIndex
                    }

                // With no match the fold leaves -1, so an empty or off-center layout reports index
                // 0.
                val newValue = centralItemIndex.coerceAtLeast(0)

                downstream.emit(newValue)
            }
        }
    }
}
