/*
 * The state of the email field: idle, cleared, or holding the address being edited.
 */
package feedback2

internal sealed interface FeedbackEmailAction {

  object EmailIdle : FeedbackEmailAction

  object EmailCleared : FeedbackEmailAction

  data class Edit(val email: String) : FeedbackEmailAction
}
