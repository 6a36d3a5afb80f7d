package messaging.threads

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasLambda(
    private val owner: Lazy<*>
) : () -> Any {

    override fun invoke(): Any {
        val owner = owner.value as ViewModelStoreOwner
        // Owners without a default factory get CreationExtras.Empty as their extras, so this never
        // fails for that reason.
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
