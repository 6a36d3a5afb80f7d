/*
 * Passes on the size of each list the upstream emits, so a three-element list becomes 3.
 */
package app.search.async

class SizeFlowMapper(
    private val upstream: m20.y0_2<List<*>>,
) : m20.g_2<Int> {
    override suspend fun e(collector: m20.h_2<Int>) {
        upstream.e(object : m20.h_2<List<*>> {
            override suspend fun emit(value: List<*>) {
                collector.emit(value.size)
            }
        })
    }
}
