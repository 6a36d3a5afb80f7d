package m20

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A Flow seen as a g_2: collecting it collects the flow it wraps. */
open class z0_2<T>(private val flow: Flow<T>) : g_2<T> {
    override suspend fun e(collector: FlowCollector<T>) = flow.collect(collector)
}
