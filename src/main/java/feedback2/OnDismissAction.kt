/*
 * A function object that calls send on the wrapped feedback fragment when it is invoked.
 */
package feedback2

internal class OnDismissAction(private val screen: FeedbackFragment<FeedbackRouter>) : () -> Unit {

  override fun invoke() {
    screen.send()
  }
}
