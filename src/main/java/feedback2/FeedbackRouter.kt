/*
 * A ViewLifecycle that adds a single action for navigating back from feedback.
 */
package feedback2

import app.main.ViewLifecycle

interface FeedbackRouter : ViewLifecycle {

  fun goBack()
}
