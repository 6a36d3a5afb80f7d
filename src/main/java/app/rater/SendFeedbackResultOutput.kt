/*
 * Holds whether the feedback screen finished with RESULT_OK, as parsed by FeedbackContract.
 */
package app.rater

internal data class SendFeedbackResultOutput(val isValid: Boolean)
