/*
 * Maps loading states onto the fragment's progress dialog. A loading state shows the dialog with
 * its message, and any other state dismisses it.
 */
package ad.report.error

import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateEmitter(
    private val fragment: AdReportErrorFragment
) : FlowCollector<LoadingState> {

    override suspend fun emit(value: LoadingState) {
        if (value.isLoading) {
            // The message is set before show, so the dialog appears with this state's messageId
            // text.
            fragment.progressBar.setMessage(fragment.getString(value.messageId))
            fragment.progressBar.show()
        } else {
            fragment.dismissProgressDialog()
        }
    }
}
