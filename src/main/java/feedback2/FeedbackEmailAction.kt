package feedback2

internal sealed interface FeedbackEmailAction {

  /**
   * CombinedUiStateFlow produces only EmailCleared or Edit.
   */
  internal object EmailIdle : FeedbackEmailAction

  internal object EmailCleared : FeedbackEmailAction

  internal data class Edit(val email: String) : FeedbackEmailAction
}
