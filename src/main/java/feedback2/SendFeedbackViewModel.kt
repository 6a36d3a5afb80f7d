/*
 * Holds the feedback form's state as separate MutableStateFlows and exposes their combination as
 * uiState. Its collaborators are public so that SendFeedbackContinuation can read and update this
 * state during a send. Attachments are read from a content Uri fully into memory.
 */
package feedback2

import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.viewModelScope
import it.mivenia.android.domain.AppProvider
import app.main.RouteViewModel
import app.rater.AppRaterInteractor
import app.rater.AppRaterInteractorImpl
import app.session.api.UserSession.UserManagerImpl
import app.domain.mapping.RequestFactory
import app.feedback.SendFeedbackUseCase
import app.feedback.options.FeedbackOptions
import feedback.request.FeedbackAttachedFile
import feedback.request.FeedbackRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import privacy.PrivacyRepository
import privacy.PrivacyRepositoryImpl
import reporting.PrivacyConsent
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsSink

internal class SendFeedbackViewModel(
    feedbackNotifier: AppRaterInteractorImpl,
    val sendFeedbackModelFactory: RequestFactory,
    val sendFeedbackUseCase: SendFeedbackUseCase,
    val userSession: UserManagerImpl,
    attachmentSource: PrivacyRepositoryImpl,
    requireAll: Boolean,
) : RouteViewModel() {

  val feedbackOptions: FeedbackOptions = FeedbackOptions

  val feedbackNotifier: AppRaterInteractor = feedbackNotifier

  val attachmentSource: PrivacyRepository = attachmentSource

  val analyticsTracker: AnalyticsSink = AnalyticsManager

  val typeState = MutableStateFlow<FeedbackRequest.FeedbackType>(FeedbackRequest.FeedbackType.OtherType)

  val descriptionState = MutableStateFlow("")

  val descriptionClearedState = MutableStateFlow(false)

  /**
   * Prefilled with the current user's email only when the user is logged in; otherwise, or when
   * there is no user or email, it starts empty.
   */
  val emailState = MutableStateFlow(
      if (userSession.isLoggedIn()) {
        userSession.currentUser?.email ?: ""
      } else {
        ""
      }
  )

  val emailClearedState = MutableStateFlow(false)

  /**
   * This is the consent slot of uiState; null maps to PrivacyConsentUiState.None unless loading is
   * true.
   */
  val validationState = MutableStateFlow<PrivacyConsent?>(null)

  val loadingState = MutableStateFlow(false)

  val attachedFileState = MutableStateFlow<FeedbackAttachedFile?>(null)

  val finishedState = MutableStateFlow(false)

  val errorMessageState = MutableStateFlow<String?>(null)

  /**
   * Keeps the picked file, with its display name and bytes, as the feedback's attachment.
   */
  fun addAttachment(uri: Uri) {
    val resolver = AppProvider.context().contentResolver
    // Takes the first row's display name; if there is no cursor or no row, the name is null, and a
    // null name leaves the picker shown as available.
    val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null }
    // The whole stream is read into memory; if no stream is returned, bytes is null.
    val bytes = resolver.openInputStream(uri)?.use { it.readBytes() }
    attachedFileState.value = FeedbackAttachedFile(name, bytes)
  }

  /**
   * The array order fixes the indices that CombinedUiStateFlow reads, so adding or reordering a
   * flow means changing both places. EmptyState is the value until the first combination, and the
   * upstream stops 5000 ms after the last subscriber leaves.
   */
  val uiState = CombinedUiStateFlow(
      arrayOf(
          typeState,
          descriptionState,
          descriptionClearedState,
          emailState,
          emailClearedState,
          validationState,
          loadingState,
          attachedFileState,
          finishedState,
          errorMessageState,
      ),
      requireAll,
  ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), FeedbackState.EmptyState)
}
