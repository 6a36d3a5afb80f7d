/*
 * Ignores its Unit input and forwards to the collector every value from the cache manager's
 * repository and preferences observations, merged by mergeFlows.
 */
package profile

import flowutils.mergeFlows
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class FlatMapLatestMenuTransform(private val viewModel: ProfileViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        value: Unit
    ) {
        val deps = viewModel.cacheManager
        val flow = mergeFlows(
            deps.repository.observe(),
            deps.preferences.observe()
        )
        collector.emitAll(flow)
    }
}
