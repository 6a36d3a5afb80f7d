/*
 * The contract that the feedback view implements on top of MainViewCallbacks. Getters expose the
 * form's description, email, name and attachment state. Setters and show methods push input
 * values, progress, validation results, the success or error outcome and the sent confirmation
 * back to the view.
 */
package feedback2

import app.main.MainViewCallbacks

interface FeedbackScreen : MainViewCallbacks {

  fun closeScreen()

  override fun showProgress()

  fun validateEmail(email: String): Boolean

  fun clearForm()

  fun getDescription(): String?

  fun hasAttachment(): Boolean

  fun showSuccess()

  fun showError()

  fun hideKeyboard()

  fun setSendEnabled(enabled: Boolean)

  fun setDescription(description: String?)

  fun getEmail(): String?

  fun setEmail(email: String?)

  fun openAttachmentPicker()

  fun removeAttachment()

  fun getName(): String?

  fun setAttachmentName(name: String?)

  fun dismissDialog()

  fun showValidationErrors()

  fun showSentConfirmation()

  fun showSendFeedbackError(err: Throwable)

  /** Shows the privacy consent label with its terms and privacy links. */
  fun showProgress3()
}
