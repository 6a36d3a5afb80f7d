/*
 * Extends LazyDelegate for DialogFragment view bindings. It answers whether a binding can be made
 * yet and which LifecycleOwner the binding follows.
 */
package app.core2

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

class ViewBindingProperty<F, T>(viewBinder: ((F) -> T)?, onViewDestroyed: (T) -> Unit, private val requireView: Boolean) :
    LazyDelegate<F, T>(viewBinder, onViewDestroyed)
    where F : DialogFragment, T : ViewBinding
    {
        override fun canBind(thisRef: F): Boolean {
            // With requireView false, binding is always allowed. Otherwise a fragment shown as a
            // dialog needs its Dialog, and any other fragment needs its view.
            return !requireView || if (thisRef.getShowsDialog()) thisRef.getDialog() != null else thisRef.getView() != null
        }

        // Returns the view lifecycle owner when a view exists and the fragment itself otherwise.
        // An IllegalStateException from getViewLifecycleOwner is rethrown with a fixed message.
        override fun getValue(thisRef: F): LifecycleOwner {
            var lifecycleOwner = thisRef as LifecycleOwner
            if (thisRef.getView() != null) {
                try {
                    lifecycleOwner = thisRef.getViewLifecycleOwner()
                } catch (e: IllegalStateException) {
                    throw IllegalStateException("Fragment doesn't have view associated with it or the view has been destroyed")
                }
            }
            return lifecycleOwner
        }

    }
