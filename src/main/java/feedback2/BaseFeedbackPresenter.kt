package feedback2

import app.session.api.UserManager
import app.util.isNotNullOrEmpty
import it.mivenia.android.domain.AppProvider
import app.privacy2.GetContactAdvertiserConsentUseCase
import app.privacy2.SetContactAdvertiserConsentUseCase
import privacy2.PrivacyConsentRepository

/**
 * Fills the form from the session and validates input before closing the screen.
 */
internal abstract class BaseFeedbackPresenter<T : FeedbackScreen>(
    view: T,
    private val session: UserManager,
    private val consentRequest: PrivacyConsentRepository
) : FeedbackRouter {
    internal lateinit var getPrivacyConsent: GetContactAdvertiserConsentUseCase
    lateinit var setPrivacyConsent: SetContactAdvertiserConsentUseCase

    val view: T = view

    override fun start() {
        val currentUser = session.currentUser
        // Only logged-in users get their name and e-mail prefilled. The phone is set for everyone
        // and may be null.
        if (session.isLoggedIn()) {
            // Use Session data
            view.setDescription(currentUser?.fullName)
            view.setEmail(currentUser?.email)
        }

        // Re-enables the e-mail field first, so it stays editable unless the lock below applies.
        view.dismissDialog()

        // Set phone
        view.setAttachmentName(currentUser?.phoneOrEmpty)

        // Check if feedback email update need to be locked
        if (!AppProvider.getInstance().isFeedbackEmailLocked()) { // if not locked then skip the update
            view.dismissDialog()
        } else {
            val user = session.currentUser
            // The e-mail is locked only for an authenticated user whose e-mail is non-empty.
            if (user != null && user.isAuthenticated() && user.email.isNotNullOrEmpty()) {
                view.removeAttachment()
            } else {
                view.dismissDialog()
            }
        }


        // Check if the user is logged in.
        // For guest users, ensure they provide consent before using the feedback form.
        if (session.isLoggedIn()) {
            view.showSuccess()
        } else {
            // Show the privacy consent checkbox
            view.openAttachmentPicker()
            view.showProgress3() // show privacy label
            // The earlier request is disposed so that calling start again does not leave two
            // subscriptions running.
            if (::getPrivacyConsent.isInitialized) {
                getPrivacyConsent.disposeRequest()
            }
            getPrivacyConsent = GetContactAdvertiserConsentUseCase(consentRequest)
            getPrivacyConsent.execute(
                PrivacyConsentObserver(this)
            )
        }
    }

    override fun goBack() {
        var isValid = true

        // Check for name error
        val name = view.getName()
        // Every check below runs even after a failure, so all field errors show at once.
        if (name.isNullOrEmpty()) {
            view.hideKeyboard()
            isValid = false
        }

        // Check that a phone number is set
        view.getEmail()?.let { phone ->
            if (phone.isEmpty()) {
                // A null value and an empty value both count as a missing phone number.
                view.clearForm()
                isValid = false
            }
        } ?: kotlin.run {
            view.clearForm()
            isValid = false
        }

        // Check that an e-mail is set and valid
        val email = view.getDescription()
        if (email.isNullOrEmpty() || !view.validateEmail(email)) {
            view.showError()
            isValid = false
        }

        // For guests, missing consent ends the flow before the validity check.
        if (!session.isLoggedIn() && !view.hasAttachment()) {
            // First checkbox is not checked which is the policy checkbox
            view.showSentConfirmation()
            return
        }

        if (!isValid) {
            return
        }

        // A guest's consent is stored before the screen closes. Any earlier request is disposed
        // first.
        if (!session.isLoggedIn()) {
            if (::setPrivacyConsent.isInitialized) {
                setPrivacyConsent.disposeRequest()
            }
            setPrivacyConsent = SetContactAdvertiserConsentUseCase(
                consentRequest,
                view.hasAttachment()
            )

            // No observer is passed, so the result of the save is not observed.
            setPrivacyConsent.execute(null)
        }

        view.closeScreen()
    }
}
