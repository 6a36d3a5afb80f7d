package agency.detail

import app.ui.widgets.FeedbackMessage
import app.ui.widgets.showFeedbackSheet
import it.mivenia.android.agency.presentation.AgencyDetailFragment
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Collects ads from the ViewModel pageFlow.
 *
 * - passes each ad to the presenter, if any.
 * - [showFeedbackSheet] to show a feedback bottom sheet.
 *
 * An example of usage is the following:
 *
 * ```kotlin
 * collectAdRemovals()
 * ```
 */
internal suspend fun AgencyDetailFragment.collectAdRemovals() {
    viewModel.pageChannel.receiveAsFlow().collect { ad ->
        if (ad != null) presenter?.onAdUpdate(ad)
        // Shown for every emission after the presenter call, including when presenter is null and
        // nothing is updated.
        showFeedbackSheet(FeedbackMessage.VisitRequestSent)
    }
}
