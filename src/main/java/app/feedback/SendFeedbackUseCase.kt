/*
 * Holds the feedback repository and the IO dispatcher for callers to run it on.
 */
package app.feedback

import feedback.SendFeedbackSingleSource
import feedback.SendFeedbackRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

public class SendFeedbackUseCase(
  repository: SendFeedbackRepository,
) {
  /**
   * This assignment compiles only because SendFeedbackRepository is a SendFeedbackSingleSource.
   */
  public val repository: SendFeedbackSingleSource = repository
  public val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
