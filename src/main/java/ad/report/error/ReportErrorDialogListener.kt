/*
 * Reacts to a dialog button for an AdReportEvent: a close event makes the fragment send the
 * report, while a back event refetches the error types inside the view model's scope.
 */
package ad.report.error

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import it.mivenia.android.ad.detail.report.presentation.AdReportEvent
import kotlinx.coroutines.launch

internal class ReportErrorDialogListener(
    private val fragment: AdReportErrorFragment,
    private val error: AdReportEvent
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The event has to be a NavigationEvent for the cast to pass; navigation events other than
        // close and back do nothing.
        val navigationEvent = error as AdReportEvent.NavigationEvent
        if (navigationEvent is AdReportEvent.NavigationEvent.CloseEvent) {
            fragment.sendReport()
        } else if (navigationEvent is AdReportEvent.NavigationEvent.BackEvent) {
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch {
                viewModel.reFetchErrorTypes()
            }
        }
    }
}
