/*
 * Renders the view model's attachment state on the fragment: collectUiState collects
 * attachmentsUiFlow and passes each value to a private FlowCollector. An Idle value shows an
 * indefinite snackbar and stores its wrapper on the fragment. An AttachmentsVisible value
 * dismisses that stored snackbar if it is showing, then rebuilds the attachment chips and count on
 * the send view. The collector works through the fragment's binding and snackbarWrapper, so it can
 * only run while that binding is available.
 */
package messaging.thread.detail

import android.view.View
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R
import app.ui.widgets.FileCountChip
import app.ui.widgets.SnackbarStyler

internal class UiStateCollectorJob(
    private val fragment: MessagingThreadDetailFragment,
) {

    /**
     * attachmentsUiFlow comes from stateIn, and a StateFlow never completes, so this suspends
     * until the calling coroutine is cancelled.
     */
    suspend fun collectUiState() {
        fragment.viewModel.attachmentsUiFlow.collect(UiStateEmitter(fragment))
    }

    private class UiStateEmitter(
        private val fragment: MessagingThreadDetailFragment,
    ) : FlowCollector<AttachmentsState> {
        override suspend fun emit(value: AttachmentsState) {
            when (value) {
                AttachmentsState.Idle -> {
                    val snackbar = Snackbar.make(
                        fragment.binding.messagesViewContainer,
                        R.string._errore_dimensione_massima_allegati,
                        Snackbar.LENGTH_INDEFINITE,
                    )
                    val builder = SnackbarStyler.SnackbarViewHolder(snackbar, snackbar.view)
                    builder.setTypeColors(2)
                    fragment.snackbarWrapper = SnackbarStyler(builder)
                    fragment.snackbarWrapper?.snackbar?.show()
                }
                is AttachmentsState.AttachmentsVisible -> {
                    fragment.snackbarWrapper?.let { wrapper ->
                        if (wrapper.snackbar.isShown) {
                            wrapper.snackbar.dismiss()
                        }
                    }
                    // The count and chips are cleared before the loop, so they reflect only the
                    // groups in this value rather than adding to earlier emissions.
                    fragment.binding.sendMessageView.also {
                        it.attachmentCount = 0
                        it.binding.fileChipGroup.removeAllViews()
                        it.updateHint()
                        for (group in value.attachments) {
                            val type = group.fileType
                            val count = group.count
                            val sendMessageView = fragment.binding.sendMessageView
                            val onRemove = MapEntryRemover(fragment)
                            val chipGroup: ChipGroup = sendMessageView.binding.fileChipGroup
                            chipGroup.visibility = View.VISIBLE
                            // One chip per attachment type, tagged with the type
                            val chip = chipGroup.findViewWithTag<FileCountChip>(type)
                            if (chip != null) {
                                chip.updateFileChip(type, count)
                            } else {
                                val newChip = FileCountChip(sendMessageView.context)
                                newChip.updateFileChip(type, count)
                                // The close icon passes this chip's type to MapEntryRemover.
                                newChip.setOnCloseIconClickListener { onRemove(type) }
                                chipGroup.addView(newChip)
                            }
                            // Running total across groups: two images and one video end with
                            // attachmentCount 3, and the hint is refreshed after each group.
                            sendMessageView.attachmentCount += count
                            sendMessageView.updateHint()
                        }
                    }
                }
            }
        }
    }
}
