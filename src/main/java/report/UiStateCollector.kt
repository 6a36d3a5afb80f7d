/*
 * Collects the view model's submitting flag, showing the progress dialog while it is true and
 * hiding it when false. If there is no dialog, nothing happens.
 */
package report

import it.mivenia.android.messaging.report.presentation.ReportUserFragment

class UiStateCollector(
    private val fragment: ReportUserFragment,
) {
    suspend fun collect() {
        fragment.viewModel.submitting
            .collect {
                with(fragment) {
                    if (it) {
                        progressDialog?.show()
                    } else {
                        progressDialog?.hide()
                    }
                }
            }
    }
}
