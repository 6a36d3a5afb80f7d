/*
 * Casts whatever the wrapped provider returns to ViewModelStoreOwner on every call, and any other
 * value fails the cast.
 */
package messaging.threads

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(
    private val provider: () -> Any?
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return provider.invoke() as ViewModelStoreOwner
    }
}
