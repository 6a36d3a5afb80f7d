/*
 * Adapts a y0_2 source of nullable SearchToRemove into a Flow that emits true for each non-null
 * value and false for null. collect wraps the downstream collector and subscribes it to the source
 * on every collection.
 */
package app.search.async

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import m20.y0_2

internal class MappedSearchStateFlow(
    private val source: y0_2<SearchToRemove?>
) : Flow<Boolean> {

    class MappedSearchStateCollector(
        private val upstream: FlowCollector<Boolean>,
    ) : FlowCollector<SearchToRemove?> {

        override suspend fun emit(value: SearchToRemove?) {
            upstream.emit(value != null)
        }
    }

    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) = source.collect(MappedSearchStateCollector(collector))
}
