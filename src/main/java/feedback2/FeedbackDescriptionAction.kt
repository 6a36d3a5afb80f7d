/*
 * The state of the description field: either cleared or holding the text being edited.
 */
package feedback2

internal sealed interface FeedbackDescriptionAction {

  object DescriptionCleared : FeedbackDescriptionAction

  data class Edit(val description: String) : FeedbackDescriptionAction
}
