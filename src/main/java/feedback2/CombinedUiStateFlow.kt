/*
 * Merges the ten feedback state flows into one FeedbackState stream: each new value from any
 * source recombines the latest values of all ten, and the result is a loading, error or visible
 * form state. The values are read by index and cast, so the array order built in
 * SendFeedbackViewModel must match the indices used here. The requireAll flag decides whether the
 * feedback type shows as checked and whether the attachment section is offered at all.
 */
package feedback2

import feedback.request.FeedbackAttachedFile
import feedback.request.FeedbackRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import logging.Log2
import reporting.PrivacyConsent

internal class CombinedUiStateFlow(
    private val flows: Array<Flow<*>>,
    private val requireAll: Boolean,
) : Flow<FeedbackState> {

  override suspend fun collect(collector: FlowCollector<FeedbackState>) {
    // Values arrive in the order of the flows passed by SendFeedbackViewModel.
    combine(*flows) { values ->
      val type = values[0] as FeedbackRequest.FeedbackType
      val description = values[1] as String
      val descriptionCleared = values[2] as Boolean
      val email = values[3] as String
      val emailCleared = values[4] as Boolean
      val consent = values[5] as? PrivacyConsent
      val loading = values[6] as Boolean
      val file = values[7] as? FeedbackAttachedFile
      val success = values[8] as Boolean
      val error = values[9] as? String

      // success is tested first, so it wins over a pending error and yields LoadingState instead
      // of the form.
      when {
        success -> FeedbackState.LoadingState

        error != null -> FeedbackState.ErrorState(error)

        else -> FeedbackState.VisibleState(
            feedbackTypeGroupUiState = if (requireAll) FeedbackTypeGroupUiState.Checked(type)
            else FeedbackTypeGroupUiState.Unchecked,
            descriptionFieldUiState = if (descriptionCleared) FeedbackDescriptionAction.DescriptionCleared
            else FeedbackDescriptionAction.Edit(description),
            emailFieldUiState = if (emailCleared) FeedbackEmailAction.EmailCleared
            else FeedbackEmailAction.Edit(email),
            attachmentSectionUiState = when {
              // Without requireAll, no attachment section is offered, even when a file is set.
              !requireAll -> FeedbackAttachment.NoAttachment
              file != null -> {
                val name = file.name
                // A file without a display name is logged and shown like no file, so the picker
                // stays available.
                if (name != null) FeedbackAttachment.FileAttached(name)
                else {
                  Log2.log("SendFeedbackViewModel", "Invalid Info")
                  FeedbackAttachment.AttachmentAvailable
                }
              }
              else -> FeedbackAttachment.AttachmentAvailable
            },
            privacyConsentUiState = when {
              // Loading overrides consent; for example, visible true and checked false gives
              // Partial, while both false gives None.
              loading -> PrivacyConsentUiState.Loading
              consent == null || (!consent.isVisible && !consent.isChecked) -> PrivacyConsentUiState.None
              consent.isVisible && consent.isChecked -> PrivacyConsentUiState.Full
              else -> PrivacyConsentUiState.Partial
            },
        )
      }
    }.collect(collector)
  }
}
