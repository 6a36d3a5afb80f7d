/*
 * Reacts to one-off submit events. A NavigationEvent opens the connection error dialog built from
 * the fragment and the event, and a GenericError shows a long toast.
 */
package ad.report.error

import android.widget.Toast
import app.core2.showDialog
import it.mivenia.android.ad.detail.report.presentation.AdReportErrorFragment
import it.mivenia.android.ad.detail.report.presentation.AdReportEvent
import it.mivenia.android.ad.detail.report.presentation.ConnectionErrorDialogBuilder
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R

class SubmitEventEmitter(
    private val fragment: AdReportErrorFragment
) : FlowCollector<AdReportEvent> {

    override suspend fun emit(value: AdReportEvent) {
        when (value) {
            is AdReportEvent.NavigationEvent -> {
                // Nothing is shown when the fragment has no context.
                fragment.context?.showDialog(
                    ConnectionErrorDialogBuilder(fragment, value)
                )
            }

            is AdReportEvent.GenericError -> {
                // For example, a null message becomes "" through orEmpty, and ifEmpty then swaps
                // in the fallback string resource.
                Toast.makeText(
                    fragment.activity,
                    value.message.orEmpty().ifEmpty {
                        fragment.getString(R.string._si_e_verificato_un_errore_durante_l_invio__riprova_piu_tardi)
                    },
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
