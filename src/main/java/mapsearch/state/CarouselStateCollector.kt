/*
 * Renders the view model's carousel content into the fragment's carousel. A list of ads is
 * submitted to carouselAdapter, while both empty and unknown content hide the carousel. collect
 * suspends for as long as viewModel.carouselContent emits, and it handles each value in order
 * through one local FlowCollector.
 */
package mapsearch.state

import kotlinx.coroutines.flow.FlowCollector
import logging.Log2
import search.results2.CarouselContent

object CarouselStateCollector {

    suspend fun MapSearchFragment.collect() {
        class CarouselStateEmitter(
            private val fragment: MapSearchFragment,
        ) : FlowCollector<CarouselContent> {

            override suspend fun emit(value: CarouselContent) {
                with(fragment) {
                    when (value) {
                        is CarouselContent.WithAds -> {
                            val oldSize = carouselAdapter.currentList.size

                            with(carouselAdapter) {
                                submitList(value.ads) {
                                    // The submitList callback runs after the new list has been
                                    // committed, and focus moves only when the carousel held 0 or
                                    // 1 item before. For example, growing from 1 to 5 items
                                    // focuses the next item, while going from 4 to 6 keeps the
                                    // user's current position.
                                    if (oldSize < 2) {
                                        focusNextItemInCarousel()
                                    }
                                    Log2.info("MapSearchFragment", "Showing ads")
                                }
                            }
                        }

                        is CarouselContent.Empty -> {
                            hideCarousel()
                        }

                        is CarouselContent.Unknown -> {
                            hideCarousel()
                        }
                    }
                }
            }
        }

        val fragment = this

        with(fragment) {
            viewModel.carouselContent
                .collect(CarouselStateEmitter(this))
        }
    }
}
