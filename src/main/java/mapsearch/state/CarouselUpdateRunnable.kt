/*
 * Runnable that brings the map's listing carousel into view and reports the first ads after the
 * list changes. If the fragment has no carousel animator, it builds one on the ads container and
 * wires expand, collapse and padding listeners to it. If the container is hidden and the animator
 * is not running, it resets focus to the first card, starts the animator and sends a
 * carousel-visibility result. In mode 0 with items, it reports the first ad as displayed and then
 * either sets it as the single ad or preloads the second item's marker.
 */
package mapsearch.state

import androidx.core.os.bundleOf
import app.core2.RecyclerViewScroller
import config.ConfigProvider

class CarouselUpdateRunnable(
    private val mode: Int,
    private val adapter: ListingAdapter,
    private val fragment: MapSearchFragment,
    private val uiModels: List<*>
) : Runnable {
    override fun run() {
        // The size comes from the adapter passed in, while the items below are read from
        // fragment.carouselAdapter.
        val listSize = adapter.getCurrentList().size
        if (fragment.carouselAnimator == null) {
            val validHeight = fragment.binding.adsContainer.height.toFloat()
            val currentAnimator = fragment.carouselAnimator
            if (currentAnimator != null) {
                currentAnimator.removeAllListeners()
                currentAnimator.end()
                currentAnimator.cancel()
            }
            val currentPadding = fragment.currentPadding
            fragment.carouselAnimator =
                    RecyclerViewScroller.createAnimator(
                        fragment.binding.adsContainer,
                        validHeight,
                        -currentPadding
                    )
            fragment.carouselAnimator?.addListener(CarouselExpandListener(fragment))
            fragment.carouselAnimator?.addListener(CarouselCollapseListener(fragment))
            // The fragment's current padding becomes the listener's maxHeight cap.
            fragment.carouselAnimator?.addUpdateListener(
                HeightAnimatorUpdateListener(
                    currentPadding.toFloat(),
                    fragment
                )
            )
        }
        if (!fragment.isAdsContainerVisible) {
            val animator = fragment.carouselAnimator
            // Skipping this while the animator is running keeps a repeated run from restarting the
            // animation partway through.
            if (animator == null || !animator.isRunning()) {
                fragment.focusedCarouselIndex = 0
                val animator2 = fragment.carouselAnimator
                if (animator2 != null) {
                    animator2.start()
                }
                // Sends true under carousel_visibility_bundle_key to the map_request_key listener.
                ConfigProvider.sendResult(
                    bundleOf(Pair(
                            "carousel_visibility_bundle_key",
                            true
                        )),
                    fragment,
                    "map_request_key"
                )
            }
        }
        // Runs only in mode 0, with at least one adapter item and a non-empty uiModels list.
        if (mode == 0 && listSize >= 1 && uiModels.isNotEmpty()) {
            val firstItem = fragment.carouselAdapter.getListingAt(0)
            if (firstItem != null) {
                firstItem.ad?.let { fragment.viewModel.searchResultsListener.onAdDisplayed(it) }
            }
            // For example, with listSize 3 the single ad is cleared and the item at index 1 has
            // its marker preloaded. With listSize 1, the first item's ad (null if the lookup
            // failed) becomes the single ad.
            if (listSize > 1) {
                fragment.viewModel.searchResultsListener.setSingleAd(null)
                val secondItem = fragment.carouselAdapter.getListingAt(1)
                if (secondItem != null) {
                    fragment.preloadMarkerFromAd(secondItem)
                }
            } else {
                fragment.viewModel.searchResultsListener.setSingleAd(firstItem?.ad)
            }
        }
    }
}
