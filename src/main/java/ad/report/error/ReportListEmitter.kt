/*
 * Passes each emitted list of error types, empty lists included, unchanged into the fragment's
 * errorTypes view.
 */
package ad.report.error

import domain.model.ErrorType
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import kotlinx.coroutines.flow.FlowCollector

class ReportListEmitter(
    private val fragment: AdReportErrorFragment
) : FlowCollector<List<ErrorType>> {

    override suspend fun emit(errorTypes: List<ErrorType>) {
        fragment.binding.errorTypes.setErrorTypes(errorTypes)
    }
}
