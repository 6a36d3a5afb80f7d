/*
 * Renders each FeedbackState onto the feedback fragment's views. A visible state updates, in
 * order, the privacy checkbox, email field, attachment chips, description field and report-type
 * container. A loading state lazily builds and shows one progress dialog. An error state shows a
 * toast and then resets the view model's error message. The other listed states do nothing. Many
 * writes compare against the current view first, so a repeated state leaves text, cursor and chips
 * as they are.
 */
package feedback2

import android.view.View
import android.widget.Toast
import app.core2.DialogUtils
import app.media.UiUtils
import app.ui.widgets.FileCountChip
import app.auth.ViewClickHandler
import it.mivenia.android.widget.ImmoCheckBox
import kotlinx.coroutines.flow.FlowCollector
import lu.lorbevan.android.R

internal class UiStateRenderer(
    private val fragment: SendFeedbackFragment,
) : FlowCollector<FeedbackState> {

    override suspend fun emit(value: FeedbackState) {
        with(fragment) {
        when (value) {
            is FeedbackState.VisibleState -> {
                // Any visible state means the send has finished, so a dialog left over from the
                // loading state is dismissed.
                if (progressDialog?.isShowing == true) progressDialog?.dismiss()

                // Throws if the status text view is not an ImmoCheckBox.
                val checkBox = binding.contactForm.statusText as ImmoCheckBox

                // Full forces the box checked and Partial unchecks it, and both keep it visible.
                // Loading only clears its error, and None hides it.
                when (value.privacyConsentUiState) {
                    is PrivacyConsentUiState.Full -> {
                        if (!checkBox.isChecked) checkBox.isChecked = true
                        checkBox.visibility = View.VISIBLE
                    }

                    is PrivacyConsentUiState.Loading -> checkBox.error = null

                    is PrivacyConsentUiState.None -> checkBox.visibility = View.GONE

                    is PrivacyConsentUiState.Partial -> {
                        if (checkBox.isChecked) checkBox.isChecked = false
                        checkBox.visibility = View.VISIBLE
                    }
                }

                // The error is read once up front, so Edit clears it only if present and
                // EmailCleared sets it only if absent.
                val hadEmailError = binding.layoutEmail.error != null

                when (val email = value.emailFieldUiState) {

                    is FeedbackEmailAction.Edit -> {
                        if (hadEmailError) binding.layoutEmail.error = null

                        val newEmail = email.email
                        // Replaced only when the text differs and the new value is non-empty. An
                        // empty model value never wipes typed text, and an unchanged one doesn't
                        // reset the cursor.
                        if(binding.editTextEmail.text.toString() != newEmail && newEmail.isNotEmpty()) {
                            binding.editTextEmail.setText(newEmail)
                        }
                    }

                    is FeedbackEmailAction.EmailCleared -> {
                        if (!hadEmailError) {
                            binding.layoutEmail.error = getString(R.string._inserisci_un_indirizzo_email_valido)
                        }
                    }

                    is FeedbackEmailAction.EmailIdle -> {
                        // Idle only makes the email layout visible and leaves any error or text
                        // alone.
                        binding.layoutEmail.visibility = View.VISIBLE
                    }
                }
                when (val attachment = value.attachmentSectionUiState) {
                    is FeedbackAttachment.FileAttached -> {
                        // A chip is added only into an empty group, so repeated FileAttached
                        // states keep a single chip. An empty file name adds nothing and leaves
                        // visibility unchanged.
                        if (binding.chipGroupAttachments.childCount == 0) {

                            if (attachment.fileName.isNotEmpty()) {
                                binding.layoutAttachment.visibility = View.GONE
                                binding.chipGroupAttachments.visibility = View.VISIBLE

                                val chip = FileCountChip(requireContext())
                                chip.text = attachment.fileName
                                chip.setChipIcon(
                                    UiUtils.getDrawable(requireContext(), R.drawable.ic_clip)
                                )

                                chip.setOnCloseIconClickListener(
                                    ViewClickHandler(fragment, 15)
                                )
                                binding.chipGroupAttachments.addView(chip)
                            }
                        }
                    }

                    is FeedbackAttachment.AttachmentAvailable -> {
                        binding.chipGroupAttachments.visibility = View.GONE
                        binding.layoutAttachment.visibility = View.VISIBLE
                        // Emptying the group lets a later FileAttached state add a new chip,
                        // because that branch only adds into an empty group.
                        binding.chipGroupAttachments.removeAllViews()
                    }

                    is FeedbackAttachment.NoAttachment -> {
                        // Both the picker layout and the chips are hidden, but any existing chip
                        // is kept.
                        binding.layoutAttachment.visibility = View.GONE
                        binding.chipGroupAttachments.visibility = View.GONE
                    }
                }

                val hadDescriptionError = binding.layoutDescription.error != null

                when (val description = value.descriptionFieldUiState) {
                    is FeedbackDescriptionAction.Edit -> {
                        if (hadDescriptionError) binding.layoutDescription.error = null

                        val newDescription = description.description
                        if(binding.editTextMessage.text.toString() != newDescription &&
                            newDescription.isNotEmpty()
                        ) {
                            binding.editTextMessage.setText(newDescription)
                            // After text is set programmatically, the cursor is moved to the end
                            // so further typing appends.
                            binding.editTextMessage.setSelection(binding.editTextMessage.length())
                        }
                    }

                    is FeedbackDescriptionAction.DescriptionCleared -> {
                        // Same guard as the email field: the error is set only when none is shown.
                        if (!hadDescriptionError) {
                            binding.layoutDescription.error = getString(R.string._non_hai_inserito_tutti_i_campi)
                        }
                    }
                }

                // The container is shown only while the type group is Checked.
                binding.reportTypeContainer.visibility = when (value.feedbackTypeGroupUiState) {
                    is FeedbackTypeGroupUiState.Checked -> View.VISIBLE
                    is FeedbackTypeGroupUiState.Unchecked -> View.GONE
                }
            }

            is FeedbackState.LoadingState -> {
                // The dialog is created once and reused, and it can't be cancelled, so it stays up
                // until a visible state dismisses it.
                if (progressDialog == null) {
                    progressDialog = DialogUtils.createProgressDialog(
                        requireContext()
                    ).apply {
                        setMessage(context.getString(R.string._invio_in_corso___))
                        setCancelable(false)
                    }
                }
                // Calling show is skipped when the dialog is already showing.
                if (progressDialog?.isShowing != true) progressDialog?.show()            }

            is FeedbackState.EmptyState, FeedbackState.Idle, FeedbackState.Loading, FeedbackState.Success, FeedbackState.Error -> Unit

            is FeedbackState.ErrorState -> {
                // An empty message falls back to a generic localized send-failure text.
                val message = if (value.message.isNotEmpty()) value.message
                else getString(R.string._si_e_verificato_un_errore_durante_l_invio__riprova_piu_tardi)

                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                viewModel.errorMessageState.value = null
            }
        }
        }
    }
}
