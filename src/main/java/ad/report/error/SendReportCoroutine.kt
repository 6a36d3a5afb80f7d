/*
 * Validates the report form held in the view model's state, then submits it and reports the
 * outcome through loading state, events, navigation and tracking. Each failing field gets its own
 * flag set before any return, so every problem is shown at once.
 */
package ad.report.error

import android.util.Patterns
import adtracking.events.DetailErrorReportSentEvent
import adtracking.events.FeedbackIssueSentEvent
import errorreport.ErrorReportEntity
import it.mivenia.android.domain.Result
import it.mivenia.android.ad.detail.report.presentation.AdReportViewModel
import it.mivenia.android.ad.detail.report.presentation.AdReportEvent
import logging.Log2
import app.navigation.BackToAd

internal suspend fun AdReportViewModel.sendReportForm() {
    // Guest consent goes to preferencesRepository before validation, so it is passed on even when
    // the form is rejected; a null isGuest skips this step.
    if (isGuest.value == true) {
        val consentGiven = consentGiven.value
        preferencesRepository.run("ad_report_error_consent", consentGiven)
    }
    val adId = adId
    val type = adReportType
    val reasonId = pendingReason.value?.id
    val name = userNameText.value
    val email = userEmailText.value
    val message = messageText.value
    // Logged-in users pass without consent, while a guest, or a null isGuest, needs consentGiven
    // to be exactly true.
    val validPrivacy = isGuest.value == false || consentGiven.value == true
    val errorEntity = ErrorReportEntity(
        adId,
        type,
        reasonId,
        name,
        validPrivacy,
        email,
        message
    )
    var isFormValid = true
    // check form fields
    if (reasonId == null) {
        isFormValid = false
        isSending.value = true
    }
    if (name.isEmpty()) {
        isFormValid = false
        userNameValid.value = true
    }
    if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
        isFormValid = false
        userEmailValid.value = true
    }
    if (message.isEmpty()) {
        isFormValid = false
        messageValid.value = true
    }
    // Returns only after the field flags above are set: for example, a guest without consent and
    // with an empty name gets both userNameValid and consentRequired set.
    if (!validPrivacy) {
        consentRequired.value = true
        return
    }
    if (!isFormValid) {
        // need user input
        return
    }
    loadingState.value = LoadingState.ERROR_REPORT_LOADING
    val result = reportSender.leadRepository.sendInquiry(errorEntity)
    when (result) {
        is Result.Failure -> {
            val e = result.error
            Log2.logThrowable("AdReportErrorViewModel", e)
            loadingState.value = LoadingState.NOT_LOADING
            eventChannel.tryEmit(AdReportEvent.GenericError(e.message))
        }
        is Result.Success -> {
            tracker.track(DetailErrorReportSentEvent)
            navigateTo(BackToAd)
            loadingState.value = LoadingState.NOT_LOADING
        }
    }
    // Runs after both outcomes, so this event is tracked for failed sends as well.
    tracker.track(FeedbackIssueSentEvent(
        adId,
        reasonId,
        message.isEmpty(),
        name,
        email,
        sessionManager.isLoggedIn()
    ))
}
