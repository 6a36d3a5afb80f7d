package m20

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** kotlinx.coroutines' Flow, whose collect() the app's flows write as e(). */
interface g_2<T> : Flow<T> {
    suspend fun e(collector: FlowCollector<T>)
    override suspend fun collect(collector: FlowCollector<T>) = e(collector)
}

typealias h_2<T> = FlowCollector<T>
typealias m1_2<T> = g_2<T>
typealias q_2<T> = g_2<T>
typealias y0_2<T> = g_2<T>
