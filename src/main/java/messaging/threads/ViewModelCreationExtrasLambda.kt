package messaging.threads

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelCreationExtrasLambda(
    private val owner: Lazy<*>
) : () -> Any {

    override fun invoke(): Any {
        val owner = owner.value as ViewModelStoreOwner
        // Owners without a default factory get n4.a_2.a_3.b as their extras, so this never fails
        // for that reason.
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else n4.a_2.a_3.b
    }
}
