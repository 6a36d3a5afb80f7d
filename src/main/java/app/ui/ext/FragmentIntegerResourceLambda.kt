/*
 * Reads an integer resource through the fragment's resources each time it is invoked.
 */
package app.ui.ext

import androidx.fragment.app.Fragment

class FragmentIntegerResourceLambda(
    private val fragment: Fragment,
    private val resId: Int
) : Function0<Int> {
    override fun invoke(): Int = fragment.resources.getInteger(resId)
}
