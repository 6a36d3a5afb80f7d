package agency.detail

import app.ui.widgets.FeedbackMessage
import app.ui.widgets.showFeedbackSheet
import it.mivenia.android.agency.presentation.AgencyDetailFragment

/**
 * Collects ads from the ViewModel adsFlow.
 *
 * - passes each ad to the presenter, if any.
 * - [showFeedbackSheet] to show a feedback bottom sheet.
 *
 * An example of usage is the following:
 *
 * ```kotlin
 * collectUiAds()
 * ```
 */
private suspend fun AgencyDetailFragment.collectUiAds() {
    viewModel.adsFlow.flow.collect { ad ->
        presenter?.onAdNavigate(ad)
        // Shown for every emission, even when presenter is null and the ad is not forwarded
        // anywhere.
        showFeedbackSheet(FeedbackMessage.MessageSent)
    }
}
