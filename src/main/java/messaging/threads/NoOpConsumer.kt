/*
 * A ViewBinding callback that does nothing with the binding it receives.
 */
package messaging.threads

import androidx.viewbinding.ViewBinding

object NoOpConsumer : (ViewBinding) -> Unit {
    override fun invoke(binding: ViewBinding) {}
}
