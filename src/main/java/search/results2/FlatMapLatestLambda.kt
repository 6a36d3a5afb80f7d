/*
 * Emits every value of the given flow into the collector and returns only when that flow completes
 * or is cancelled.
 */
package search.results2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class FlatMapLatestLambda<T> : suspend (FlowCollector<T>, Flow<T>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<T>, value: Flow<T>) {
        collector.emitAll(value)
    }
}
