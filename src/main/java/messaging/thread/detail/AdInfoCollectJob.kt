package messaging.thread.detail

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

/**
 * Manages the show/hide of the AdInfo layout based on the [AdState] automatically.
 *
 * @property fragment The [MessagingThreadDetailFragment] instance.
 * @see MessagingThreadDetailViewModel.adStateFlow
 */
internal class AdInfoCollectJob(private val fragment: MessagingThreadDetailFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.adStateFlow.collect(AdInfoCollector(fragment))
    }

    /**
     * A [FlowCollector] implementation that takes care of showing the ad info layout
     * when the [AdState] is updated.
     *
     * @property fragment The [MessagingThreadDetailFragment] instance.
     */
    private class AdInfoCollector(
        private val fragment: MessagingThreadDetailFragment
    ) : FlowCollector<AdState> {
        override suspend fun emit(value: AdState) {
            when {
                // Only visibility changes; the fields set by an earlier AdVisible stay in the
                // view.
                value == AdState.Hidden -> {
                    fragment.binding.adInfoView.visibility = View.GONE
                }
                value is AdState.AdVisible -> {
                    val adInfo = value.adInfo
                    fragment.binding.adInfoView.run {
                        visibility = View.VISIBLE
                        setImage(adInfo.imageUrl)
                        setDescription(adInfo.title)
                        setLocation(adInfo.address)
                        city = adInfo.city
                        setPrice(adInfo.price)
                        setBrokerageId(adInfo.brokerageId)
                    }
                    // Only an active thread opens the ad detail on tap.
                    if (value.isThreadActive) fragment.binding.adInfoView.run {
                        setOnClickListener { fragment.viewModel.onAdInfoClicked() }
                        alpha = 1f
                    }
                    else fragment.binding.adInfoView.run {
                        // The empty listener replaces any earlier one, so taps do nothing while
                        // the view stays clickable.
                        setOnClickListener { }
                        alpha = fragment.disabledAdAlpha
                    }
                }
            }
        }
    }
}
