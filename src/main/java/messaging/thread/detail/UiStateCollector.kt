package messaging.thread.detail

import app.core2.DialogUtils
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R

/**
 * Helper class used to collect ui state from [MessagingThreadDetailFragment]
 * [viewModel] instance.
 *
 * @param fragment  the base fragment class.
 */
internal class UiStateCollector(private val fragment: MessagingThreadDetailFragment) {

    // region Package methods

    suspend fun collectUiState() {
        fragment.viewModel.errorEvents.collect(ErrorDialogCollector(fragment))
    }

    // endregion

    // region Inner Classes

    private class ErrorDialogCollector(
        private val fragment: MessagingThreadDetailFragment
    ) : FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            fragment.context?.let {
                DialogUtils.createDialogBuilder(it)
                    .apply {
                        setMessageResId(R.string._si_e_verificato_un_errore__riprova_piu_tardi)
                        setTitleResId(R.string._errore)
                        setCancelable(false)
                        setNegativeButton(android.R.string.ok, null)
                    }.showDialog()
            }
        }
    }

    // endregion
}
