package feedback2

/**
 * Singleton states with no payload, compared by identity.
 */
sealed interface FeedbackState {
    object Idle : FeedbackState
    object Loading : FeedbackState
    object Success : FeedbackState
    object Error : FeedbackState
}
