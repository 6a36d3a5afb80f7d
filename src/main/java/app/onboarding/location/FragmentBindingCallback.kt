/*
 * A ViewBinding callback that does nothing; the location fragment passes it.
 */
package app.onboarding.location

import androidx.viewbinding.ViewBinding

object FragmentBindingCallback : Function1<ViewBinding, Unit> {
    override fun invoke(it: ViewBinding) {
        // do nothing...
    }
}
