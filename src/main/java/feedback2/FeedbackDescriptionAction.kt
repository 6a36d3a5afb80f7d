package feedback2

/**
 * DescriptionCleared takes precedence over the current description text.
 */
internal sealed interface FeedbackDescriptionAction {

  internal object DescriptionCleared : FeedbackDescriptionAction

  internal data class Edit(val description: String) : FeedbackDescriptionAction
}
