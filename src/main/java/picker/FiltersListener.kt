package picker

import ads.AdResultsCountResponse
import reactive.BaseSubscriber

/**
 * Receives the ads count of a picker selection: the confirm button loads until the count comes
 * (or fails) and then shows it.
 */
internal class FiltersListener(private val viewModel: FiltersViewModel) : BaseSubscriber<AdResultsCountResponse>() {
    init {
        viewModel.loadingState.value = true
    }

    override fun d(t: AdResultsCountResponse) = viewModel.showCount(t.count)

    override fun onComplete() {
        viewModel.loadingState.value = false
    }

    override fun onError(e: Throwable) {
        viewModel.loadingState.value = false
    }
}
