package app.feedback.options

/**
 * The feedback form's options holder; the form reads none of its members yet, so it has none.
 */
object FeedbackOptions
