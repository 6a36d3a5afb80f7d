/*
 * Finds a view by ID in the fragment's current view on every call, so the lookup follows view
 * recreation.
 */
package app.ui.ext

import android.view.View
import androidx.fragment.app.Fragment

class FragmentFindViewByIdLambda<T : View>(
    private val fragment: Fragment,
    private val viewId: Int
) : Function0<T> {
    override fun invoke(): T = fragment.view?.findViewById<T>(viewId) as T
}
