/*
 * Collects the view model's messageFieldUiState flow and mirrors it on the message input. The
 * locked state shows a prompt error on the layout, the edit state copies its value into the text
 * field, and every other state is ignored.
 */
package report

import it.mivenia.android.messaging.report.presentation.MessageFieldUiState
import it.mivenia.android.messaging.report.presentation.ReportUserFragment
import lu.lorbevan.android.R

class MotivationCollector(
    private val fragment: ReportUserFragment,
) {
    suspend fun collect() {
        with(fragment.viewModel) {
            messageFieldUiState.collect {
                with(fragment) {
                    when (it) {
                        MessageFieldUiState.MessageFieldUiStateLocked -> {
                            binding
                                .messageLayout.error = getString(R.string._inserisci_la_motivazione_per_continuare)
                        }

                        is MessageFieldUiState.Edit -> {
                            val oldValue = binding.messageEditText.text.toString()
                            // Skipping equal text avoids rewriting the field with what it already
                            // shows. An empty value never clears the field.
                            if (oldValue != it.value && it.value.isNotEmpty()) {
                                binding.messageEditText.setText(it.value)
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }
    }
}
