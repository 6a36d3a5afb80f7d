package feedback

/**
 * Input of the feedback screen's result contract; it carries nothing, every launch opens the same
 * screen.
 */
class FeedbackInput
