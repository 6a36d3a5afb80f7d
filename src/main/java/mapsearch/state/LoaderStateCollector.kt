/*
 * Shows or hides the fragment's content loader as viewModel.loadingStateFlow emits true or false.
 */
package mapsearch.state

import kotlinx.coroutines.flow.FlowCollector

object LoaderStateCollector {

    suspend fun MapSearchFragment.collect() {
        class LoaderStateEmitter(
            private val fragment: MapSearchFragment,
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                val showLoader = value
                with(fragment) {
                    val loaderView = binding.contentLoader
                    if (showLoader) {
                        // post puts the call on the view's message queue, so show or hide runs
                        // later on the UI thread. Each emission queues its own call, and the calls
                        // are applied in order.
                        loaderView.post { loaderView.show() }
                    } else {
                        loaderView.post { loaderView.hide() }
                    }
                }
            }
        }

        val fragment = this

        with(fragment) {
            viewModel.loadingStateFlow
                .collect(LoaderStateEmitter(this))
        }
    }
}
