/*
 * Reads the lazy owner on every call, initialising it on first use, and returns its
 * viewModelStore.
 */
package messaging.threads

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(
    private val owner: Lazy<*>
) : () -> Any {

    override fun invoke(): Any {
        return (owner.value as ViewModelStoreOwner).viewModelStore
    }
}
